/*
 * Checks the screen that a tapped push which is not a chat opens. A helper from the notification
 * handler tests builds the intent the push would start, and the test launches it under
 * Robolectric. It then checks that the dialog shows the push's texts, that its picture loads from
 * the mock server, and that the positive button finishes the activity.
 */
package beldedor.solutions.teva.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import beldedor.solutions.teva.Screens;
import beldedor.solutions.teva.ServerTest;
import beldedor.solutions.teva.handlers.MyNotificationOpenedHandlerTest;

/** A tapped push that is not a chat shows its title, text and picture; closing ends the screen. */
public class DialogActivityTest extends ServerTest {

    @Test
    public void showsThePushAndClosesWithIt() throws Exception {
        // A role-1 session is set up first so the screen starts as it would after login, and the
        // picture path is answered before launch so the image request finds a response.
        session(1);
        answerFile("/files/event1.png", "stubs/server/files/event1.png");
        Intent intent = MyNotificationOpenedHandlerTest.tap("News", "Doors open at nine", new JSONObject().put("module", "news"));
        assertEquals("http://127.0.0.1:8080/files/event1.png", intent.getStringExtra("imagen"));
        Activity dialogActivity = Screens.launch(intent);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Screens.texts(dialogActivity).containsAll(Arrays.asList("News", "Doors open at nine")));
        ImageView picture = (ImageView) ((FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        // The picture arrives asynchronously, so settle keeps running the looper until the view
        // holds a drawable; failing after ten seconds means the image never loaded.
        assertTrue(Screens.settle(() -> picture.getDrawable() != null));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(dialogActivity.isFinishing());
    }
}
