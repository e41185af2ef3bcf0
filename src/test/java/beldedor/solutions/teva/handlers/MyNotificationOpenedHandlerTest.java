/*
 * Tests the handler that reacts to a tapped push. tap builds a OneSignal open result with the
 * given title, body, data and a picture. It reads the registered handler by reflection, calls it,
 * and returns the next activity the application started. The chat test instead passes a raw push
 * JSON to OneSignal.handleNotificationOpen after stopping the chat list. Expected targets are
 * ChatDetailActivity for a chat push, DialogActivity for a push without data and SplashActivity
 * with no session.
 */
package beldedor.solutions.teva.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import beldedor.solutions.teva.Screens;
import beldedor.solutions.teva.ServerTest;
import beldedor.solutions.teva.activities.DialogActivity;
import beldedor.solutions.teva.activities.SplashActivity;
import beldedor.solutions.teva.activities.modules.ChatDetailActivity;
import beldedor.solutions.teva.activities.modules.ChatsActivity;

/** A tapped push opens its chat, the dialog, or the start screen when nobody is logged in. */
public class MyNotificationOpenedHandlerTest extends ServerTest {

    /** Taps a push through the handler Almacen registered with OneSignal at start; returns the screen it starts. */
    public static Intent tap(String title, String body, JSONObject data) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.title = title;
        result.notification.payload.body = body;
        result.notification.payload.bigPicture = "http://127.0.0.1:8080/files/event1.png";
        result.notification.payload.additionalData = data;
        // The handler sits in a private field of OneSignal's builder, so this helper depends on
        // that field's name.
        OneSignal.NotificationOpenedHandler handler =
                ReflectionHelpers.getField(OneSignal.getCurrentOrNewInitBuilder(), "mNotificationOpenedHandler");
        handler.notificationOpened(result);
        Application app = RuntimeEnvironment.getApplication();
        // The started screen is read from the application's shadow.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aChatPushTappedInTheTrayOpensOnlyItsChat() throws Exception {
        session(1);
        answer("/getchatsurl", 200, "{\"data\":[]}");
        // setup, pause and stop leave the chat list stopped, so no screen is in front.
        Robolectric.buildActivity(ChatsActivity.class).setup().pause().stop();
        // OneSignal counts the app as in the background two seconds after its last screen stops.
        Screens.idle();
        // Event id, chat id and image in the push's data are expected back as the chat intent's
        // extras.
        JSONObject data = new JSONObject().put("module", "chat").put("eid", 1).put("idchat", 3).put("image", "null");
        // custom is itself a JSON string holding the push id, n1, and the data under "a".
        JSONObject push = new JSONObject().put("title", "Ana").put("alert", "Hello")
                .put("custom", new JSONObject().put("i", "n1").put("a", data).toString());
        Application app = RuntimeEnvironment.getApplication();
        OneSignal.handleNotificationOpen(app, new JSONArray().put(push), false, "n1");
        Screens.idle();

        // With the app in the background, the open must start the chat screen directly.
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1, chat.getIntExtra("eid", 0));
        assertEquals(3, chat.getIntExtra("idchat", 0));
        assertEquals("Ana", chat.getStringExtra("speakerName"));
        assertEquals("chatlist", chat.getStringExtra("previous"));
        // Nothing else is started, so only the chat opens.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPushWithoutDataOpensTheDialog() {
        session(1);
        // Data is null, so the push belongs to no module.
        Intent dialog = tap("News", "Doors open", null);
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        // The push body is passed on as the dialog's text extra.
        assertEquals("Doors open", dialog.getStringExtra("text"));
    }

    @Test
    public void withoutASessionThePushOpensTheStartScreen() throws Exception {
        // No session is set up here, so even a push with module data goes to the start screen.
        Intent start = tap("News", "Doors open", new JSONObject().put("module", "news"));
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
    }
}
