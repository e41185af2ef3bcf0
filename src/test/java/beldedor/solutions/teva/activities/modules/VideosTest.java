/*
 * Checks VideoListActivity. The /getvideos answer and the session are set up before the launch.
 * The request must carry the token and event id 1. The list must reach two rows, with the screen
 * title and the second video's name, description and date among the screen's texts. Tapping the
 * second row must start an ACTION_VIEW intent for that video's page URL.
 */
package beldedor.solutions.teva.activities.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.Screens;
import beldedor.solutions.teva.ServerTest;
import okhttp3.mockwebserver.RecordedRequest;

/** The event's videos listed, a tap opens the video's url. */
public class VideosTest extends ServerTest {

    @Test
    public void listsTheVideosAndATapOpensOne() throws Exception {
        answer("/getvideos", 200, "{\"data\":["
                + "{\"name\":\"Welcome\",\"description\":\"Opening words\",\"image\":\"http://127.0.0.1:8080/v1.png\",\"type\":\"html\",\"video\":\"http://127.0.0.1:8080/v1.html\",\"date\":\"14/09/2020\"},"
                + "{\"name\":\"Roadmap\",\"description\":\"Next year\",\"image\":\"http://127.0.0.1:8080/v2.png\",\"type\":\"html\",\"video\":\"http://127.0.0.1:8080/v2.html\",\"date\":\"15/09/2020\"}]}");
        session(1);
        Activity videos = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class));

        RecordedRequest sent = request("/getvideos");
        assertEquals("t1", sent.getHeader("token"));
        assertEquals("1", sent.getHeader("eid"));
        RecyclerView list = videos.findViewById(R.id.rview);
        assertTrue(Screens.settle(() -> list.getChildCount() == 2));
        // "Vídeos" is the screen's title text; the other three come from the second video.
        assertTrue(Screens.texts(videos).containsAll(List.of("Vídeos", "Roadmap", "Next year", "15/09/2020")));

        // The tap is on the whole row, not on a button inside it.
        list.getChildAt(1).performClick();
        Intent open = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The intent's data is the row's video URL, not its image URL.
        assertEquals("http://127.0.0.1:8080/v2.html", open.getDataString());
    }
}
