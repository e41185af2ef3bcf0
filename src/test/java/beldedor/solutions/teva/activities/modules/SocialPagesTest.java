/*
 * Checks that each of five web-page activities loads the URL stored in Almacen for it and shows
 * its label. session(1) returns the Almacen, and the test stores a distinct URL for each page.
 * page then launches the activity and compares the WebView's last loaded URL. It also looks for
 * the label among the screen's texts and taps the back arrow. The video page's label comes from a
 * string resource; the other four come from fixed positions of the botones array.
 */
package beldedor.solutions.teva.activities.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.Screens;
import beldedor.solutions.teva.ServerTest;
import beldedor.solutions.teva.utils.Almacen;

/** YouTube and the four social pages each load the url EventActivity stored for it, under their label. */
public class SocialPagesTest extends ServerTest {

    @Test
    public void eachPageLoadsItsOwnUrl() {
        Almacen almacen = session(1);
        almacen.setYoutubeUrl("http://127.0.0.1:8080/files/youtube.html");
        almacen.setTwitterUrl("http://127.0.0.1:8080/files/twitter.html");
        almacen.setFacebookUrl("http://127.0.0.1:8080/files/facebook.html");
        almacen.setInstagramUrl("http://127.0.0.1:8080/files/instagram.html");
        almacen.setLinkedinUrl("http://127.0.0.1:8080/files/linkedin.html");
        // Four labels are read from positions 14, 15, 16 and 22 of this array, so reordering the
        // array changes what is expected.
        String[] botones = almacen.getResources().getStringArray(R.array.botones);

        page(YouTubeActivity.class, almacen.getString(R.string.youtube), "youtube");
        page(TwitterActivity.class, botones[14], "twitter");
        page(FacebookActivity.class, botones[15], "facebook");
        page(InstagramActivity.class, botones[16], "instagram");
        page(LinkedinActivity.class, botones[22], "linkedin");
    }

    private void page(Class<? extends Activity> type, String label, String name) {
        Activity page = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), type));
        WebView web = page.findViewById(R.id.webview);
        // Each URL ends in the page's own name, so a page that loads another page's URL fails
        // here.
        assertEquals("http://127.0.0.1:8080/files/" + name + ".html", shadowOf(web).getLastLoadedUrl());
        assertTrue(Screens.texts(page).contains(label));
        page.findViewById(R.id.flecha).performClick();
        // The arrow must finish the activity.
        assertTrue(page.isFinishing());
    }
}
