/*
 * Checks a category's activity list, the team agenda shown as one flipper page per team, rating an
 * activity, and paging by horizontal swipes. row and agenda build the agenda JSON from a few
 * parameters, so the expected card texts and rating form fields can be traced back to them.
 * session picks the role. Role 1 gives every team's page with a rating bar on each card; role 3
 * gives only team Azul with no bars. open and swipe wrap launching the agenda and feeding it touch
 * events.
 */
package beldedor.solutions.teva.activities.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.aurelhubert.simpleratingbar.SimpleRatingBar;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;
import beldedor.solutions.teva.R;
import beldedor.solutions.teva.Screens;
import beldedor.solutions.teva.ServerTest;
import beldedor.solutions.teva.components.DecentViewFlipper;

/** Activities of a category, the team agenda (PM and team member), the PM rating. */
public class ActivitiesTest extends ServerTest {

    /**
     * aid is always 10 + rid, so row 1 has aid 11, as the rating form expects. team becomes "T-"
     * plus the name, while teamName keeps the plain name the page shows.
     */
    private static String row(int rid, String date, String time, String team) {
        return "{\"aid\":" + (10 + rid) + ",\"rid\":" + rid + ",\"eid\":\"1\",\"date\":\"" + date + "\",\"time\":\"" + time
                + "\",\"team\":\"T-" + team + "\",\"teamName\":\"" + team + "\",\"title\":\"Act" + rid
                + "\",\"description\":\"D" + rid + "\",\"rating\":\"2\"}";
    }

    private static String agenda(String... rows) {
        // The top-level team "Azul" is the team a member's view keeps.
        return "{\"team\":\"Azul\",\"name\":\"City gincana\",\"data\":[" + String.join(",", rows) + "]}";
    }

