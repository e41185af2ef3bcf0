/*
 * Follows one chat session: the chat list with its unseen counts, opening a conversation, and
 * sending a message that is posted and then fetched again. The application object serves as shared
 * state. It records that the user is in the chat list, which list and detail screens are current,
 * and the open chat's id. The last step rebinds rows to the other chat to check that no text or
 * count carries over between reused rows.
 */
package beldedor.solutions.teva.activities.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.Screens;
import beldedor.solutions.teva.ServerTest;
import beldedor.solutions.teva.utils.Almacen;
import okhttp3.mockwebserver.RecordedRequest;

/** The chat list with unseen counts, a conversation, and sending a message. */
public class ChatsActivityTest extends ServerTest {

    @Test
    public void listsTheChatsAndSendsAMessage() throws Exception {
        // session(1) returns the Almacen, so its chat state can be read directly.
        Almacen almacen = session(1);
        // Ana has two unseen messages. Luis has a null last message and zero unseen, so his row
        // shows only his nick.
        answer("/getchatsurl", 200, "{\"data\":[{\"idchat\":3,\"nick\":\"Ana\",\"image\":null,\"lastmessage\":\"Hello\",\"unseen\":2},"
                + "{\"idchat\":4,\"nick\":\"Luis\",\"image\":\"http://127.0.0.1:8080/files/avatar1.png\",\"lastmessage\":null,\"unseen\":0}]}");
        answer("/getchatmessagesurl", 200, "{\"data\":[{\"nick\":\"Ana\",\"message\":\"Hello\",\"time\":\"10:00\"},"
                + "{\"nick\":\"Me\",\"message\":\"Hi\",\"time\":\"10:01\"}]}");
        answer("/sendchatmessageurl", 200, "{\"data\":\"OK\"}");
        Activity chats = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ChatsActivity.class));
        assertEquals("1", request("/getchatsurl").getHeader("eid"));
        assertTrue(almacen.isUserInChatList());
        // The list screen is registered with the application while it is open.
        assertSame(chats, almacen.getChatsActivity());

        RecyclerView rows = chats.findViewById(R.id.rview);
        assertTrue(Screens.settle(() -> rows.getChildCount() == 2));
        assertEquals(Arrays.asList("Ana", "Hello", "2", "Luis"), Screens.texts(rows));

        rows.getChildAt(0).findViewById(R.id.mainrl).performClick();
        // Opening a chat hides its unseen badge at once.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.unseencv).getVisibility());
        ChatDetailActivity detail = (ChatDetailActivity) Screens.follow(chats);
        assertEquals("3", request("/getchatmessagesurl").getHeader("idchat"));
        // The opened chat's id, 3, is kept in the application alongside the current detail screen.
        assertEquals(3, almacen.getIdChat());
        assertSame(detail, almacen.getActivity());
        RecyclerView messages = detail.findViewById(R.id.rview);
        assertTrue(Screens.settle(() -> messages.getChildCount() == 2));
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("Ana", "Hello", "10:00", "Hi", "10:01")));

        ((EditText) detail.findViewById(R.id.texto)).setText("See you");
        detail.findViewById(R.id.sendbutton).performClick();
        RecordedRequest sent = request("/sendchatmessageurl");
        // Multipart form: idchat 3 and message "See you", each value following the blank line
        // after its part headers.
        assertTrue(sent.getBody().readUtf8().matches("(?s).*name=\"idchat\".*\r\n\r\n3\r\n.*name=\"message\".*\r\n\r\nSee you\r\n.*"));
        // After sending, the conversation is fetched again for the same chat.
        assertEquals("3", request("/getchatmessagesurl").getHeader("idchat"));
        // The input box empties once the send has been handled.
        assertTrue(Screens.settle(() -> ((EditText) detail.findViewById(R.id.texto)).getText().length() == 0));

        // Each row shown again for the other chat shows that chat's message and count.
        RecyclerView.ViewHolder ana = rows.getChildViewHolder(rows.getChildAt(0));
        // Row 1's holder is bound to Ana and Ana's old holder to Luis, swapping them on screen.
        // The expected texts show Ana's "2" back, and Luis's row keeps neither "Hello" nor a
        // count.
        rows.getAdapter().bindViewHolder(rows.getChildViewHolder(rows.getChildAt(1)), 0);
        rows.getAdapter().bindViewHolder(ana, 1);
        assertEquals(Arrays.asList("Luis", "Ana", "Hello", "2"), Screens.texts(rows));
    }
}
