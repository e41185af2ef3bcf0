/*
 * Walks the app from its launcher entry through the splash to the login screen, then tests logging
 * in, a refused login and password recovery against the test server. start and logIn are
 * package-level helpers that EventListTest also uses. Their order is fixed: register the reply,
 * then start, then logIn. Requests are checked by their headers. Outcomes are checked by the next
 * started activity, the stored token and the latest alert dialog.
 */
package beldedor.solutions.teva.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.Screens;
import beldedor.solutions.teva.ServerTest;
import beldedor.solutions.teva.utils.Almacen;
import okhttp3.mockwebserver.RecordedRequest;

/** Start, log in, recover password: from the launcher activity on. */
public class LoginTest extends ServerTest {

    /**
     * Canned login reply: a token and two events in id order. EventListTest trims it to one event
     * by cutting from ",{\"id\":2" to the final "]".
     */
    static final String EVENTS = "{\"data\":{\"token\":\"t1\",\"events\":["
            + "{\"id\":1,\"name\":\"Meeting\",\"color\":\"#1565C0\",\"bgColor\":\"#E3F2FD\",\"image\":\"http://127.0.0.1:8080/e1.png\",\"startDate\":\"14/09/2020\",\"endDate\":\"16/09/2020\"},"
            + "{\"id\":2,\"name\":\"Kick-off\",\"color\":\"#2E7D32\",\"bgColor\":\"#E8F5E9\",\"image\":\"http://127.0.0.1:8080/e2.png\",\"startDate\":\"02/11/2020\",\"endDate\":\"03/11/2020\"}]}}";

    /** Starts the app as its launcher does and returns the login screen it opens. */
    static Activity start() {
        // Resolving the package's launch intent starts whichever activity the manifest marks as
        // launcher, not a named class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("beldedor.solutions.teva");
        Activity splash = Screens.launch(launch);
        Activity login = Screens.follow(splash);
        // The splash must be finishing once it has opened the login screen.
        assertTrue(splash.isFinishing());
        return login;
    }

    static void logIn(Activity login, String mail, String password) {
        ((EditText) login.findViewById(R.id.email)).setText(mail);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The fields are filled before the click so that the request carries them; the caller must
        // already have registered the /loginurl reply.
        login.findViewById(R.id.loginbutton).performClick();
    }

    @Test
    public void logInStoresTheTokenAndListsTheEvents() throws Exception {
        answer("/loginurl", 200, EVENTS);
        Activity login = start();
        assertTrue(login instanceof MainActivity);

        logIn(login, "demo@teva.test", "demo1234");
        // Email and password travel as request headers, which is what these assertions read.
        RecordedRequest sent = request("/loginurl");
        assertEquals("[\"1\",\"2\"]", sent.getHeader("eid"));
        assertEquals("demo@teva.test", sent.getHeader("email"));
        assertEquals("demo1234", sent.getHeader("password"));

        Activity list = Screens.follow(login);
        assertTrue(list instanceof EventListActivity);
        Almacen almacen = (Almacen) RuntimeEnvironment.getApplication();
        assertEquals("t1", almacen.getToken());
        assertEquals(2, almacen.getEventosValidos().size());
        // The events keep the order the server sent them, so index 1 is "Kick-off".
        assertEquals("Kick-off", almacen.getEventosValidos().get(1).getName());
    }

    @Test
    public void aRefusedLoginShowsTheErrorAndStays() throws Exception {
        // The 401 body is server text, but the dialog asserted below shows the app's own
        // loginerror string instead.
        answer("/loginurl", 401, "Wrong email or password");
        Activity login = start();

        logIn(login, "demo@teva.test", "wrong");
        // Waiting for the request first ensures the refused login has been sent before the dialog
        // is polled.
        request("/loginurl");
        assertTrue(Screens.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.loginerror), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A refused login starts no activity and stores no token.
        assertNull(Screens.follow(login));
        assertNull(((Almacen) login.getApplication()).getToken());
    }

    @Test
    public void theForgotPasswordLinkSendsTheMail() throws Exception {
        answer("/recoverpassurl", 200, "{\"data\":\"OK\"}");
        Activity login = start();
        login.findViewById(R.id.forgotpasslink).performClick();
        Activity forgot = Screens.follow(login);
        assertTrue(forgot instanceof ForgotPassActivity);

        EditText mail = forgot.findViewById(R.id.email);
        mail.setText("demo@teva");
        // The address "demo@teva" keeps the send button disabled; only the full address enables
        // it.
        assertTrue(!forgot.findViewById(R.id.sendbutton).isEnabled());
        mail.setText("demo@teva.test");
        forgot.findViewById(R.id.sendbutton).performClick();

        RecordedRequest sent = request("/recoverpassurl");
        assertEquals("demo@teva.test", sent.getHeader("email"));
        // Recovery carries the same eid header as the login request.
        assertEquals("[\"1\",\"2\"]", sent.getHeader("eid"));
        assertTrue(Screens.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals(forgot.getString(R.string.emailok),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
