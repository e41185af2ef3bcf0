/*
 * Drives EventActivity, the event's home screen, against the mock server of ServerTest. open()
 * stores a session and starts the activity with the intent the event list uses, and the server
 * answers with JSON built by modules() and user(). The tests read the resulting paged button grid
 * through pages(), button() and started(). plan() derives the expected page layout from the label
 * array, so the paging test compares against pages computed here. swipe() and tap() dispatch raw
 * motion events so that gestures go through the screen's own touch handling.
 */
package beldedor.solutions.teva.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.amulyakhare.textdrawable.TextDrawable;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.Screens;
import beldedor.solutions.teva.ServerTest;
import beldedor.solutions.teva.activities.modules.NotificationsActivity;
import beldedor.solutions.teva.model.Evento;
import beldedor.solutions.teva.utils.Almacen;
import okhttp3.mockwebserver.RecordedRequest;

/** The event's home screen, opened as EventListActivity opens it. */
public class EventActivityTest extends ServerTest {

    /** The module names the server sends, in the order of EventActivity.getTextoBoton (and of R.array.botones). */
    static final String[] NAMES = {"travels", "hotel", "agenda", "speakers", "documents", "locations", "contacts",
            "polls", "badge", "forum", "gallery", "chats", "wall", "attendants", "twitter", "facebook", "instagram",
            "scancard", "providers", "activity", "transfer", "news", "linkedin", "youtube", "sponsors", "Package",
            "activity gincana", "activity questions", "activity areality", "activity treasure quest", "video",
            "parking", "presentation", "virtual event", "Alphabet Soup", "games", "selfie"};

    /** The screen each label opens, in the same order, with the "cat" extra it carries. */
    static final String[] SCREENS = {"MyTravelActivity", "HotelActivity", "AgendaActivity", "SpeakersActivity",
            "DocumentsActivity", "LocationsActivity", "ContactosActivity", "EncuestasActivity", "BadgeActivity",
            "ForumActivity", "GalleryActivity", "ChatsActivity", "MuroActivity", "AsistentesActivity", "TwitterActivity",
            "FacebookActivity", "InstagramActivity", "ScanCardActivity", "ProvidersActivity", "MainActivitiesActivity",
            "TransferActivity", "NewsActivity", "LinkedinActivity", "YouTubeActivity", "PatrocinadoresActivity",
            "PackagesActivity", "MainActivitiesActivity Gincana", "MainActivitiesActivity Questions",
            "MainActivitiesActivity Areality", "MainActivitiesActivity Treasure Quest", "VideoListActivity",
            "ParkingActivity", "PresentacionesActivity", "SalasActivity", "SopaDeLetrasListActivity",
            "MainActivitiesActivity", "SelfieActivity"};

    /** Labels of modules that have no screen of their own: they open the plain module screen. */
    static final int[] NAMED_ONLY = {0, 1, 2, 3, 4, 5, 6, 12, 17, 18, 21, 24, 25, 31, 32, 33, 36};

    /**
     * Reassigned by every open(). eachLabelCountGetsItsPages destroys the previous home through it
     * before opening the next one, and the per-label loops pause and resume it so the home is back
     * in the foreground after each tap has started another screen.
     */
    private ActivityController<EventActivity> controller;

