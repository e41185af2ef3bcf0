/*
 * Exercises the attendant list: attendants grouped under initial headers, the search box filtering
 * them, and opening the detail screen more than once. open registers three attendants, starts the
 * activity and checks the request headers. It then waits for five rows, two initial headers and
 * three attendants, and leaves them in the list field for the tests.
 */
package beldedor.solutions.teva.activities.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.Screens;
import beldedor.solutions.teva.ServerTest;
import beldedor.solutions.teva.components.AssistantComponent;
import okhttp3.mockwebserver.RecordedRequest;

/** The attendants grouped by initial, the search filter, and the detail screen. */
public class AsistentesActivityTest extends ServerTest {

    /**
     * Set by open; the tests read it after the rows have arrived.
     */
    private LinearLayout list;

    private Activity open() throws Exception {
        session(0);
        // The three image values cover JSON null, a URL and the text "null". Ana's lastname "alba"
        // is lowercase yet still falls under "A".
        answer("/getattendantsurl", 200, "{\"data\":["
                + "{\"id\":11,\"attendantid\":101,\"image\":null,\"name\":\"Bruno\",\"fullname\":\"Bruno Bravo\",\"lastname\":\"Bravo\"},"
                + "{\"id\":12,\"attendantid\":102,\"image\":\"http://127.0.0.1:8080/files/a.png\",\"name\":\"Ana\",\"fullname\":\"Ana alba\",\"lastname\":\"alba\"},"
                + "{\"id\":13,\"attendantid\":103,\"image\":\"null\",\"name\":\"Bea\",\"fullname\":\"Bea Brown\",\"lastname\":\"Brown\"}]}");
        Activity activity = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), AsistentesActivity.class));
        RecordedRequest sent = request("/getattendantsurl");
        assertEquals("t1", sent.getHeader("token"));
        // session(0) supplies the token and event id that the request must carry.
        assertEquals("1", sent.getHeader("eid"));
        list = activity.findViewById(R.id.ll);
        assertTrue(Screens.settle(() -> list.getChildCount() == 5));
        return activity;
    }

    @Test
    public void listsByInitialAndOpensADetailAgainAfterLeavingIt() throws Exception {
        Activity activity = open();
        assertEquals(Arrays.asList("A", "Ana alba", "B", "Bruno Bravo", "Bea Brown"), Screens.texts(list));
        AssistantComponent bruno = (AssistantComponent) list.getChildAt(3);
        // Bruno's image is JSON null, yet his row still has a drawable.
        assertNotNull(((ImageView) bruno.getChildAt(0)).getDrawable());

        // Two rounds check that the detail opens again after its flecha view has been clicked to
        // leave it.
        for (int i = 0; i < 2; i++) {
            bruno.performClick();
            Activity detail = Screens.follow(activity);
            assertTrue(detail instanceof AsistenteDetailActivity);
            assertTrue(Screens.texts(detail).contains("Bruno Bravo"));
            assertNotNull(((ImageView) detail.findViewById(R.id.image)).getDrawable());
            detail.findViewById(R.id.flecha).performClick();
        }
    }

    @Test
    public void theSearchFiltersByFullName() throws Exception {
        Activity activity = open();
        SearchView search = activity.findViewById(R.id.searchview);
        // "NO b" matches only "Bruno Bravo", as "no B" spanning first and last name. So the filter
        // ignores case and searches the full name.
        search.setQuery("NO b", false);
        Screens.idle();
        assertEquals(Arrays.asList("B", "Bruno Bravo"), Screens.texts(list));
        // An empty query brings back all five rows.
        search.setQuery("", false);
        Screens.idle();
        assertEquals(5, list.getChildCount());
    }

    @Test
    public void typingBeforeTheListHasComeFindsNothing() {
        session(0);
        // No /getattendantsurl reply is registered, so the list is still empty when the query is
        // typed.
        Activity activity = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), AsistentesActivity.class));
        ((SearchView) activity.findViewById(R.id.searchview)).setQuery("b", false);
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.ll)).getChildCount());
    }
}
