/*
 * Checks TransferActivity's list of arrival points. The server answers /gettransferurl with five
 * points: four with a transport type each and one with an empty type. The request must carry the
 * session token and event id 1 as headers. Each row must then show its terminal name and the icon
 * for its type, in the answer's order.
 */
package beldedor.solutions.teva.activities.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.Screens;
import beldedor.solutions.teva.ServerTest;
import okhttp3.mockwebserver.RecordedRequest;

/** The event's arrival points, each with its type's icon. */
public class TransferActivityTest extends ServerTest {

    @Test
    public void listsTheArrivalPointsWithTheirIcons() throws Exception {
        session(1);
        // The last point has an empty type, and it is expected to get the info icon rather than
        // any of the four transport icons.
        answer("/gettransferurl", 200, "{\"data\":[{\"terminal\":\"T4\",\"type\":\"Air\"},{\"terminal\":\"Atocha\",\"type\":\"Train\"},"
                + "{\"terminal\":\"Stop 12\",\"type\":\"Bus\"},{\"terminal\":\"Rank\",\"type\":\"Cab\"},{\"terminal\":\"Desk\",\"type\":\"\"}]}");
        Activity transfer = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), TransferActivity.class));
        RecordedRequest sent = request("/gettransferurl");
        assertEquals("t1", sent.getHeader("token"));
        assertEquals("1", sent.getHeader("eid"));

        RecyclerView rows = transfer.findViewById(R.id.rview);
        assertTrue(Screens.settle(() -> rows.getChildCount() == 5));
        // Icons listed in the same order as the points in the answer; row i is checked against
        // icons[i].
        int[] icons = {R.drawable.vuelo, R.drawable.trenllegada, R.drawable.busentrada, R.drawable.cochellegada, R.drawable.info};
        for (int i = 0; i < 5; i++) {
            ImageView icon = rows.getChildAt(i).findViewById(R.id.image);
            // The shadow tells which drawable resource the row's image was built from.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertEquals(Arrays.asList("T4", "Atocha", "Stop 12", "Rank", "Desk"), Screens.texts(rows));
    }
}