    /** The agenda for cid 5 as ActivitiesAgendaActivity opens it, once its pages are built. */
    private DecentViewFlipper open(int pages) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitiesAgendaActivity.class).putExtra("cid", "5");
        Activity agenda = Screens.launch(intent);
        DecentViewFlipper flipper = agenda.findViewById(R.id.vflipper);
        // The settle result is not asserted here; callers check the page count themselves after
        // the wait.
        Screens.settle(() -> flipper.getChildCount() == pages);
        // Lets remaining queued work run so the pages' contents are in place before the caller
        // reads them.
        Screens.idle();
        return flipper;
    }

    /**
     * All three events share one timestamp and y = 500. Only x changes: fromX on the down, toX on
     * the move and up.
     */
    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 500, 0));
    }

    @Test
    public void aCategoryActivityOpensThePmAgendaAndARatingIsPosted() throws Exception {
        session(1);
        answer("/getactivitiesurl", 200, "{\"data\":[{\"id\":\"4\",\"name\":\"Quiz\"},{\"id\":\"5\",\"name\":\"City gincana\"}]}");
        answer("/getagendaactivitiesurl", 200, agenda(row(1, "14/09/2020", "10:00:00", "Azul"),
                row(2, "14/09/2020", "10:30:00", "Rojo"), row(3, "14/09/2020", "11:30:00", "Azul")));
        answer("/sendactivityratingurl", 200, "{\"data\":\"OK\"}");

        Activity list = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivitiesActivity.class).putExtra("cat", "Gincana"));
        assertEquals("Gincana", request("/getactivitiesurl").getHeader("cat"));
        ViewGroup rows = list.findViewById(R.id.ll);
        assertTrue(Screens.settle(() -> rows.getChildCount() == 2));
        // Child 1 is the second category, id "5", which is the cid the agenda request must carry.
        rows.getChildAt(1).performClick();
        Activity agenda = Screens.follow(list);
        assertTrue(agenda instanceof ActivitiesAgendaActivity);
        assertEquals("5", request("/getagendaactivitiesurl").getHeader("cid"));

        DecentViewFlipper flipper = agenda.findViewById(R.id.vflipper);
        // Rows 1 and 3 give Azul's page and row 2 gives Rojo's. Azul's page lists its rows in time
        // order, shows their shared date once, and drops seconds, so "10:00:00" shows as "10:00".
        assertTrue(Screens.settle(() -> flipper.getChildCount() == 2));
        // one page per team, each with its own cards and a rating bar on each card
        assertEquals(Arrays.asList("Azul", "14/09/2020", "10:00", "Act1", "D1", "11:30", "Act3", "D3"), Screens.texts(flipper.getChildAt(0)));
        ViewGroup page = flipper.getChildAt(0).findViewById(R.id.ll);
        // The card at index 1 is row 1's card, as the rid "1" and aid "11" in the form below
        // confirm.
        SimpleRatingBar bar = page.getChildAt(1).findViewById(R.id.ratingbar);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Clicking star child 3 gives rate "4". The form pairs it with row 1's rid, team "T-Azul",
        // aid 11 and category id 5.
        bar.getChildAt(3).performClick();
        RecordedRequest form = request("/sendactivityratingurl");
        assertEquals(Arrays.asList("1", "4", "T-Azul", "11", "5"), Arrays.asList(field(form, "rid"),
                field(form, "rate"), field(form, "team"), field(form, "aid"), field(form, "cid")));

        // A right-to-left swipe (x 300 to 100) moves to the next team's page.
        swipe(page, 300, 100);
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals(Arrays.asList("Rojo", "14/09/2020", "10:30", "Act2", "D2"), Screens.texts(flipper.getChildAt(1)));
        // The same swipe on the last page leaves it there, so paging does not wrap.
        swipe(flipper.getChildAt(1).findViewById(R.id.ll), 300, 100);
        assertEquals(1, flipper.getDisplayedChild());
        // A left-to-right swipe goes back to page 0.
        swipe(flipper.getChildAt(1).findViewById(R.id.ll), 100, 300);
        assertEquals(0, flipper.getDisplayedChild());
        // a tap after the swipe flips nothing
        long t = SystemClock.uptimeMillis();
        // Down and up at the same x with no move between them counts as a tap, not a swipe.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 500, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 400, 500, 0));
        assertEquals(0, flipper.getDisplayedChild());
    }

    @Test
    public void aTeamMemberSeesOnlyItsTeamWithoutRatingBars() {
        // Role 3 sees only the agenda's top-level team, so Rojo's row 2 yields no page.
        session(3);
        answer("/getagendaactivitiesurl", 200, agenda(row(1, "14/09/2020", "10:00:00", "Azul"),
                row(2, "14/09/2020", "10:30:00", "Rojo")));
        DecentViewFlipper flipper = open(1);
        assertEquals(1, flipper.getChildCount());
        assertEquals(Arrays.asList("Azul", "14/09/2020", "10:00", "Act1", "D1"), Screens.texts(flipper.getChildAt(0)));
        ViewGroup page = flipper.getChildAt(0).findViewById(R.id.ll);
        // Role 3's cards keep the rating bar view but set it GONE.
        assertEquals(View.GONE, page.getChildAt(1).findViewById(R.id.ratingbar).getVisibility());
    }

    @Test
    public void datesAndTimesFollowTheCalendarAcrossMonths() {
        session(3);
        // The rows arrive out of order and across a month end, and the page sorts them by real
        // date and time. 28/09 08:00 and 18:00 come before 02/10 09:00, although "02/10" sorts
        // first as text.
        answer("/getagendaactivitiesurl", 200, agenda(row(1, "02/10/2020", "09:00:00", "Azul"),
                row(2, "28/09/2020", "18:00:00", "Azul"), row(3, "28/09/2020", "08:00:00", "Azul")));
        DecentViewFlipper flipper = open(1);
        assertEquals(Arrays.asList("Azul", "28/09/2020", "08:00", "Act3", "D3", "18:00", "Act2", "D2",
                "02/10/2020", "09:00", "Act1", "D1"), Screens.texts(flipper.getChildAt(0)));
    }
}