    /** The module answer: the first n of NAMES, active, in that order. */
    static String modules(int n) {
        // The order field equals the index, so the server's order matches NAMES; for example, n =
        // 3 yields travels, hotel and agenda with orders 0, 1 and 2.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(module(NAMES[i], true, i));
        }
        return modules(String.join(",", list));
    }

    /**
     * The active flag is written as a bare JSON boolean and the name is inserted between quotes as
     * given.
     */
    static String module(String name, boolean active, int order) {
        return "{\"name\":\"" + name + "\",\"active\":" + active + ",\"order\":" + order + "}";
    }

    /**
     * Wraps the module list in the event-info answer: five social links, a logo on the mock server
     * and the event's colours. The first test reads these back from the toolbar and from Almacen,
     * and the colour check on module screens also depends on them.
     */
    static String modules(String list) {
        return "{\"data\":{\"socialTwitter\":\"t\",\"socialFacebook\":\"f\",\"socialInstagram\":\"i\","
                + "\"socialLinkedin\":\"l\",\"socialYoutube\":\"y\",\"logo\":\"http://127.0.0.1:8080/files/logo1.png\","
                + "\"color\":\"#2E7D32\",\"bgColor\":\"#E8F5E9\",\"modules\":[" + list + "]}}";
    }

    /**
     * image is inserted without quotes, so callers pass either the literal null or an already
     * quoted URL.
     */
    static String user(int role, String image) {
        return "{\"data\":[{\"uid\":7,\"username\":\"maria\",\"fullname\":\"maria lopez\",\"role\":" + role
                + ",\"status\":true,\"email\":\"maria@teva.test\",\"image\":" + image
                + ",\"qr\":\"http://127.0.0.1:8080/files/qr.png\",\"share\":true}]}";
    }

    /** Opens event 1's home with n modules and a role-0 user without picture, and waits for the grid. */
    EventActivity home(int n, Evento... others) {
        // Both answers are registered before open() so that the requests the screen makes while it
        // starts find them instead of getting a 404.
        answer("/eventmoduleinfourl", 200, modules(n));
        answer("/userinfourl", 200, user(0, "null"));
        EventActivity home = open(others);
        // The grid is built only after the module answer arrives, so the helper waits until the
        // flipper has at least one page.
        assertTrue(Screens.settle(() -> flipper(home).getChildCount() > 0));
        return home;
    }

    /** Starts EventActivity after session(0), with more valid events if given, with the intent EventListActivity builds. */
    EventActivity open(Evento... others) {
        // session(0) stores a single valid event with id 1. Extra events are appended to that
        // list, which is what makes the drawer's change-event entry visible.
        session(0).getEventosValidos().addAll(Arrays.asList(others));
        // The Picasso provider is set up as it would be at app start, before the screen loads any
        // picture.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class);
        // idEvento must name one of the valid events; the error test shows that id 9 makes the
        // screen finish during create.
        intent.putExtra("idEvento", 1);
        controller = Robolectric.buildActivity(EventActivity.class, intent).setup();
        return controller.get();
    }

    static ViewAnimator flipper(Activity home) {
        return home.findViewById(R.id.vflipper);
    }

    /** The labels of each page's buttons, row by row ("|" between rows). */
    static List<String> pages(Activity home) {
        // Every flipper child is treated as a table of rows whose children are all Buttons. Cells
        // are joined with "," and rows with "|", so empty labels and empty rows remain visible;
        // for example, ",Badge,My travel||" is one row of three followed by two empty rows.
        List<String> pages = new ArrayList<>();
        for (int p = 0; p < flipper(home).getChildCount(); p++) {
            List<String> rows = new ArrayList<>();
            ViewGroup table = (ViewGroup) flipper(home).getChildAt(p);
            for (int r = 0; r < table.getChildCount(); r++) {
                List<String> cells = new ArrayList<>();
                ViewGroup row = (ViewGroup) table.getChildAt(r);
                for (int c = 0; c < row.getChildCount(); c++) {
                    cells.add(((Button) row.getChildAt(c)).getText().toString());
                }
                rows.add(String.join(",", cells));
            }
            pages.add(String.join("|", rows));
        }
        return pages;
    }

    /** The page plan: 3x3 pages, "More" ending a page and "Less" opening the next, breaks before labels 8, 15, 22, 29. */
    static List<String> plan(String[] labels, int n, int pageCount) {
        // breaks[p] is the index of the first label on page p. Page 0 holds eight labels and More,
        // middle pages hold Less, seven labels and More, and the last page holds Less and the
        // remaining labels. For n = 17 and pageCount = 3, the last page gives
        // "Less,label15,label16||".
        int[] breaks = {0, 8, 15, 22, 29};
        List<String> pages = new ArrayList<>();
        for (int p = 0; p < pageCount; p++) {
            List<String> cells = new ArrayList<>();
            if (p > 0) {
                cells.add("Less");
            }
            // Only the last page ends at n instead of at the next break. pageCount above five
            // would run past breaks, and an n below the last page's break would make subList
            // throw.
            cells.addAll(Arrays.asList(labels).subList(breaks[p], p == pageCount - 1 ? n : breaks[p + 1]));
            if (p < pageCount - 1) {
                cells.add("More");
            }
            List<String> rows = new ArrayList<>();
            // Each page always yields three rows; the min clamps turn missing cells into empty
            // rows instead of throwing.
            for (int i = 0; i < 9; i += 3) {
                rows.add(String.join(",", cells.subList(Math.min(i, cells.size()), Math.min(i + 3, cells.size()))));
            }
            pages.add(String.join("|", rows));
        }
        return pages;
    }

    /** The button with the text, looked for from the page shown on. */
    static Button button(Activity home, String text) {
        ViewAnimator flipper = flipper(home);
        for (int p = 0; p < flipper.getChildCount(); p++) {
            // The search starts at the displayed page and wraps with modulo, so a label present on
            // several pages, such as More or Less, resolves to the button on the page currently
            // shown.
            ViewGroup table = (ViewGroup) flipper.getChildAt((flipper.getDisplayedChild() + p) % flipper.getChildCount());
            for (int r = 0; r < table.getChildCount(); r++) {
                ViewGroup row = (ViewGroup) table.getChildAt(r);
                for (int c = 0; c < row.getChildCount(); c++) {
                    if (((Button) row.getChildAt(c)).getText().toString().equals(text)) {
                        return (Button) row.getChildAt(c);
                    }
                }
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** A finger put down at x and lifted at toX on the view (a tap when they are equal). */
    static void swipe(View view, float x, float toX) {
        // Both events share the same down time, the up comes 100 ms later, and y stays at 50, so
        // only the horizontal distance from x to toX decides between a swipe and a tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    static void tap(View view) {
        swipe(view, 40, 40);
    }

    /** "screen" or "screen cat" of the activity the home screen started last, none when it started none. */
    static String started(Activity home) {
        // getNextStartedActivity removes the intent it returns, so each start is reported once and
        // a second call right after returns null.
        Intent next = shadowOf(home).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        String cat = next.getStringExtra("cat");
        // Keeps only the simple class name, so ".activities.BadgeActivity" becomes
        // "BadgeActivity", and appends the cat extra after a space when there is one.
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + (cat == null ? "" : " " + cat);
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void theHomeShowsTheActiveModulesInOrderWithTheEventsLogoAndColours() throws Exception {
        // teleport is unknown and has order 0, forum is inactive, and badge and travels have
        // orders 2 and 3. The expected row therefore shows the modules sorted by order, with the
        // unknown one first as an empty label.
        answer("/eventmoduleinfourl", 200, modules(module("badge", true, 2) + "," + module("forum", false, 1) + ","
                + module("travels", true, 3) + "," + module("teleport", true, 0)));
        answer("/userinfourl", 200, user(0, "null"));
        EventActivity home = open();

        // The module request carries the event id and the session token as headers, taken from the
        // stored session.
        RecordedRequest sent = request("/eventmoduleinfourl");
        assertEquals("1", sent.getHeader("eid"));
        assertEquals("t1", sent.getHeader("token"));
        assertTrue(Screens.settle(() -> flipper(home).getChildCount() > 0));
        // Waiting for the logo request shows that the logo URL from the answer was fetched.
        request("/files/logo1.png");
        // The unknown module keeps its slot with an empty label; the inactive one is left out.
        assertEquals(Arrays.asList(",Badge,My travel||"), pages(home));
        assertEquals("Meeting", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(Color.parseColor("#2E7D32"), ((ColorDrawable) home.findViewById(R.id.menurl).getBackground()).getColor());
        Almacen almacen = (Almacen) home.getApplication();
        assertEquals("#E8F5E9", almacen.getBgColor());
        assertEquals("t", almacen.getTwitterUrl());
        // A role-0 user is never asked for location; the role-1 test shows the request that role
        // gets.
        assertNull(shadowOf(home).getLastRequestedPermission());
        // A single valid event leaves nothing to change to.
        assertEquals(View.GONE, home.findViewById(R.id.rlcambiarevento).getVisibility());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // The unknown module's button opens nothing and leaves the others working.
        tap(button(home, ""));
        assertNull(started(home));
        tap(button(home, "Badge"));
        assertEquals("BadgeActivity", started(home));
    }

    @Test
    public void eachLabelCountGetsItsPages() {
        // Each pair is a label count and the expected page count, placed on both sides of each
        // break. For example, 16 labels fill two pages (eight plus More, then Less plus eight),
        // while 17 need a third page.
        int[][] counts = {{9, 1}, {10, 2}, {16, 2}, {17, 3}, {22, 3}, {23, 3}, {24, 4}, {30, 4}, {31, 5}, {37, 5}};
        for (int[] count : counts) {
            EventActivity home = home(count[0]);
            String[] labels = home.getResources().getStringArray(R.array.botones);
            assertEquals(count[0] + " labels", plan(labels, count[0], count[1]), pages(home));
            // Destroying the home before the next iteration keeps each count on a fresh activity.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void anExpiredSessionAsksToLogInAndOtherErrorsClose() throws Exception {
        // A 401 leads to the session-expired dialog, whose positive button starts the login screen
        // and finishes the home.
        answer("/eventmoduleinfourl", 401, "Session expired");
        EventActivity home = open();
        assertTrue(Screens.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.sessionexpired), message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.follow(home) instanceof MainActivity);
        assertTrue(home.isFinishing());

        answer("/eventmoduleinfourl", 500, "Internal error");
        EventActivity again = open();
        // The first dialog stays the latest until a new one is created, so the test waits for a
        // different instance rather than for a non-null one.
        assertTrue(Screens.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog));
        assertEquals(again.getString(R.string.errorinrequest), message(ShadowAlertDialog.getLatestAlertDialog()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before the finishing check is made.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());

        // An id that is none of the user's valid events closes the screen too.
        Intent other = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class).putExtra("idEvento", 9);
        // Only create() is run, so the screen already finishes during creation when the id matches
        // no valid event.
        assertTrue(Robolectric.buildActivity(EventActivity.class, other).create().get().isFinishing());
    }

    @Test
    public void swipesAndTheMoreAndLessButtonsPageTheGrid() {
        // Seventeen labels give three pages, so both edge pages and a middle page can be tested.
        EventActivity home = home(17);
        ViewAnimator flipper = flipper(home);

        // Dragging right on the first page leaves it there, while a 60-pixel drag to the left
        // moves to page 1.
        swipe(button(home, "My travel"), 300, 360);
        assertEquals(0, flipper.getDisplayedChild());
        swipe(button(home, "My travel"), 300, 240);
        assertEquals(1, flipper.getDisplayedChild());
        tap(button(home, "More"));
        assertEquals(2, flipper.getDisplayedChild());
        // A leftward drag on the last page leaves the grid on that page.
        swipe(button(home, "Facebook"), 300, 200);
        assertEquals(2, flipper.getDisplayedChild());

        // The flip listener lets the paging buttons work again half a second after a flip.
        tap(button(home, "Less"));
        assertEquals(2, flipper.getDisplayedChild());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tap(button(home, "Less"));
        assertEquals(1, flipper.getDisplayedChild());
        // Gestures on the flipper itself page too, and a rightward drag on the first page stays
        // there.
        swipe(flipper, 200, 300);
        assertEquals(0, flipper.getDisplayedChild());
        swipe(flipper, 200, 300);
        assertEquals(0, flipper.getDisplayedChild());
    }

    @Test
    public void eachLabelOpensItsScreen() {
        // All 37 modules are loaded, so every label from R.array.botones has a button.
        EventActivity home = home(37);
        String[] labels = home.getResources().getStringArray(R.array.botones);

        // Areality on a device that is not listed (Robolectric's own): a dialog, no screen, and the buttons still work.
        tap(button(home, "Areality"));
        assertNull(started(home));
        assertEquals(home.getString(R.string.devicenotsupported), message(ShadowAlertDialog.getLatestAlertDialog()));

        // Setting a listed manufacturer and model lets Areality open its screen in the loop that
        // follows.
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Pixel 4");
        for (int i = 0; i < labels.length; i++) {
            tap(button(home, labels[i]));
            // SCREENS[i] is the screen expected for labels[i], with its cat extra when there is
            // one.
            assertEquals(labels[i], SCREENS[i], started(home));
            controller.pause().resume();
        }
    }

    @Test
    public void theDrawerShowsTheUserAndItsEntriesWork() {
        // A second valid event makes the change-event entry visible in the drawer.
        Evento other = new Evento();
        other.setId(2);
        EventActivity home = home(10, other);
        // The user's name appears only after the /userinfourl answer arrives, hence the wait.
        assertTrue(Screens.settle(() -> ((TextView) home.findViewById(R.id.user)).getText().toString().equals("maria lopez")));
        assertEquals("maria@teva.test", ((TextView) home.findViewById(R.id.usermail)).getText().toString());
        // With the image "null", the drawer shows a generated letter drawable instead of a
        // downloaded picture.
        assertTrue(((ImageView) home.findViewById(R.id.profile_image)).getDrawable() instanceof TextDrawable);

        home.findViewById(R.id.rlmicuenta).performClick();
        Activity account = Screens.follow(home);
        assertTrue(account instanceof MyAccountActivity);
        assertTrue(Screens.texts(account).containsAll(Arrays.asList("My account", "maria lopez", "maria@teva.test")));

        home.findViewById(R.id.rlnotis).performClick();
        Activity notifications = Screens.follow(home);
        assertTrue(notifications instanceof NotificationsActivity);
        assertTrue(Screens.texts(notifications).contains("Notifications"));

        assertEquals(View.VISIBLE, home.findViewById(R.id.rlcambiarevento).getVisibility());
        home.findViewById(R.id.rlcambiarevento).performClick();
        // Changing event starts the event list and finishes the home, while close-session starts
        // the login screen.
        assertEquals("EventListActivity", started(home));
        assertTrue(home.isFinishing());
        home.findViewById(R.id.closesession).performClick();
        assertEquals("MainActivity", started(home));

        // Spanish: saved, and the screen restarts in it.
        home.findViewById(R.id.rlcambiaridioma).performClick();
        Dialog languages = ShadowDialog.getLatestDialog();
        ((RadioButton) languages.findViewById(R.id.radio_es)).setChecked(true);
        languages.findViewById(R.id.okbutton).performClick();
        assertEquals("es", home.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("lang", null));
        // The saved language restarts the home, and the new screen loads its grid and labels in
        // Spanish.
        Activity restarted = Screens.follow(home);
        assertTrue(Screens.settle(() -> flipper(restarted).getChildCount() > 0));
        assertEquals("Mi viaje", pages(restarted).get(0).split(",")[0]);
        assertTrue(Screens.texts(restarted).contains("Más"));
    }

    @Test
    public void aRoleOneUserIsAskedForLocationAndPostsEachFix() throws Exception {
        // A role-1 user whose picture is on the mock server: the home asks for location permission
        // and the drawer downloads the picture.
        answer("/eventmoduleinfourl", 200, modules(3));
        answer("/userinfourl", 200, user(1, "\"http://127.0.0.1:8080/files/maria.png\""));
        answer("/sendlocationurl", 200, "{\"data\":\"OK\"}");
        EventActivity home = open();
        assertTrue(Screens.settle(() -> shadowOf(home).getLastRequestedPermission() != null));
        // The drawer shows the user's picture.
        request("/files/maria.png");

        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(asked.requestedPermissions));
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant is recorded on the application and the result is then delivered by hand, after
        // which one location listener must be registered.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        LocationManager locations = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.4168);
        fix.setLongitude(-3.7038);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        // Idling the main looper lets the screen react to the simulated fix before the request is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The fix is posted as multipart form fields together with the token and the event id;
        // field() reads each value back.
        RecordedRequest sent = request("/sendlocationurl");
        assertEquals("t1", field(sent, "token"));
        assertEquals("1", field(sent, "eid"));
        assertEquals("40.4168", field(sent, "latitud"));
        assertEquals("-3.7038", field(sent, "longitud"));
    }

    @Test
    public void theModulesNamedOnlyOpenThePlainScreen() {
        // NAMED_ONLY lists the label indices whose modules open the plain module screen instead of
        // a screen of their own.
        EventActivity home = home(37);
        String[] labels = home.getResources().getStringArray(R.array.botones);
        for (int i : NAMED_ONLY) {
            tap(button(home, labels[i]));
            Activity screen = Screens.follow(home);
            TextView title = screen.findViewById(R.id.toolbar_title);
            assertEquals(labels[i], title.getText().toString());
            // The toolbar takes the colour from the module answer, not the colour stored by
            // session().
            assertEquals(Color.parseColor("#2E7D32"), ((ColorDrawable) screen.findViewById(R.id.toolbar_top).getBackground()).getColor());
            // The back arrow finishes the module screen, after which the home is resumed for the
            // next label.
            screen.findViewById(R.id.flecha).performClick();
            assertTrue(screen.isFinishing());
            controller.pause().resume();
        }
    }
}
