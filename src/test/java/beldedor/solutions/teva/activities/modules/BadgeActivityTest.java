/*
 * Covers the badge screen and the scan flow. The badge shows the user's name and fetches its QR
 * image. Its scan-in button opens ScanActivity, which asks an external scanner for a code and
 * posts it to /scanurl. Scan results are injected through Robolectric's receiveResult, so no
 * scanner app runs. Role 0 hides both scan buttons, a cancelled scan posts nothing, and with no
 * scanner installed the screen says so.
 */
package beldedor.solutions.teva.activities.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.Screens;
import beldedor.solutions.teva.ServerTest;
import okhttp3.mockwebserver.RecordedRequest;

/** The badge with its QR and name, and scanning a code in through the scanner app. */
public class BadgeActivityTest extends ServerTest {

    /**
     * Sets up the session for the given role before the badge screen starts.
     */
    private Activity badge(int role) {
        session(role);
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), BadgeActivity.class));
    }

    @Test
    public void scanInPostsTheScannedCodeAndShowsTheAnswer() throws Exception {
        answer("/scanurl", 200, "{\"data\":\"Ana Alba: scan in recorded\"}");
        Activity badge = badge(1);
        assertTrue(Screens.texts(badge).contains("Demo User"));
        // Waits for the QR image to be fetched from the test server.
        request("/files/qr.png");

        badge.findViewById(R.id.scaninbutton).performClick();
        Activity scan = Screens.follow(badge);
        // The scanner is requested by the zxing SCAN action rather than by a class name.
        ShadowActivity.IntentForResult asked = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", asked.intent.getAction());
        shadowOf(scan).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "TEVA-101"));

        RecordedRequest sent = request("/scanurl");
        assertEquals("t1", sent.getHeader("token"));
        assertEquals("1", sent.getHeader("eid"));
        String form = sent.getBody().readUtf8();
        // The body is multipart form data. The pattern requires a code field holding TEVA-101 and
        // an action field whose value is 0, the scan-in action.
        assertTrue(form.matches("(?s).*name=\"code\".*TEVA-101.*name=\"action\".*\\r\\n0\\r\\n.*"));
        assertTrue(Screens.settle(() -> Screens.texts(scan).contains("Ana Alba: scan in recorded")));
    }

    @Test
    public void roleZeroHasNoScanButtons() {
        Activity badge = badge(0);
        assertEquals(View.INVISIBLE, badge.findViewById(R.id.scaninbutton).getVisibility());
        assertEquals(View.INVISIBLE, badge.findViewById(R.id.scanoutbutton).getVisibility());
    }

    @Test
    public void aCancelledScanPostsNothing() {
        session(1);
        Activity scan = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class).putExtra("action", 1));
        ShadowActivity.IntentForResult asked = shadowOf(scan).getNextStartedActivityForResult();
        // A cancelled result arrives with no data intent.
        shadowOf(scan).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        Screens.idle();
        assertTrue(scan.isFinishing());
        // Besides finishing the screen, a cancel sends no request at all.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void withoutAScannerAppItSaysSo() {
        session(1);
        // With checkActivities on, Robolectric resolves only activities the app declares, so the
        // SCAN intent finds no handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity scan = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class).putExtra("action", 0));
        assertTrue(Screens.texts(scan).contains(scan.getString(R.string.noscannerapp)));
    }
}
