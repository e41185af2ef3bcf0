package beldedor.solutions.teva.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import beldedor.solutions.teva.Screens;
import beldedor.solutions.teva.ServerTest;
import beldedor.solutions.teva.activities.modules.ChatDetailActivity;
import beldedor.solutions.teva.activities.modules.ChatsActivity;
import beldedor.solutions.teva.utils.Almacen;

/** An incoming push refreshes the chat list, reloads the open chat, or shows a notification. */
public class MyNotificationExtenderServiceTest extends ServerTest {

    private static final String MESSAGES = "{\"data\":[{\"nick\":\"Ana\",\"message\":\"Hello\",\"time\":\"10:00\"}]}";

    /** Hands the service a chat push from the sender (with no data when idChat is null), as OneSignal does once it has read the push's JSON. */
    private static boolean receive(String sender, Integer idChat) throws Exception {
        OSNotificationReceivedResult push = new OSNotificationReceivedResult();
        push.payload = new OSNotificationPayload();
        push.payload.title = sender;
        push.payload.additionalData = idChat == null ? null : new JSONObject().put("module", "chat").put("idchat", idChat);
        MyNotificationExtenderService service = Robolectric.buildService(MyNotificationExtenderService.class).create().get();
        ReflectionHelpers.setField(service, "currentJsonPayload",
                new JSONObject().put("alert", "").put("title", sender).put("custom", new JSONObject().put("i", "n1").toString()));
        return service.onNotificationProcessing(push);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Opens chat 3 as ChatAdapter does and waits for its messages. */
    private void openChat() throws Exception {
        answer("/getchatmessagesurl", 200, MESSAGES);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class);
        intent.putExtra("idchat", 3);
        intent.putExtra("image", "null");
        intent.putExtra("speakerName", "Ana");
        intent.putExtra("previous", "chatlist");
        Screens.launch(intent);
        request("/getchatmessagesurl");
    }

    @Test
    public void withTheChatListOpenThePushRefreshesIt() throws Exception {
        session(1);
        answer("/getchatsurl", 200, "{\"data\":[]}");
        Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ChatsActivity.class));
        request("/getchatsurl");

        assertTrue(receive("Ana", 3));
        request("/getchatsurl");
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void aPushForTheOpenChatReloadsIt() throws Exception {
        session(1);
        openChat();

        assertTrue(receive("Ana", 3));
        assertEquals("3", request("/getchatmessagesurl").getHeader("idchat"));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void aPushForAnotherChatIsShownAndRecorded() throws Exception {
        Almacen almacen = session(1);
        openChat();

        assertTrue(receive("Luis", 4));
        // OneSignal shows the displayed push as its in-app alert while it counts the app as in
        // front, else in the tray.
        assertTrue(Screens.settle(() -> (ShadowDialog.getLatestDialog() != null
                && Arrays.asList("Luis", "Ok").equals(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())))
                || shadowOf(notifications()).getAllNotifications().stream()
                        .anyMatch(n -> "Luis".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))))));
        assertEquals(1, almacen.getNotificationIds().size());
        // A push with no data belongs to no chat, so it is shown too.
        assertTrue(receive("Eva", null));
        assertEquals(2, almacen.getNotificationIds().size());
    }
}
