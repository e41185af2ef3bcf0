/*
 * Drives the forum screens against canned server answers. ForumActivity lists the topics from
 * /getforumurl, and tapping a topic's button opens QuestionsActivity, which fetches
 * /getquestionsurl with the topic id and the session token as headers. Sending a question posts
 * /sendquestionurl, and the list is then fetched again. The questions answer is registered a
 * second time before the send, so the second fetch returns three questions, the last being the one
 * just typed.
 */
package beldedor.solutions.teva.activities.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.Screens;
import beldedor.solutions.teva.ServerTest;
import okhttp3.mockwebserver.RecordedRequest;

/** The forum's topics, a topic's questions, asking one. */
public class ForumTest extends ServerTest {

    /**
     * Builds one question's JSON with a fixed date and hour. User and text are pasted in
     * unescaped, so they must not contain quotes or backslashes.
     */
    private static String question(String user, String text, boolean marked) {
        return "{\"user\":\"" + user + "\",\"image\":null,\"text\":\"" + text + "\",\"date\":\"14/09/2020\",\"hour\":\"10:15\",\"marked\":" + marked + "}";
    }

    @Test
    public void aTopicShowsItsQuestionsAndTakesANewOne() throws Exception {
        session(1);
        // Registered before the launch because the forum asks for its topics as soon as it starts.
        answer("/getforumurl", 200, "{\"data\":[{\"id\":1,\"topic\":\"Keynote\",\"speaker\":\"Ana Alba\"},{\"id\":2,\"topic\":\"Panel\",\"speaker\":\"Beatriz Brown\"}]}");
        answer("/getquestionsurl", 200, "{\"data\":[" + question("Carlos", "Slides?", true) + "," + question("Marta", "Markets?", false) + "]}");
        answer("/sendquestionurl", 200, "{\"data\":\"OK\"}");

        Activity forum = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ForumActivity.class));
        RecyclerView topics = forum.findViewById(R.id.rview);
        assertTrue(Screens.settle(() -> topics.getChildCount() == 2));
        // The second row is topic id 2, the one tapped next, so that id is what the questions
        // request must carry.
        assertEquals(Arrays.asList("Enter", "Panel", "Beatriz Brown"), Screens.texts(topics.getChildAt(1)));
        topics.getChildAt(1).findViewById(R.id.button).performClick();

        Activity questions = Screens.follow(forum);
        assertTrue(questions instanceof QuestionsActivity);
        assertEquals("Panel", ((TextView) questions.findViewById(R.id.toolbar_title)).getText().toString());
        RecordedRequest asked = request("/getquestionsurl");
        // "2" is the id of the tapped topic, the second entry of the /getforumurl answer, not the
        // first.
        assertEquals("2", asked.getHeader("tid"));
        assertEquals("t1", asked.getHeader("token"));
        RecyclerView list = questions.findViewById(R.id.rview);
        assertTrue(Screens.settle(() -> list.getChildCount() == 2));
        assertEquals(Arrays.asList("Carlos", "Slides?", "14/09/2020", "10:15"), Screens.texts(list.getChildAt(0)));
        // The first question is marked, so its row gets the moderator colour. The unmarked second
        // row has no background at all.
        int moderator = questions.getColor(R.color.moderatorcolor);
        assertEquals(moderator, ((ColorDrawable) list.getChildAt(0).findViewById(R.id.cvrl).getBackground()).getColor());
        assertTrue(list.getChildAt(1).findViewById(R.id.cvrl).getBackground() == null);
        // The marked question's row shown again for an unmarked one loses the colour.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 1);
        assertTrue(list.getChildAt(0).findViewById(R.id.cvrl).getBackground() == null);

        // Replaces the questions answer before sending, so the list fetched after the post holds
        // the new question as its third entry.
        answer("/getquestionsurl", 200, "{\"data\":[" + question("Carlos", "Slides?", true) + "," + question("Marta", "Markets?", false)
                + "," + question("Demo User", "And the budget?", false) + "]}");
        EditText box = questions.findViewById(R.id.texto);
        box.setText("And the budget?");
        questions.findViewById(R.id.sendbutton).performClick();
        RecordedRequest form = request("/sendquestionurl");
        // The question is posted under the open topic's id.
        assertEquals("2", field(form, "tid"));
        assertEquals("And the budget?", field(form, "question"));
        // Three rows prove the list was fetched again after the send. The empty box at the end
        // proves the input was cleared.
        assertTrue(Screens.settle(() -> list.getChildCount() == 3));
        assertEquals("And the budget?", ((TextView) list.getChildAt(2).findViewById(R.id.answertext)).getText().toString());
        assertEquals("", box.getText().toString());
    }
}
