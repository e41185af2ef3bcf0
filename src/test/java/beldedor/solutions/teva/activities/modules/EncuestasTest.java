/*
 * Covers the polls screen. Each poll row has a rating bar that posts as soon as its rating
 * changes, and a comment box sent by its image button. polls sets up role 1, registers two polls
 * and waits for both rows. The tests then check the form fields sent, the toasts, the binding of a
 * reused row, and a 401 reply that leads back to the login screen.
 */
package beldedor.solutions.teva.activities.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;
import beldedor.solutions.teva.R;
import beldedor.solutions.teva.Screens;
import beldedor.solutions.teva.ServerTest;
import beldedor.solutions.teva.activities.MainActivity;

/** Polls, rated and commented. */
public class EncuestasTest extends ServerTest {

    /**
     * Kept so that the second test can read the dialog text and the next started activity from the
     * screen that polls opened.
     */
    private Activity encuestas;

    private RecyclerView polls() {
        session(1);
        // Poll rid 1 starts at rating 2 and rid 3 at rating 0; their titles arrive lowercase.
        answer("/getpollsurl", 200, "{\"data\":[{\"rid\":1,\"title\":\"opening keynote\",\"rating\":2},{\"rid\":3,\"title\":\"venue\",\"rating\":0}]}");
        encuestas = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), EncuestasActivity.class));
        RecyclerView list = encuestas.findViewById(R.id.rview);
        assertTrue(Screens.settle(() -> list.getChildCount() == 2));
        return list;
    }

    @Test
    public void aPollIsRatedAndCommented() throws Exception {
        answer("/sendencuestarating", 200, "{\"data\":\"OK\"}");
        answer("/sendencuestacomment", 200, "{\"data\":\"OK\"}");
        RecyclerView list = polls();
        // The title is shown with its first letter capitalised.
        assertEquals("Opening keynote", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        RatingBar bar = list.getChildAt(0).findViewById(R.id.ratingbar);
        assertEquals(2f, bar.getRating(), 0f);

        // Changing the bar posts at once, and the rate is sent as the float's text, "4.0".
        bar.setRating(4);
        RecordedRequest form = request("/sendencuestarating");
        assertEquals("1", field(form, "rid"));
        assertEquals("4.0", field(form, "rate"));
        assertTrue(Screens.settle(() -> "Rating sent".equals(ShadowToast.getTextOfLatestToast())));

        EditText box = list.getChildAt(1).findViewById(R.id.texto);
        box.setText("Good food");
        // The comment goes out from row 1, so its rid is 3, and the box is cleared once it
        // succeeds.
        list.getChildAt(1).findViewById(R.id.imagen).performClick();
        form = request("/sendencuestacomment");
        assertEquals("3", field(form, "rid"));
        assertEquals("Good food", field(form, "comment"));
        assertTrue(Screens.settle(() -> "Comment sent".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", box.getText().toString());

        // The first row shown again for the second poll rates that poll.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 1);
        // The reused bar now belongs to poll rid 3, so changing it posts rid 3.
        bar.setRating(5);
        assertEquals("3", field(request("/sendencuestarating"), "rid"));
    }

    @Test
    public void aCommentRefusedAsSessionExpiredOpensTheLogin() throws Exception {
        // The 401 body becomes the dialog's message.
        answer("/sendencuestacomment", 401, "Session expired");
        RecyclerView list = polls();
        // The comment box is empty, yet the click still sends the request.
        list.getChildAt(0).findViewById(R.id.imagen).performClick();
        request("/sendencuestacomment");
        assertTrue(Screens.settle(() -> Screens.texts(encuestas).contains("Session expired")));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog starts MainActivity and finishes the polls screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(MainActivity.class.getName(), shadowOf(encuestas).getNextStartedActivity().getComponent().getClassName());
        assertTrue(encuestas.isFinishing());
    }
}
