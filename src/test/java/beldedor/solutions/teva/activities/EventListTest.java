/*
 * Drives the event list that follows a successful login, reaching it through LoginTest's helpers
 * with a canned login reply. Each test checks where one thing leads: a tap on a row, a reply
 * holding a single event, or the exit menu. The destination is read as the next activity started
 * from Robolectric's shadow.
 */
package beldedor.solutions.teva.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.Screens;
import beldedor.solutions.teva.ServerTest;
import beldedor.solutions.teva.utils.Almacen;

/** Picking an event after logging in. */
public class EventListTest extends ServerTest {

    /**
     * The login reply is set before the login screen starts, because logging in requests it.
     * Returns whatever screen the login then opens.
     */
    private Activity listAfterLogin(String answer) throws Exception {
        answer("/loginurl", 200, answer);
        Activity login = LoginTest.start();
        LoginTest.logIn(login, "demo@teva.test", "demo1234");
        return Screens.follow(login);
    }

    @Test
    public void aTapOpensTheEventWithItsColours() throws Exception {
        Activity list = listAfterLogin(LoginTest.EVENTS);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertEquals(2, rows.getAdapter().getItemCount());

        // Row index 1 is the second event in LoginTest.EVENTS. So the expected id is 2, and the
        // stored colour is that event's "color" value.
        rows.getChildAt(1).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("idEvento", 0));
        assertEquals("#2E7D32", ((Almacen) RuntimeEnvironment.getApplication()).getColor());
        assertTrue(list.isFinishing());
    }

    @Test
    public void aSingleEventOpensAtOnce() throws Exception {
        // The greedy pattern removes everything from the comma before the event with id 2 up to
        // the last "]", then puts the "]" back. That leaves a list holding only event 1, with the
        // closing braces intact.
        Activity list = listAfterLogin(LoginTest.EVENTS.replaceFirst(",\\{\"id\":2.*\\]", "]"));
        // No tap happens here: with a single event, the list starts the event screen by itself.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(EventActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("idEvento", 0));
        assertTrue(list.isFinishing());
    }

    @Test
    public void theExitMenuGoesBackToTheLogin() throws Exception {
        Activity list = listAfterLogin(LoginTest.EVENTS);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_exit));
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Unlike opening an event, exiting leaves the list screen unfinished.
        assertFalse(list.isFinishing());
    }
}
