package beldedor.solutions.teva;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import beldedor.solutions.teva.activities.EventListActivity;
import beldedor.solutions.teva.activities.MainActivity;

/**
 * Starts the app as Android would, against the backend at the address the settings name (the
 * stand-in in stubs/server): launches the manifest's launcher activity, follows each activity it
 * starts and prints each screen's visible texts. Given -Demail and -Dpassword it logs in and goes
 * on to the first event's home screen. Kept out of the default test run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String email = System.getProperty("email");
        String password = System.getProperty("password");

        Activity screen = Screens.launch(launch);
        while (screen != null) {
            Screens.idle();
            print(screen);
            if (screen instanceof MainActivity && email != null) {
                ((EditText) screen.findViewById(R.id.email)).setText(email);
                ((EditText) screen.findViewById(R.id.password)).setText(password);
                screen.findViewById(R.id.loginbutton).performClick();
                email = null;
            } else if (screen instanceof EventListActivity && !screen.isFinishing()) {
                RecyclerView list = screen.findViewById(R.id.recyclerview);
                list.getChildAt(0).performClick();
            } else if (screen instanceof MainActivity || !screen.isFinishing()) {
                break;
            }
            screen = Screens.follow(screen);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : Screens.texts(screen)) {
            System.out.println("   " + text);
        }
    }
}
