/*
 * Shows the home screen of one chosen event. It has a side drawer with account, event, language,
 * notification and sign-out entries, and a paged grid of buttons that open the event's module
 * screens. onCreate resolves the event from the intent extra or the shared Almacen application
 * object and asks the server for the event's modules; the OkHttp callback sorts them into
 * localized labels, builds a grid of one to five pages on the main thread, then fetches the user
 * profile, which may start location updates posted back to the server. The swipe listener and the
 * more/less buttons share the page state in pageIndex and totalPages. getTextoBoton,
 * getDrawableForText and goToModule all key on positions in one resource label array.
 */
package beldedor.solutions.teva.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.StateSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.akhgupta.easylocation.EasyLocationAppCompatActivity;
import com.akhgupta.easylocation.EasyLocationRequest;
import com.akhgupta.easylocation.EasyLocationRequestBuilder;
import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.location.LocationRequest;
import com.squareup.picasso.Picasso;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.activities.modules.AgendaActivity;
import beldedor.solutions.teva.activities.modules.AsistentesActivity;
import beldedor.solutions.teva.activities.modules.BadgeActivity;
import beldedor.solutions.teva.activities.modules.ChatsActivity;
import beldedor.solutions.teva.activities.modules.ContactosActivity;
import beldedor.solutions.teva.activities.modules.DocumentsActivity;
import beldedor.solutions.teva.activities.modules.EncuestasActivity;
import beldedor.solutions.teva.activities.modules.FacebookActivity;
import beldedor.solutions.teva.activities.modules.ForumActivity;
import beldedor.solutions.teva.activities.modules.GalleryActivity;
import beldedor.solutions.teva.activities.modules.HotelActivity;
import beldedor.solutions.teva.activities.modules.InstagramActivity;
import beldedor.solutions.teva.activities.modules.LinkedinActivity;
import beldedor.solutions.teva.activities.modules.LocationsActivity;
import beldedor.solutions.teva.activities.modules.MainActivitiesActivity;
import beldedor.solutions.teva.activities.modules.MuroActivity;
import beldedor.solutions.teva.activities.modules.MyTravelActivity;
import beldedor.solutions.teva.activities.modules.NewsActivity;
import beldedor.solutions.teva.activities.modules.NotificationsActivity;
import beldedor.solutions.teva.activities.modules.PackagesActivity;
import beldedor.solutions.teva.activities.modules.ParkingActivity;
import beldedor.solutions.teva.activities.modules.PatrocinadoresActivity;
import beldedor.solutions.teva.activities.modules.PresentacionesActivity;
import beldedor.solutions.teva.activities.modules.ProvidersActivity;
import beldedor.solutions.teva.activities.modules.SalasActivity;
import beldedor.solutions.teva.activities.modules.ScanCardActivity;
import beldedor.solutions.teva.activities.modules.SelfieActivity;
import beldedor.solutions.teva.activities.modules.SopaDeLetrasListActivity;
import beldedor.solutions.teva.activities.modules.SpeakersActivity;
import beldedor.solutions.teva.activities.modules.TransferActivity;
import beldedor.solutions.teva.activities.modules.TwitterActivity;
import beldedor.solutions.teva.activities.modules.VideoListActivity;
import beldedor.solutions.teva.activities.modules.YouTubeActivity;
import beldedor.solutions.teva.components.DecentViewFlipper;
import beldedor.solutions.teva.components.DecentViewFlipperNoPoints;
import beldedor.solutions.teva.components.TextViewNavView;
import beldedor.solutions.teva.model.Evento;
import beldedor.solutions.teva.model.User;
import beldedor.solutions.teva.utils.Almacen;
import beldedor.solutions.teva.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the EasyLocation activity base, which supplies requestLocationUpdates and calls back
 * into the on-location methods at the end of the class. Everything else is a plain app-compat
 * activity: a toolbar, a drawer and a view flipper whose pages are built in code.
 */
public class EventActivity extends EasyLocationAppCompatActivity {

    /**
     * The event picked from almacen's valid-event list in onCreate by id. When no id matches it
     * stays null and onCreate finishes. Its color fills every grid button and the language dialog
     * buttons, and its id is sent with the module, user and location requests.
     */
    private Evento evento;
    /**
     * The application object, cast from getApplication(). This screen reads and writes shared
     * state through it: the event id and event, the token, the colors, the logo and social URLs,
     * the chosen language, the parsed user, and the scan-user and HabemusChat flags.
     */
    private Almacen almacen;
    /**
     * Opened lazily by whichever of getLang or saveLang runs first, on the private file named
     * "prefs". Both methods read or write the language under the key "lang", so they must keep
     * using the same file name and key.
     */
    private SharedPreferences prefs;

    /**
     * Drawer profile picture. It gets a round one-letter avatar when the user has no image URL,
     * otherwise the image loaded by Glide and cropped to a circle.
     */
    private ImageView imagen;

    /**
     * The drawer and its toggle are created in onCreate only after the module request has been
     * enqueued. They are still ready before any callback touches the UI, since callbacks reach the
     * main thread through posted runnables.
     */
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * menuRl is the drawer menu container. Its background is replaced with almacen's color once
     * the module response has been parsed.
     */
    private RelativeLayout rl, menuRl;
    private TextView email;
    private TextView user;
    /**
     * Sign-out button. It starts MainActivity and finishes this screen, and after the module
     * response it gets almacen's color as background with white text.
     */
    private Button closeSession;

    /**
     * Filled by drawLogo from almacen's logo URL after the module response. It keeps whatever the
     * layout sets when the URL is null or the text "null".
     */
    private ImageView logo;

    /**
     * Drawer rows for switching event and language. The event row is hidden when the user has
     * exactly one valid event, and the language row opens ShowLanguageDialog.
     */
    private RelativeLayout cambiarEvento, cambiarIdioma;
    private TextViewNavView  cambiarIdiomatv, cambiarEventotv;

    /**
     * Drawer rows that open MyAccountActivity and NotificationsActivity. Neither closes this
     * screen, so back returns here.
     */
    private RelativeLayout seeNotifications, micuenta;
    private TextViewNavView seeNotificationstv, micuentatv;

    /**
     * Modules parsed from the module response by getModulesFromJSON. generateArray sorts this list
     * in place before building labels, so the field keeps the sorted order afterwards.
     */
    private ArrayList<beldedor.solutions.teva.model.Module> arrayModules;

    /**
     * Start and end dates of the event, parsed in onCreate from the event's string fields by
     * Utils.getDateFromString.
     */
    private Date start, end;
    /**
     * Holds one TableLayout per page, added in page order by the Generate methods. Each builder
     * also sets the flip listener that clears buttonClicked after a page change.
     */
    private DecentViewFlipperNoPoints vFlipper;
    /**
     * X position of the last ACTION_DOWN seen by parentListener. It is a single field shared by
     * every view that uses the listener, and it is compared with the ACTION_UP position to tell a
     * swipe from a tap.
     */
    private float startX;

    /**
     * Page flags read at the end of each builder to decide which tables go into the flipper.
     * dosTablas and tresTablas are set by the loops when an index reaches page 2 or page 3.
     * cuatroTablas and cincoTables are set by the module callback before it calls the four- or
     * five-page builder.
     */
    private boolean dosTablas = false;
    private boolean tresTablas = false;
    private boolean cuatroTablas = false;
    private boolean cincoTables = false;

    /**
     * One TableLayout per page, each given three TableRows. Every Generate method creates fresh
     * instances, so the tables from an earlier build are never reused.
     */
    private TableLayout table1;
    private TableLayout table2;
    private TableLayout table3;
    private TableLayout table4;
    private TableLayout table5;

    /**
     * Progress dialog shown at the start of onCreate. It is dismissed when a grid has been added
     * to the flipper, or before the login prompt on a session-expired response.
     */
    private Dialog dialog;
    /**
     * Language chooser built each time ShowLanguageDialog runs. The field keeps the latest one so
     * its button listeners can dismiss it.
     */
    private Dialog customDialog;

    /**
     * Filled once in onCreate from the two fixed lists. isMyDeviceSupported matches the device
     * name against both before the Areality module can open.
     */
    private ArrayList<String> supportedManufacturers;
    private ArrayList<String> supportedModels;

    /**
     * Localized labels of the active modules, in the sorted module order. Its size picks the grid
     * builder in the module callback, and each label becomes one button.
     */
    private ArrayList<String> arrayBotones;
    /**
     * Page the flipper shows, counted from 1. Swipes change it only within 1 to totalPages. The
     * more and less buttons change it by one without a range check, because each is placed only on
     * a page that has the neighbour it leads to.
     */
    private int pageIndex = 1;
    /**
     * Upper bound for swipe navigation. The builders overwrite it as the label index crosses page
     * boundaries and set the final count at their end.
     */
    private int totalPages = 1;

    /**
     * Guard that lets one tap start one module screen. goToModule sets it before deciding which
     * screen to open.
     */
    private boolean moduleOpen = false;
    /**
     * Debounce for the more and less buttons. A press sets it, and it is cleared 500 ms after the
     * flipper reports a flip, so presses during the slide animation are ignored.
     */
    private boolean buttonClicked = false;

    /**
     * Language code used for the locale. It is read from preferences in onCreate, and the language
     * dialog replaces it with "en" or "es" before saving it.
     */
    private String lang = "";

    /**
     * Result of the latest device check for the Areality module. goToModule assigns it and tests
     * it in the same step.
     */
    private boolean supported;
    /**
     * Event id from the intent extra, or the one already stored in almacen when reading the extra
     * throws.
     */
    private int idEvento;

    /**
     * Background chosen by view state: gd when state_accelerated is set, gd2 for every other
     * state. Both are flat fills in the event color with a 30 px corner radius. Only the first row
     * of GenerateTable's up-to-16 layout uses it; every other button uses gd directly.
     */
    private StateListDrawable stateListDrawable;
    private GradientDrawable gd, gd2;

    /**
     * Localized module labels from R.array.botones. Positions 0 to 36 are fixed keys shared by
     * getTextoBoton, getDrawableForText and goToModule, so the array must keep that order and at
     * least 37 entries in every language.
     */
    private String[] textosBotones;

    /**
     * Builds the static parts of the screen and starts the module request. The button grid is
     * built later, on the main thread, from the response callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView, so the spinner is already up while the layout inflates and
        // the request runs. The grid builders and the session-expired path dismiss it.
        ShowDialog();

        setContentView(R.layout.event_layout);

        // The device lists for the Areality check are filled before any grid button can exist, so
        // goToModule always finds them populated.
        supportedManufacturers = getSupportedManufacturers();
        supportedModels = getSupportedModels();


        menuRl = findViewById(R.id.menurl);

        /** Cargamos el idioma de las SharedPreferences */
        lang = getLang();
        // The locale is applied before the toolbar and drawer strings are read and before the
        // label array is loaded. Every getString below therefore comes out in the saved language.
        setLocale(lang);

        logo = findViewById(R.id.logo);

        Utils.changeLang(lang, this);

        Toolbar myToolbar = findViewById(R.id.toolbar_top);
        TextView toolbarTitle = myToolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(myToolbar); // Setting toolbar as the ActionBar with setSupportActionBar() call
        // Hides the default action bar title. The event name goes into the custom toolbar_title
        // view once the event is known.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Aceleración por hardware para la ventana
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // almacen must be set before the next block, which stores the event id in it.
        almacen = (Almacen) getApplication();


        /** Cogemos al intent los datos del evento seleccionado */
        try {
            // If the intent has no extras bundle, getExtras returns null and the call throws; the
            // empty catch swallows it and the id already in almacen is used. If the bundle exists
            // without the key, getInt returns 0 and 0 is stored.
            this.idEvento = getIntent().getExtras().getInt("idEvento");
            almacen.setIdEvento(idEvento);

        }catch (Exception e) {

        }

        // Reads the id back from almacen, so both paths above end with the same value in this
        // field.
        this.idEvento = almacen.getIdEvento();
        // Stores the language so screens opened from here can read it from almacen.
        almacen.setChosenLang(lang);

        // Reset on every creation. getDrawableForText turns it on again while the grid is built if
        // the scan card label is present, so the flag only reflects the current event.
        almacen.setShowScanUserButton(false);

        // Tints the back and forward arrow drawables with almacen's stored background color using
        // MULTIPLY. onResume sets a white SRC_ATOP filter on the same resources afterwards.
        getDrawable(R.drawable.atras).setColorFilter(Color.parseColor(almacen.getBgColor()), PorterDuff.Mode.MULTIPLY);
        getDrawable(R.drawable.adelante).setColorFilter(Color.parseColor(almacen.getBgColor()), PorterDuff.Mode.MULTIPLY);

        // The toolbar keeps its layout color when no color has been stored in almacen yet.
        if(almacen.getColor() != null)
            myToolbar.setBackgroundColor(Color.parseColor(almacen.getColor()));

        rl = findViewById(R.id.rl);
        vFlipper = findViewById(R.id.vflipper);
        micuenta = findViewById(R.id.rlmicuenta);
        micuentatv = findViewById(R.id.micuenta);
        cambiarEvento = findViewById(R.id.rlcambiarevento);
        cambiarEventotv = findViewById(R.id.cambiarevento);
        cambiarIdioma = findViewById(R.id.rlcambiaridioma);
        cambiarIdiomatv = findViewById(R.id.cambiaridioma);
        seeNotifications = findViewById(R.id.rlnotis);
        seeNotificationstv = findViewById(R.id.notifications);
        closeSession = findViewById(R.id.closesession);
        user = findViewById(R.id.user);
        email = findViewById(R.id.usermail);
        imagen = findViewById(R.id.profile_image);



        // Placeholder text until the user request fills in the full name.
        user.setText("Soy un usuario");

        micuentatv.setText(getString(R.string.myaccount));
        micuentatv.setDrawable(getDrawable(R.drawable.micuentanegro));
        // Opens the account screen on top of this one; this screen stays in the back stack.
        micuenta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EventActivity.this, MyAccountActivity.class));
            }
        });
        cambiarEventotv.setText(getString(R.string.changeevent));
        // Switching events finishes this screen, so the event list takes its place instead of
        // stacking on top of it.
        cambiarEvento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EventActivity.this, EventListActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // With a single valid event there is nothing to switch to, so the row is removed from the
        // layout.
        if(almacen.getEventosValidos().size() == 1)
            cambiarEvento.setVisibility(View.GONE);

        cambiarIdiomatv.setText(getString(R.string.language));
        cambiarIdiomatv.setDrawable(getDrawable(R.drawable.idioma));
        cambiarIdioma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog restarts this screen only if the user presses OK.
                ShowLanguageDialog();
            }
        });

        seeNotificationstv.setText(getString(R.string.notifications));
        Drawable bell = getDrawable(android.R.drawable.ic_popup_reminder);
        // Tints the platform bell icon black; SRC_ATOP keeps the icon's shape and replaces its
        // colors.
        bell.setColorFilter(getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        seeNotificationstv.setDrawable(bell);
        seeNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EventActivity.this, NotificationsActivity.class);
                startActivity(intent);
            }
        });
        // Sign-out starts MainActivity and finishes this screen. Nothing stored in almacen or in
        // preferences is cleared here.
        closeSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EventActivity.this, MainActivity.class));
                finish();

            }
        });



        // Shared by the flipper and every grid button, so a swipe that starts on a button still
        // changes the page. Because it returns true it consumes every event, and the view's own
        // click handling never runs; taps reach the click listeners only through the performClick
        // calls below.
        parentListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Only the down and up actions matter; move and cancel events are consumed without
                // any effect.
                switch (motionEvent.getActionMasked()) {

                    case MotionEvent.ACTION_DOWN:
                        // getX is relative to the touched view. Down and up come from the same
                        // view, so their difference is a plain horizontal distance in pixels.
                        startX = motionEvent.getX();
                        break;

                    case MotionEvent.ACTION_UP:
                        float endX = motionEvent.getX();

                        // A leftward move of more than 10 px shows the next page if one exists.
                        // Example: down at 200 and up at 150 gives 50; with pageIndex 1 and
                        // totalPages 3 the index becomes 2 and the flipper slides left.
                        if (startX > endX && startX - endX > 10) {

                            if(pageIndex < totalPages){
                                pageIndex++;
                                vFlipper.setInAnimation(EventActivity.this, R.anim.transition_in_left);
                                vFlipper.setOutAnimation(EventActivity.this, R.anim.transition_out_left);
                                vFlipper.showNext();
                            }

                        } else if (startX - endX > 0 && startX - endX < 10) {
                            view.performClick();
                        }

                        // The absolute distance is used for the rightward test. Example: down at
                        // 100 and up at 180 gives distance 80; pageIndex 2 becomes 1 and the
                        // flipper slides right. On page 1 nothing happens.
                        float distance = Math.abs(startX - endX);

                        if (startX < endX && distance > 10) {

                            if(pageIndex > 1){
                                pageIndex--;
                                vFlipper.setInAnimation(EventActivity.this, R.anim.transition_in_right);
                                vFlipper.setOutAnimation(EventActivity.this, R.anim.transition_out_right);
                                vFlipper.showPrevious();
                            }

                        } else if (distance < 10 && distance != 0) {
                            view.performClick();
                        }
                        // A touch that ends exactly where it started counts as a tap and fires the
                        // view's click listener.
                        if (startX - endX == 0) {
                            view.performClick();
                        }

                        break;
                }

                return true;
            }
        };


        /** Obtenemos los textos de los botones del fichero strings */
        textosBotones = getResources().getStringArray(R.array.botones);

        /** Recorremos el ArrayList de eventos válidos del usuario para guardar el evento seleccionado */
        for (int i = 0; i < almacen.getEventosValidos().size(); i++) {
            // Picks the valid event whose id matches. If ids repeat, the last match wins. If none
            // matches, evento stays null, no module request is sent and the screen closes.
            if(idEvento==almacen.getEventosValidos().get(i).getId()){
                evento = almacen.getEventosValidos().get(i);
            }
        }

        // Everything below that builds the drawer and the gradients runs only with an event;
        // without one the else branch finishes and returns.
        if(evento !=null){
            toolbarTitle.setText(evento.getName());
            // Stored so the module screens and the language dialog can read the current event from
            // almacen.
            almacen.setEvento(evento);

            /** Comprobamos que exista conexión a internet */
            if(Utils.isInternetAvailable(this)){
                // A new OkHttp client for this one request. enqueue runs the call on an OkHttp
                // worker thread and delivers both callbacks there, not on the main thread, which
                // is why every UI change below is wrapped in runOnUiThread.
                OkHttpClient client = new OkHttpClient();

                /** Generamos la URL con los campos necesarios para realizar la llamada al servidor */
                HttpUrl url = HttpUrl.parse(getString(R.string.eventmoduleinfourl)).newBuilder()
                        .build();

                // The URL comes unchanged from resources; the event id and the token travel as the
                // eid and token headers.
                final String urlFuente = url.toString();;

                client.newCall(new Request.Builder().addHeader("eid", String.valueOf(evento.getId())).addHeader("token", almacen.getToken()).url(urlFuente).build()).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A network failure shows the request-error alert on the main
                                // thread, and no grid is built.
                                Utils.ShowAlertDialogClose(getString(R.string.errorinrequest), EventActivity.this, EventActivity.this);

                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // isSuccessful covers status codes 200 to 299. Any other status goes to
                        // the session check in the else branch.
                        if(response.isSuccessful()){
                            // Reset before parsing; generateArray replaces it just below.
                            arrayBotones = new ArrayList<>();
                            // string() reads the whole body and closes it, so the body is read
                            // exactly once in each branch.
                            String res = response.body().string();

                            Log.i("EventActivity", res);
                            // Runs on this worker thread. It stores colors, logo and social URLs
                            // in almacen and posts the drawer recoloring to the main thread
                            // itself.
                            arrayModules = getModulesFromJSON(res);
                            // Needs arrayModules from the line above. It sorts that list and keeps
                            // one label per active module.
                            arrayBotones = generateArray();

                            /** Dibujamos en el hilo principal el logo del cliente*/
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Posted after getModulesFromJSON has stored the logo URL, so
                                    // drawLogo sees the URL from this response.
                                    drawLogo();
                                }
                            });


                            // Chooses the builder by label count n. n > 30 gives five pages, n <=
                            // 9 one page, n from 24 to 30 four pages, and n from 10 to 23 goes to
                            // GenerateTable, which makes two or three pages. Example: 23 labels
                            // fail the != 23 test and use GenerateTable; 24 labels set totalPages
                            // to 4 and use GenerateFourTable.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if(arrayBotones.size() > 30){

                                        Log.i("EventActivity", "5 Tablas");
                                        // totalPages and the flag are set before the builder runs,
                                        // because the builder reads the flag at its end to add the
                                        // fourth and fifth tables and to restore the page count.
                                        totalPages = 5;
                                        cincoTables = true;
                                        GenerateFiveTable(arrayBotones);

                                    }else{
                                        // Nine labels or fewer fill a single 3x3 page, so no more
                                        // or less buttons are needed.
                                        if(arrayBotones.size()<=9){
                                            Log.i("EventActivity", "1 Tabla");

                                            GenerateOneTable(arrayBotones);
                                        }else{
                                            if(arrayBotones.size()>22){
                                                if(arrayBotones.size() != 23){
                                                    Log.i("EventActivity", "4 Tablas");
                                                    // Same pattern as the five-page case: the flag must
                                                    // be set before the builder so it adds table4 and
                                                    // restores totalPages to 4.
                                                    totalPages = 4;
                                                    cuatroTablas = true;

                                                    GenerateFourTable(arrayBotones);

                                                }else{
                                                    // Exactly 23 labels fit GenerateTable's three pages,
                                                    // whose last row holds indices 20, 21 and 22, so no
                                                    // fourth page is needed.
                                                    GenerateTable(arrayBotones);
                                                }

                                            }else{
                                                // 10 to 22 labels: GenerateTable makes two pages up
                                                // to 16 labels and three above that.
                                                GenerateTable(arrayBotones);
                                            }
                                        }
                                    }

                                }
                            });

                            /** Obtenemos la información del usuario y su token asociado */
                            ObtenerDatosUsuario(idEvento, almacen.getToken());

                        }else {
                            // The whole error body is compared with the sessionexpired string
                            // resource to tell an expired token from any other failure.
                            String res = response.body().string();

                            if(res.equals(getString(R.string.sessionexpired))){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Dismisses the spinner before the login prompt, since
                                        // this path builds no grid.
                                        if(dialog != null && dialog.isShowing())
                                            dialog.dismiss();

                                        Utils.ShowAlertDialogLogin(EventActivity.this, EventActivity.this);
                                    }
                                });

                            }else{
                                if(dialog != null && dialog.isShowing())
                                    dialog.dismiss();
                                /** Comprobamos el código de respuesta si diferente de 200 (OK) */
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.ShowAlertDialogClose(getString(R.string.errorinrequest), EventActivity.this, EventActivity.this);
                                    }
                                });
                            }

                        }
                    }
                });

            }else{
                /** Si no hay conexión se mostrará un Toast para indicarlo al usuario */
                Toast.makeText(EventActivity.this, getString(R.string.nointernet), Toast.LENGTH_LONG).show();
                // finish() does not stop onCreate: the drawer and gradients below are still built
                // before the screen closes.
                finish();
            }

        }else{
            // There is no event to show.
            finish();
            return;
        }


        // Reached only with a non-null event, because the null case returns above.
        start = Utils.getDateFromString(evento.getStartDate());
        end = Utils.getDateFromString(evento.getEndDate());

        mDrawerLayout = findViewById(R.id.drawer_layout);
        // The options menu is invalidated on every open and close, so it is rebuilt to match the
        // drawer state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, 0, 0) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }
        };
        // With the drawer indicator off, the toggle shows the menu drawable as the home icon and
        // sends toolbar navigation clicks to the listener set below instead of handling them
        // itself.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.menu, getTheme());
        mDrawerToggle.setHomeAsUpIndicator(drawable);
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the start drawer: closes it when visible, opens it otherwise.
                if (mDrawerLayout.isDrawerVisible(Gravity.START))
                    mDrawerLayout.closeDrawer(Gravity.START);
                else
                    mDrawerLayout.openDrawer(Gravity.START);
            }
        });

        // Shows the home slot in the action bar that holds the menu icon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Built here, after the request has been enqueued but still inside onCreate. The response
        // callbacks reach the main thread only through posted runnables, which run after onCreate
        // returns, so gd and stateListDrawable exist before any button uses them.
        stateListDrawable = new StateListDrawable();

        // Both gradient stops are the event color, so gd and gd2 are flat fills; the radius of 30
        // px rounds the button corners. parseColor needs a color string it can parse.
        int[] colorsOne = {Color.parseColor(evento.getColor()), Color.parseColor(evento.getColor())};
        gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colorsOne);
        gd.setCornerRadius(30);

        gd2 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colorsOne);
        gd2.setCornerRadius(30);

        // A StateListDrawable uses the first state that matches, so the wildcard state must be
        // added last; added first it would match every state and hide gd.
        stateListDrawable.addState(new int[] {android.R.attr.state_accelerated},gd);
        stateListDrawable.addState(StateSet.WILD_CARD,gd2);



    }

    // returns a list of supported models
    private ArrayList<String> getSupportedModels() {
        // Model name fragments. isMyDeviceSupported compares them by case-insensitive substring
        // with the device name, and an entry counts only when the name also contains a listed
        // manufacturer.
        ArrayList<String> supportedModels = new ArrayList<>();

        supportedModels.add("Zenfone AR");
        supportedModels.add("Zenfone ARES");

        supportedModels.add("Pixel 3a");
        supportedModels.add("Pixel 4");

        supportedModels.add("Mate 20");

        supportedModels.add("Nova 3");
        supportedModels.add("Nova 4");

        supportedModels.add("P20");
        supportedModels.add("P30");

        supportedModels.add("Porsche Design Mate");
        supportedModels.add("Y9 2019");

        supportedModels.add("G7");
        supportedModels.add("G8");

        supportedModels.add("Q6");
        supportedModels.add("Q7");
        supportedModels.add("Q8");
        supportedModels.add("Stylo 5");


        supportedModels.add("moto g7");
        supportedModels.add("moto one");

        supportedModels.add("moto z3");
        supportedModels.add("moto z4");

        supportedModels.add("OnePlus 7");


        supportedModels.add("A8");
        supportedModels.add("A30");
        supportedModels.add("A40");
        supportedModels.add("A50");

        supportedModels.add("Note10");

        supportedModels.add("S7");
        supportedModels.add("S8");
        supportedModels.add("S9");
        supportedModels.add("S10");

        supportedModels.add("ZX3");

        supportedModels.add("5");

        supportedModels.add("Mi 8");
        supportedModels.add("Mi 9");

        supportedModels.add("Redmi K20");

        return supportedModels;
    }

    // returns a list of supported manufacturers
    private ArrayList<String> getSupportedManufacturers() {
        // Manufacturer names. isMyDeviceSupported needs one of these in the device name before it
        // tests any model, compared case-insensitively.
        ArrayList<String> supportedManufacturers = new ArrayList<>();

        supportedManufacturers.add("Asus");
        supportedManufacturers.add("Google");
        supportedManufacturers.add("Huawei");
        supportedManufacturers.add("LG");
        supportedManufacturers.add("Motorola");
        supportedManufacturers.add("OnePlus");
        supportedManufacturers.add("Samsung");
        supportedManufacturers.add("Sony");
        supportedManufacturers.add("Xiaomi");


        return supportedManufacturers;
    }

    public void setLocale(String lang) {

        // Builds a Locale from the bare language code, for example "en" or "es", and writes it
        // into this activity's resource configuration so later getString calls use that language.
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

    }

    /* Método que obtiene la imagen del cliente y la pinta en el ImageView*/
    private void drawLogo() {


        // The server can send the word null as text, so both a null value and the text "null" skip
        // loading. Otherwise Picasso parses the URL and loads the image into logo asynchronously.
        if (almacen.getUrlLogo() != null && !almacen.getUrlLogo().equalsIgnoreCase("null")) {

            Uri image = Uri.parse(almacen.getUrlLogo());
            Picasso.get().load(image).into(logo);
        }

    }

    /* Método que guarda en las sharedpreferences el idioma elegido por el usuario */
    private void saveLang() {

        // Opens the same "prefs" file that getLang uses if this is the first access. apply writes
        // in the background, and getLang reads the value back when the screen restarts.
        if (prefs == null) {
            prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lang", lang);
        editor.apply();
    }

    /* Método que obtiene el idioma guardado en las sharedpreferences */
    private String getLang() {
        // Default is the language of the current app configuration. It is used only when no "lang"
        // entry has been saved in preferences.
        String lang = getApplicationContext().getResources().getConfiguration().locale.getLanguage();

        if (prefs == null) {
            prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        }

        // A saved value wins over the device language, so a choice made in the dialog survives
        // restarts.
        lang = prefs.getString("lang", lang);

        return lang;
    }

    /* Método que muestra el diálgo asociado al idioma */
    private void ShowLanguageDialog() {
        // Uses the translucent dialog theme with no title bar.
        customDialog = new Dialog(EventActivity.this,
                R.style.Theme_Dialog_Translucent);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Not cancelable: back press and outside taps do nothing, and the dialog closes only
        // through its two buttons.
        customDialog.setCancelable(false);

        //Content view of the custom dialog
        customDialog.setContentView(R.layout.language_dialog_layout);

        Button okbutton = customDialog.findViewById(R.id.okbutton);
        // Both buttons take the current event's color from almacen, so the event must already have
        // been stored there.
        okbutton.setBackgroundColor(Color.parseColor(almacen.getEvento().getColor()));
        okbutton.setTextColor(getColor(R.color.white));


        Button cancelbutton = customDialog.findViewById(R.id.cancelbutton);
        cancelbutton.setTextColor(getColor(R.color.white));
        cancelbutton.setBackgroundColor(Color.parseColor(almacen.getEvento().getColor()));

        final RadioGroup languages = customDialog.findViewById(R.id.languagerg);

        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                customDialog.dismiss();

                // With neither radio button checked, lang keeps its current value and is saved
                // again unchanged.
                if (languages.getCheckedRadioButtonId() == R.id.radio_en){
                    lang = "en";
                }else if (languages.getCheckedRadioButtonId() == R.id.radio_es) {
                    lang = "es";
                }

                // Saves first, so the restarted screen reads the new language back from
                // preferences in its own onCreate.
                saveLang();
                almacen.setChosenLang(lang);
                Utils.changeLang(lang, EventActivity.this);
                // Finishing and starting the same intent recreates the screen, so onCreate applies
                // the new locale and rebuilds every label and button. The original extras come
                // along, including idEvento.
                finish();
                startActivity(getIntent());
            }
        });

        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                customDialog.dismiss();
            }
        });

        customDialog.show();

    }

    /* Método para obtener los módulos activos del evento en una lista */
    private ArrayList<beldedor.solutions.teva.model.Module> getModulesFromJSON(String result) {

        // Expected shape: an object whose data member holds the five social URL fields, logo,
        // color, bgColor and a modules array of objects with name, active and order.
        ArrayList<beldedor.solutions.teva.model.Module> arrayModules = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(result);

            // A missing data object throws here, and the method returns an empty list without
            // storing anything in almacen.
            JSONObject data = jsonObject.getJSONObject("data");

            String socialTwitter = data.getString("socialTwitter");
            String socialFacebook = data.getString("socialFacebook");
            String socialInstagram = data.getString("socialInstagram");
            String socialLinkedin = data.getString("socialLinkedin");
            String socialYoutube = data.getString("socialYoutube");
            String logoUrl = data.getString("logo");

            // These values are kept in almacen beyond this screen. If any getString above throws,
            // none of these setters run, so almacen keeps its older values.
            almacen.setTwitterUrl(socialTwitter);
            almacen.setFacebookUrl(socialFacebook);
            almacen.setInstagramUrl(socialInstagram);
            almacen.setColor(data.getString("color"));
            almacen.setBgColor(data.getString("bgColor"));
            almacen.setUrlLogo(logoUrl);
            almacen.setLinkedinUrl(socialLinkedin);
            almacen.setYoutubeUrl(socialYoutube);

            // Modules are read in server order; generateArray sorts them afterwards.
            JSONArray arrayMenu = data.getJSONArray("modules");

            for (int i = 0; i < arrayMenu.length(); i++) {

                beldedor.solutions.teva.model.Module module = new beldedor.solutions.teva.model.Module();
                JSONObject moduleObject = arrayMenu.getJSONObject(i);


                // getString, getBoolean and getInt throw on a missing key, which ends parsing at
                // that module and skips all later ones.
                module.setName(moduleObject.getString("name"));
                Log.i("EventActivity", "Metemos " + moduleObject.getString("name"));
                module.setActive(moduleObject.getBoolean("active"));
                module.setOrder(moduleObject.getInt("order"));

                arrayModules.add(module);

            }

        } catch (JSONException e) {
            // On a JSON error, the modules read so far are still returned, so a partly valid
            // response gives a shorter grid.
            e.printStackTrace();
        }

        // Posted because this method runs on the OkHttp worker thread. The color read here is the
        // new one only if parsing got as far as storing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                menuRl.setBackgroundColor(Color.parseColor(almacen.getColor()));
                closeSession.setBackgroundColor(Color.parseColor(almacen.getColor()));
                closeSession.setTextColor(getColor(R.color.white));

            }
        });
        return arrayModules;

    }

    /** Método para obtener la info del usuario*/
    private void ObtenerDatosUsuario(int idEvento, String token) {



        // Called from the module response callback on a worker thread, only after the modules
        // request succeeded. Like that request, it sends the event id and token as headers.
        OkHttpClient client = new OkHttpClient();

        HttpUrl url = HttpUrl.parse(getString(R.string.userinfourl)).newBuilder()

                .build();

        final String urlFuente = url.toString();

        client.newCall(new Request.Builder().addHeader("eid", String.valueOf(idEvento)).addHeader("token", token).url(urlFuente).build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                // A network failure here shows the request-error alert, but the grid has already
                // been built by then.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.ShowAlertDialogClose(getString(R.string.errorinrequest), EventActivity.this, EventActivity.this);
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if(response.isSuccessful()){

                    // string() reads and closes the body, so it is read once.
                    String res = response.body().string();

                    // Parses the first element of data into a User and stores it in almacen when
                    // every field could be read.
                    final User usuario = saveUserName(res);

                    // Location updates start only for roles 1 and 6. The role is read from
                    // almacen's current user, not from the local usuario.
                    if ((almacen.getCurrentUser().getRole() == 1) || (almacen.getCurrentUser().getRole() == 6)){
                        /** Para estos roles se solicitan actualizaciones de la ubicación GPS */

                        LocationRequest mLocationRequest = new LocationRequest()
                                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                                .setInterval(300000)
                                .setFastestInterval(300000);

                        // Both intervals are 300000 ms, so updates come no more often than every
                        // five minutes. setFallBackToLastLocationTime is given 3000.
                        final EasyLocationRequest easyLocationRequest =
                                new EasyLocationRequestBuilder()
                                        .setLocationRequest(mLocationRequest)
                                        .setFallBackToLastLocationTime(3000)
                                        .build();

                        // requestLocationUpdates is called on the main thread; each new location
                        // arrives later in onLocationReceived.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                requestLocationUpdates(easyLocationRequest);

                            }
                        });

                    }


                    /** Dibujamos el resultado en el hilo principal */
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Name and email from the response replace the placeholder texts, and
                            // both are colored white.
                            user.setText(usuario.getFullUserName());
                            email.setText(usuario.getEmail());

                            user.setTextColor(getColor(R.color.white));
                            email.setTextColor(getColor(R.color.white));
                        }
                    });

                    // An image field that is absent or holds the text "null" gets a letter avatar
                    // instead of a picture.
                    if(usuario.getImageUrl() == null || usuario.getImageUrl().equals("null")) {

                        try {
                            String str = usuario.getFullUserName();
                            // Takes the first character of the full name and upper-cases it.
                            // Example: "guest user" gives "G". A null name throws
                            // NullPointerException here, and the catch below handles it.
                            str = str.substring(0, 1).toUpperCase();

                            // TextDrawable draws the letter on a round background in almacen's
                            // bgColor; it is built on this worker thread and only set on the image
                            // view in the posted task.
                            TextDrawable drawable = TextDrawable.builder()
                                    .buildRound(str, Color.parseColor(almacen.getBgColor()));

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imagen.setImageDrawable(drawable);
                                }
                            });

                        } catch (NullPointerException e) {
                            // A missing full name means there is no usable user, so the screen
                            // shows the nouser message and closes.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Toast.makeText(EventActivity.this, getString(R.string.nouser), Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            });

                        }

                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Glide loads the URL into the avatar and crops it to a circle.
                                Uri image = Uri.parse(usuario.getImageUrl());

                                Glide.with(EventActivity.this)
                                        .load(image)
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                        .into(imagen);
                            }
                        });
                    }


                } else {

                    // Same session check as the module request: a body equal to the sessionexpired
                    // string shows the login prompt, and any other body shows the close alert.
                    String res = response.body().string();

                    if(res.equals(getString(R.string.sessionexpired))){

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.ShowAlertDialogLogin(EventActivity.this, EventActivity.this);
                            }
                        });

                    }else{
                        /** Comprobamos el código de respuesta si diferente de 200 (OK) */
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.ShowAlertDialogClose(getString(R.string.errorinrequest), EventActivity.this, EventActivity.this);
                            }
                        });
                    }

                }
            }
        });
    }

    /**
     * Método que obtiene los datos del usuario de la respuesta del servidor
     * y los guarda en el Almacen.
     */
    private User saveUserName(String result) {
        // Returned even when parsing fails, so callers always get a non-null User whose unread
        // fields keep their defaults.
        User user = new User();

        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only the first element of the data array is read. An empty array throws
            // JSONException, and almacen keeps its previous user.
            JSONObject jsonObject2 = jsonObject.getJSONArray("data").getJSONObject(0);
            user.setUserId(jsonObject2.getInt("uid"));
            user.setUserName(jsonObject2.getString("username"));
            user.setFullUserName(jsonObject2.getString("fullname"));
            user.setRole(jsonObject2.getInt("role"));
            user.setStatus(jsonObject2.getBoolean("status"));
            user.setEmail(jsonObject2.getString("email"));
            user.setImageUrl(jsonObject2.getString("image"));
            user.setQr(jsonObject2.getString("qr"));
            user.setShare(jsonObject2.getBoolean("share"));

            // Runs only after every field above has parsed, so a partly read user is returned but
            // never stored.
            almacen.setUser(user);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return user;
    }

    /* Método que genera el array con los textos de los botones */
    private ArrayList<String> generateArray() {



        // Turns the parsed modules into button labels. Inactive modules are dropped, and each
        // active one becomes its localized label, in the order produced by the sort.
        ArrayList<String> textos = new ArrayList<>();

        // Collections.sort uses the module type's natural ordering and sorts the shared field in
        // place, so arrayModules keeps this order afterwards.
        Collections.sort(arrayModules);

        // Duplicate module names produce duplicate labels and therefore duplicate buttons.
        for (int i = 0; i < arrayModules.size(); i++) {
            if (arrayModules.get(i).isActive())
                textos.add(getTextoBoton(arrayModules.get(i).getName()));
            }

        return textos;
    }

    /* Método que devuelve el texto del botón conociendo su String */
    private String getTextoBoton(String string) {

        // Logs the raw module name before mapping it.
        Log.i("EventActivity", "En getTextoBoton: " + string);
        String result;
        // Maps server module names to positions in the label array, comparing case-sensitively, so
        // mixed-case keys such as "Package" and "Alphabet Soup" must match exactly. Example:
        // "agenda" gives textosBotones[2], and "games" gives textosBotones[35].
        switch (string){
            case "travels":
                result = textosBotones[0];
                break;
            case "hotel":
                result = textosBotones[1];
                break;
            case "agenda":
                result = textosBotones[2];

                break;
            case "speakers":
                result = textosBotones[3];

                break;
            case "documents":
                result = textosBotones[4];
                break;
            case "locations":
                result = textosBotones[5];
                break;
            case "contacts":
                result = textosBotones[6];

                break;
            case "polls":
                result = textosBotones[7];
                break;
            case "badge":
                result = textosBotones[8];
                break;
            case "forum":
                result = textosBotones[9];

                break;
            case "gallery":
                result = textosBotones[10];
                break;
            case "chats":
                result = textosBotones[11];
                break;
            case "wall":
                result = textosBotones[12];

                break;
            case "attendants":
                result = textosBotones[13];

                break;
            case "twitter":
                result = textosBotones[14];

                break;
            case "facebook":
                result = textosBotones[15];

                break;
            case "instagram":
                result = textosBotones[16];

                break;
            case "scancard":
                result = textosBotones[17];

                break;
            case "providers":
                result = textosBotones[18];

                break;
            case "activity":
                result = textosBotones[19];

                break;
            case "transfer":
                result = textosBotones[20];

                break;
            case "news":
                result = textosBotones[21];

                break;
            case "linkedin":
                result = textosBotones[22];
                break;
            case "youtube":
                result = textosBotones[23];
                break;
            case "sponsors":
                result = textosBotones[24];

                break;
            case "Package":
                result = textosBotones[25];
                break;

            case "activity gincana":
                result = textosBotones[26];
                break;
            case "activity questions":
                result = textosBotones[27];
                break;
            case "activity areality":
                result = textosBotones[28];
                break;
            case "activity treasure quest":
                result = textosBotones[29];
                break;
            case "video":
                result = textosBotones[30];
                break;
            case "parking":
                result = textosBotones[31];
                break;
            case "presentation":
                result = textosBotones[32];
                break;
            case "virtual event":
                result = textosBotones[33];
                break;
            case "Alphabet Soup":
                result = textosBotones[34];
                break;
            case "games":
                result = textosBotones[35];
                break;
            case "selfie":
                result = textosBotones[36];
                break;

                // Any other name gives an empty label. Such a button gets no icon, and tapping it
                // opens no screen unless an array entry is itself empty.
                default:
                    result = "";
                    break;
        }

        return result;
    }

    /** Método que muestra el diálogo de progreso */
    private void ShowDialog(){

        // Builds an AlertDialog around the progressdialog layout and keeps it in dialog so that
        // the builders and the session-expired path can dismiss it. setCancelable is not called,
        // so a back press can close it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(R.layout.progressdialog);
        dialog = alertDialog.create();
        dialog.show();

    }

    /**
     * Assigned in onCreate before any grid exists; every builder attaches it to each button and to
     * the flipper.
     */
    private View.OnTouchListener parentListener;

    /** Método con cinco tablas de tres columnas para configurar la botonera del evento */
    private void GenerateFiveTable(ArrayList<String> textosBotones){

        // Layout for more than 30 labels, in 3x3 pages. Page 1: 0,1,2 / 3,4,5 / 6,7,more. Page 2:
        // less,8,9 / 10,11,12 / 13,14,more. Page 3: less,15,16 / 17,18,19 / 20,21,more. Page 4:
        // less,22,23 / 24,25,26 / 27,28,more. Page 5: less,29,30 / 31,32,33 / 34,35,36. Rows are
        // created up front, three per table. The caller sets cincoTables and totalPages before
        // this runs.
        table1 = new TableLayout(this);
        table2 = new TableLayout(this);
        table3 = new TableLayout(this);
        table4 = new TableLayout(this);
        table5 = new TableLayout(this);

        // Tables fill the flipper, and stretching all columns makes the three buttons of a row
        // share its width.
        TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);

        TableRow.LayoutParams buttonParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        // One LayoutParams instance with 10 px margins is shared by every button on these pages.
        buttonParams.setMargins(10,10,10,10);

        table1.setLayoutParams(tableParams);
        table1.setStretchAllColumns(true);
        table2.setLayoutParams(tableParams);
        table2.setStretchAllColumns(true);
        table3.setLayoutParams(tableParams);
        table3.setStretchAllColumns(true);
        table4.setLayoutParams(tableParams);
        table4.setStretchAllColumns(true);
        table5.setLayoutParams(tableParams);
        table5.setStretchAllColumns(true);

        TableRow row1 = new TableRow(this);
        TableRow row2 = new TableRow(this);
        TableRow row3 = new TableRow(this);
        TableRow row4 = new TableRow(this);
        TableRow row5 = new TableRow(this);
        TableRow row6 = new TableRow(this);
        TableRow row7 = new TableRow(this);
        TableRow row8 = new TableRow(this);
        TableRow row9 = new TableRow(this);
        TableRow row10 = new TableRow(this);
        TableRow row11 = new TableRow(this);
        TableRow row12 = new TableRow(this);
        TableRow row13 = new TableRow(this);
        TableRow row14 = new TableRow(this);
        TableRow row15 = new TableRow(this);

        row1.setLayoutParams(tableParams);
        row2.setLayoutParams(tableParams);
        row3.setLayoutParams(tableParams);
        row4.setLayoutParams(tableParams);
        row5.setLayoutParams(tableParams);
        row6.setLayoutParams(tableParams);
        row7.setLayoutParams(tableParams);
        row8.setLayoutParams(tableParams);
        row9.setLayoutParams(tableParams);
        row10.setLayoutParams(tableParams);
        row11.setLayoutParams(tableParams);
        row12.setLayoutParams(tableParams);
        row13.setLayoutParams(tableParams);
        row14.setLayoutParams(tableParams);
        row15.setLayoutParams(tableParams);

        table1.addView(row1);
        table1.addView(row2);
        table1.addView(row3);
        table2.addView(row4);
        table2.addView(row5);
        table2.addView(row6);
        table3.addView(row7);
        table3.addView(row8);
        table3.addView(row9);
        table4.addView(row10);
        table4.addView(row11);
        table4.addView(row12);
        table5.addView(row13);
        table5.addView(row14);
        table5.addView(row15);

        // Each cell is a third of the flipper's current size in each direction. Before the flipper
        // is laid out both values are 0, so this depends on the response arriving after layout.
        int height = vFlipper.getHeight() / 3;
        int width = vFlipper.getWidth() / 3;


        // Subtracted from each cell to leave room around each button.
        int padding = 20;

        int colorBG = Color.parseColor(evento.getColor());
        int colorFG = Color.parseColor(evento.getBgColor());

        for (int i = 0; i < textosBotones.size(); i++) {

            final String texto = textosBotones.get(i);
            // Page 1 takes indices 0 to 7; index 8 is moved to page 2, behind the more and less
            // buttons.
            if(i<9){
                if(i<3){

                    final Button button = new Button(this);
                    button.setText(textosBotones.get(i));
                    // Labels shorter than 14 characters get text size 10 sp, longer ones 7 sp to
                    // fit the cell. Example: a 13-character label uses 10, and a 14-character
                    // label uses 7.
                    if(texto.length()<14){
                        button.setTextSize(10);
                    }else{
                        button.setTextSize(7);
                    }
                    button.setTextColor(getColor(R.color.white));

                    // The label is captured as a final String, so each listener opens the module
                    // of its own button.
                    button.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            goToModule(texto);
                        }

                    });

                    // Height and width are fixed in pixels from the cell size, so all buttons on a
                    // page match.
                    button.setHeight(height - padding);
                    button.setWidth(width - padding);

                    // The shared touch listener consumes every event; this button's click listener
                    // fires only through that listener's performClick call.
                    button.setOnTouchListener(parentListener);

                    final TableRow.LayoutParams finalButtonParams = buttonParams;
                    // View.post on a button that is not yet attached queues the task until
                    // attachment, which happens after the loop has added the grid to the flipper.
                    // The icon, top padding, background and margins are applied then.
                    button.post(new Runnable(){
                        public void run(){
                            button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                            // 35 px of top padding moves the icon down from the rounded top edge.
                            button.setPadding(0, 35, 0, 0);
                            button.setBackground(gd);
                            button.setLayoutParams(finalButtonParams);


                        }
                    });

                    // Indices 0 to 2 fill the first row of page 1.
                    row1.addView(button);
                } else if(i<6){
                    // Indices 3 to 5 fill the middle row of page 1.
                    final Button button = new Button(this);
                    button.setText(textosBotones.get(i));

                    if(texto.length()<14){
                        button.setTextSize(10);
                    }else{
                        button.setTextSize(7);
                    }
                    button.setTextColor(getColor(R.color.white));

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToModule(texto);
                        }
                    });

                    button.setHeight(height - padding);
                    button.setWidth(width - padding);
                    button.setOnTouchListener(parentListener);

                    final TableRow.LayoutParams finalButtonParams1 = buttonParams;
                    button.post(new Runnable(){
                        public void run(){
                            button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                            button.setPadding(0, 35, 0, 0);
                            button.setBackground(gd);
                            button.setLayoutParams(finalButtonParams1);


                        }
                    });

                    row2.addView(button);
                } else if(i != 8){
                    // Indices 6 and 7 fill page 1's last row; index 8 goes to the else branch,
                    // which adds the page break.
                    final Button button = new Button(this);
                    button.setText(textosBotones.get(i));

                    if(texto.length()<14){
                        button.setTextSize(10);
                    }else{
                        button.setTextSize(7);
                    }
                    button.setTextColor(getColor(R.color.white));

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToModule(texto);
                        }
                    });

                    button.setHeight(height - padding);
                    button.setWidth(width - padding);
                    button.setOnTouchListener(parentListener);

                    final TableRow.LayoutParams finalButtonParams2 = buttonParams;
                    button.post(new Runnable(){
                        public void run(){
                            button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                            button.setPadding(0, 35, 0, 0);
                            button.setBackground(gd);
                            button.setLayoutParams(finalButtonParams2);


                        }
                    });

                    row3.addView(button);
                } else {

                    /** Cremos un botón para pasar a la siguiente página de la botonera*/
                    final Button button = new Button(this);
                    // More closes page 1 in its last cell. buttonClicked lets it act only once
                    // until the flip finishes.
                    button.setText(getString(R.string.more));
                    button.setTextSize(10);
                    button.setTextColor(getColor(R.color.white));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // No range check is needed, since this button exists only when index
                            // 8, and so page 2, is present.
                            if (!buttonClicked) {
                                buttonClicked = true;
                                pageIndex++;

                                vFlipper.setInAnimation(EventActivity.this, R.anim.transition_in_left);
                                vFlipper.setOutAnimation(EventActivity.this, R.anim.transition_out_left);
                                vFlipper.showNext();
                            }
                        }
                    });
                    button.setHeight(height - padding);
                    button.setWidth(width - padding);
                    button.setOnTouchListener(parentListener);

                    final TableRow.LayoutParams finalButtonParams3 = buttonParams;
                    button.post(new Runnable(){
                        public void run(){
                            button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.adelante), null, null);
                            button.setPadding(0, 35, 0, 0);
                            button.setBackground(gd);
                            button.setLayoutParams(finalButtonParams3);


                        }
                    });

                    row3.addView(button);

                    /** Creamos el botón de la botonera para anterior*/
                    final Button button2 = new Button(this);
                    // Less opens page 2, and the label at index 8 follows it, so page 2's first
                    // row reads less, 8, 9.
                    button2.setText(getString(R.string.less));
                    button2.setTextSize(10);
                    button2.setTextColor(getColor(R.color.white));
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!buttonClicked) {
                                buttonClicked = true;
                                pageIndex--;

                                vFlipper.setInAnimation(EventActivity.this, R.anim.transition_in_right);
                                vFlipper.setOutAnimation(EventActivity.this, R.anim.transition_out_right);
                                vFlipper.showPrevious();
                            }
                        }
                    });

                    button2.setHeight(height - padding);
                    button2.setWidth(width - padding);
                    button2.setOnTouchListener(parentListener);
                    button2.post(new Runnable(){
                        public void run(){
                            button2.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.atras), null, null);
                            button2.setPadding(0, 35, 0, 0);
                            button2.setBackground(gd);
                            button2.setLayoutParams(finalButtonParams3);

                        }
                    });

                    // Placed first on page 2, so going back is always one step to page 1.
                    row4.addView(button2);

                    // Index 8 itself, placed after the less button.
                    final Button button3 = new Button(this);
                    button3.setText(textosBotones.get(i));

                    if(texto.length()<14){
                        button3.setTextSize(10);
                    }else{
                        button3.setTextSize(7);
                    }
                    button3.setTextColor(getColor(R.color.white));

                    button3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToModule(texto);
                        }
                    });
                    button3.setHeight(height - padding);
                    button3.setWidth(width - padding);

                    button3.setOnTouchListener(parentListener);

                    final TableRow.LayoutParams finalButtonParams4= buttonParams;
                    button3.post(new Runnable(){
                        public void run(){
                            button3.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                            button3.setPadding(0, 35, 0, 0);
                            button3.setBackground(gd);
                            button3.setLayoutParams(finalButtonParams4);


                        }
                    });

                    row4.addView(button3);

                }


            }else{
                // Any index of 9 or above means page 2 exists. The loop overwrites totalPages as
                // it goes, and the end of the method sets the final count.
                dosTablas = true;
                totalPages=2;
                // Index 9 completes page 2's first row.
                if(i<10){
                    final Button button = new Button(this);
                    button.setText(textosBotones.get(i));

                    if(texto.length()<14){
                        button.setTextSize(10);
                    }else{
                        button.setTextSize(7);
                    }
                    button.setTextColor(getColor(R.color.white));

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToModule(texto);

                        }
                    });
                    button.setHeight(height - padding);
                    button.setWidth(width - padding);

                    button.setOnTouchListener(parentListener);

                    final TableRow.LayoutParams finalButtonParams3 = buttonParams;
                    button.post(new Runnable(){
                        public void run(){
                            button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                            button.setPadding(0, 35, 0, 0);
                            button.setBackground(gd);
                            button.setLayoutParams(finalButtonParams3);


                        }
                    });

                    row4.addView(button);
                } else if(i<13){
                    final Button button = new Button(this);
                    button.setText(textosBotones.get(i));

                    if(texto.length()<14){
                        button.setTextSize(10);
                    }else{
                        button.setTextSize(7);
                    }
                    button.setTextColor(getColor(R.color.white));

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToModule(texto);
                        }
                    });
                    button.setHeight(height - padding);
                    button.setWidth(width - padding);

                    button.setOnTouchListener(parentListener);

                    final TableRow.LayoutParams finalButtonParams3 = buttonParams;
                    button.post(new Runnable(){
                        public void run(){
                            button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                            button.setPadding(0, 35, 0, 0);
                            button.setBackground(gd);
                            button.setLayoutParams(finalButtonParams3);


                        }
                    });

                    row5.addView(button);
                }else{
                    // From index 13 on, page 3 exists.
                    tresTablas = true;
                    totalPages=3;

                    // Index 15 is the boundary between pages 2 and 3; the else branch handles it
                    // by adding more, less and the label.
                    if(i!=15){
                        // Indices 13 and 14 sit before the more button in page 2's last row.
                        if(i<15){
                            final Button button = new Button(this);
                            button.setText(textosBotones.get(i));

                            if(texto.length()<14){
                                button.setTextSize(10);
                            }else{
                                button.setTextSize(7);
                            }
                            button.setTextColor(getColor(R.color.white));


                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goToModule(texto);
                                }
                            });
                            button.setHeight(height - padding);
                            button.setWidth(width - padding);

                            button.setOnTouchListener(parentListener);

                            final TableRow.LayoutParams finalButtonParams4 = buttonParams;
                            button.post(new Runnable(){
                                public void run(){

                                    button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                    button.setPadding(0, 35, 0, 0);
                                    button.setBackground(gd);
                                    button.setLayoutParams(finalButtonParams4);


                                }
                            });

                            row6.addView(button);
                        }else if (i < 17) {
                            // Index 16 follows less and 15 in page 3's first row.
                            final Button button = new Button(this);
                            button.setText(textosBotones.get(i));

                            if(texto.length()<14){
                                button.setTextSize(10);
                            }else{
                                button.setTextSize(7);
                            }
                            button.setTextColor(getColor(R.color.white));


                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goToModule(texto);
                                }
                            });
                            button.setHeight(height - padding);
                            button.setWidth(width - padding);

                            button.setOnTouchListener(parentListener);

                            final TableRow.LayoutParams finalButtonParams5 = buttonParams;
                            button.post(new Runnable(){
                                public void run(){

                                    button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                    button.setPadding(0, 35, 0, 0);
                                    button.setBackground(gd);
                                    button.setLayoutParams(finalButtonParams5);


                                }
                            });

                            row7.addView(button);
                        } else if (i < 20) {
                            // Indices 17 to 19 form page 3's middle row.
                            final Button button = new Button(this);
                            button.setText(textosBotones.get(i));

                            if(texto.length()<14){
                                button.setTextSize(10);
                            }else{
                                button.setTextSize(7);
                            }
                            button.setTextColor(getColor(R.color.white));


                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goToModule(texto);
                                }
                            });
                            button.setHeight(height - padding);
                            button.setWidth(width - padding);

                            button.setOnTouchListener(parentListener);

                            final TableRow.LayoutParams finalButtonParams6 = buttonParams;
                            button.post(new Runnable(){
                                public void run(){

                                    button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                    button.setPadding(0, 35, 0, 0);
                                    button.setBackground(gd);
                                    button.setLayoutParams(finalButtonParams6);


                                }
                            });

                            row8.addView(button);
                        } else if (i < 22 || i == 27 || i == 28) {
                            // The ternary below puts indices 20 and 21 in page 3's last row and 27
                            // and 28 in page 4's last row. This branch is tested before the later
                            // ones, so it catches 27 and 28 first.
                            final Button button = new Button(this);
                            button.setText(textosBotones.get(i));

                            if(texto.length()<14){
                                button.setTextSize(10);
                            }else{
                                button.setTextSize(7);
                            }
                            button.setTextColor(getColor(R.color.white));


                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goToModule(texto);
                                }
                            });
                            button.setHeight(height - padding);
                            button.setWidth(width - padding);

                            button.setOnTouchListener(parentListener);

                            final TableRow.LayoutParams finalButtonParams7 = buttonParams;
                            button.post(new Runnable(){
                                public void run(){

                                    button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                    button.setPadding(0, 35, 0, 0);
                                    button.setBackground(gd);
                                    button.setLayoutParams(finalButtonParams7);


                                }
                            });

                            (i < 22 ? row9 : row12).addView(button);

                            // After index 21, "more" fills the last slot of page 3, because index
                            // 22 opens page 4. Likewise after 28 on page 4, because 29 opens page 5.
                            if(i==21 || i==28){

                                final Button button2 = new Button(this);
                                button2.setText(getString(R.string.more));
                                button2.setTextSize(10);
                                button2.setTextColor(getColor(R.color.white));

                                button2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        if(!buttonClicked){
                                            buttonClicked = true;
                                            pageIndex++;

                                            vFlipper.setInAnimation(EventActivity.this, R.anim.transition_in_left);
                                            vFlipper.setOutAnimation(EventActivity.this, R.anim.transition_out_left);
                                            vFlipper.showNext();
                                        }
                                    }
                                });

                                button2.setHeight(height - padding);
                                button2.setWidth(width - padding);
                                button2.setOnTouchListener(parentListener);

                                final TableRow.LayoutParams finalButtonParams8 = buttonParams;
                                button2.post(new Runnable(){
                                    public void run(){


                                        button2.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.adelante), null, null);
                                        button2.setPadding(0, 35, 0, 0);
                                        button2.setBackground(gd);
                                        button2.setLayoutParams(finalButtonParams8);


                                    }
                                });

                                (i == 21 ? row9 : row12).addView(button2);
                            }
                        } else if (i == 22 || i == 29) {
                            // Indices 22 and 29 open pages 4 and 5. Each gets a less button first,
                            // then its own label, in the first row of its page.
                            final Button button = new Button(this);
                            button.setText(getString(R.string.less));
                            button.setTextSize(10);
                            button.setTextColor(getColor(R.color.white));


                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!buttonClicked) {
                                        buttonClicked = true;
                                        pageIndex--;

                                        vFlipper.setInAnimation(EventActivity.this, R.anim.transition_in_right);
                                        vFlipper.setOutAnimation(EventActivity.this, R.anim.transition_out_right);
                                        vFlipper.showPrevious();
                                    }
                                }
                            });
                            button.setHeight(height - padding);
                            button.setWidth(width - padding);

                            button.setOnTouchListener(parentListener);


                            final TableRow.LayoutParams finalButtonParams9 = buttonParams;
                            button.post(new Runnable(){
                                public void run(){

                                    button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.atras), null, null);
                                    button.setPadding(0, 35, 0, 0);
                                    button.setBackground(gd);
                                    button.setLayoutParams(finalButtonParams9);


                                }
                            });

                            (i == 22 ? row10 : row13).addView(button);

                            // The label at 22 or 29, next to the less button just added.
                            final Button button2 = new Button(this);
                            button2.setText(textosBotones.get(i));

                            if(texto.length()<14){
                                button2.setTextSize(10);
                            }else{
                                button2.setTextSize(7);
                            }
                            button2.setTextColor(getColor(R.color.white));


                            button2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goToModule(texto);
                                }
                            });
                            button2.setHeight(height - padding);
                            button2.setWidth(width - padding);

                            button2.setOnTouchListener(parentListener);

                            final TableRow.LayoutParams finalButtonParams10 = buttonParams;
                            button2.post(new Runnable(){
                                public void run(){

                                    button2.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                    button2.setPadding(0, 35, 0, 0);
                                    button2.setBackground(gd);
                                    button2.setLayoutParams(finalButtonParams10);


                                }
                            });

                            (i == 22 ? row10 : row13).addView(button2);
                        } else if (i < 24) {
                            // Index 23 ends page 4's first row.
                            final Button button2 = new Button(this);
                            button2.setText(textosBotones.get(i));

                            if(texto.length()<14){
                                button2.setTextSize(10);
                            }else{
                                button2.setTextSize(7);
                            }
                            button2.setTextColor(getColor(R.color.white));


                            button2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goToModule(texto);
                                }
                            });
                            button2.setHeight(height - padding);
                            button2.setWidth(width - padding);

                            button2.setOnTouchListener(parentListener);


                            final TableRow.LayoutParams finalButtonParams11 = buttonParams;
                            button2.post(new Runnable(){
                                public void run(){

                                    button2.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                    button2.setPadding(0, 35, 0, 0);
                                    button2.setBackground(gd);
                                    button2.setLayoutParams(finalButtonParams11);


                                }
                            });

                            row10.addView(button2);
                        } else if (i > 23 && i < 27) {
                            // Indices 24 to 26 form page 4's middle row.
                            final Button button2 = new Button(this);
                            button2.setText(textosBotones.get(i));

                            if(texto.length()<14){
                                button2.setTextSize(10);
                            }else{
                                button2.setTextSize(7);
                            }
                            button2.setTextColor(getColor(R.color.white));


                            button2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goToModule(texto);
                                }
                            });
                            button2.setHeight(height - padding);
                            button2.setWidth(width - padding);

                            button2.setOnTouchListener(parentListener);


                            final TableRow.LayoutParams finalButtonParams12 = buttonParams;
                            button2.post(new Runnable(){
                                public void run(){

                                    button2.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                    button2.setPadding(0, 35, 0, 0);
                                    button2.setBackground(gd);
                                    button2.setLayoutParams(finalButtonParams12);


                                }
                            });

                            row11.addView(button2);
                        } else {
                            // All remaining indices go to page 5. Index 30 goes to the first row
                            // after less and 29, 31 to 33 to the middle row, and 34 and above to
                            // the last row.
                            final Button button2 = new Button(this);
                            button2.setText(textosBotones.get(i));

                            if(texto.length()<14){
                                button2.setTextSize(10);
                            }else{
                                button2.setTextSize(7);
                            }
                            button2.setTextColor(getColor(R.color.white));


                            button2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goToModule(texto);
                                }
                            });
                            button2.setHeight(height - padding);
                            button2.setWidth(width - padding);

                            button2.setOnTouchListener(parentListener);


                            final TableRow.LayoutParams finalButtonParams13 = buttonParams;
                            button2.post(new Runnable(){
                                public void run(){

                                    button2.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                    button2.setPadding(0, 35, 0, 0);
                                    button2.setBackground(gd);
                                    button2.setLayoutParams(finalButtonParams13);


                                }
                            });

                            (i < 31 ? row13 : i < 34 ? row14 : row15).addView(button2);
                        }
                    }else{

                        // Index 15: more closes page 2, then less and the label open page 3.
                        final Button button = new Button(this);
                        button.setText(getString(R.string.more));
                        button.setTextSize(10);
                        button.setTextColor(getColor(R.color.white));

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if(!buttonClicked){
                                    buttonClicked = true;
                                    pageIndex++;

                                    vFlipper.setInAnimation(EventActivity.this, R.anim.transition_in_left);
                                    vFlipper.setOutAnimation(EventActivity.this, R.anim.transition_out_left);
                                    vFlipper.showNext();
                                }
                            }
                        });
                        button.setHeight(height - padding);
                        button.setWidth(width - padding);
                        button.setOnTouchListener(parentListener);

                        final TableRow.LayoutParams finalButtonParams14 = buttonParams;
                        button.post(new Runnable(){
                            public void run(){

                                button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.adelante), null, null);
                                button.setPadding(0, 35, 0, 0);
                                button.setBackground(gd);
                                button.setLayoutParams(finalButtonParams14);


                            }
                        });

                        // The more button ends page 2's last row, after 13 and 14.
                        row6.addView(button);

                        // Less leads back to page 2 from the start of page 3.
                        final Button button2 = new Button(this);
                        button2.setText(getString(R.string.less));
                        button2.setTextSize(10);
                        button2.setTextColor(getColor(R.color.white));

                        button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if(!buttonClicked){
                                    buttonClicked = true;

                                    pageIndex--;

                                    vFlipper.setInAnimation(EventActivity.this, R.anim.transition_in_right);
                                    vFlipper.setOutAnimation(EventActivity.this, R.anim.transition_out_right);
                                    vFlipper.showPrevious();
                                }
                            }
                        });
                        button2.setHeight(height - padding);
                        button2.setWidth(width - padding);
                        button2.setOnTouchListener(parentListener);

                        final TableRow.LayoutParams finalButtonParams15 = buttonParams;
                        button2.post(new Runnable(){
                            public void run(){

                                button2.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.atras), null, null);
                                button2.setPadding(0, 35, 0, 0);
                                button2.setBackground(gd);
                                button2.setLayoutParams(finalButtonParams15);


                            }
                        });

                        row7.addView(button2);

                        // Index 15 takes the cell after the less button.
                        final Button button3 = new Button(this);
                        button3.setText(textosBotones.get(i));

                        if(texto.length()<14){
                            button3.setTextSize(10);
                        }else{
                            button3.setTextSize(7);
                        }
                        button3.setTextColor(getColor(R.color.white));


                        button3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goToModule(texto);
                            }
                        });
                        button3.setHeight(height - padding);
                        button3.setWidth(width - padding);
                        button3.setOnTouchListener(parentListener);

                        final TableRow.LayoutParams finalButtonParams16 = buttonParams;
                        button3.post( new Runnable(){
                            public void run(){
                                button3.setCompoundDrawablesWithIntrinsicBounds( null, getDrawableForText(texto), null, null );
                                button3.setPadding( 0, 35, 0, 0 );
                                button3.setBackground(gd);
                                button3.setLayoutParams(finalButtonParams16);


                            }
                        });

                        row7.addView(button3);
                    }


                }
            }

        }

        // table1 is always added; later tables are added only when their flag is set, so the pages
        // appear in order.
        vFlipper.addView(table1);

        if (dosTablas) {
            vFlipper.addView(table2);
        }
        if (tresTablas) {
            vFlipper.addView(table3);
        }
        if(cuatroTablas || cincoTables){
            // The loop lowers totalPages to 2 and then 3 as it passes indices 9 and 13. The value
            // the caller set is restored here from the flag. Five pages include page 4 too.
            totalPages=4;
            vFlipper.addView(table4);
        }
        if(cincoTables){
            totalPages=5;
            vFlipper.addView(table5);
        }

        // The flipper gets the same touch listener, so swipes on the space between buttons also
        // change the page.
        vFlipper.setOnTouchListener(parentListener);

        // The grid is in place, so the progress spinner is dismissed.
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();

        // Each flip clears buttonClicked after 500 ms, which re-enables the more and less buttons
        // once the animation has finished.
        vFlipper.setOnViewFlipperFlippedListener(new DecentViewFlipper.OnViewFlipperFlippedListener() {
            @Override
            public void onViewFlipperFlipped(View nextView, int current) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        buttonClicked = false;
                    }
                }, 500);
            }
        });

    }

    /**
     * Builds four 3x3 pages for 24 to 30 labels. Page 1 holds 0 to 7 and more. Page 2 holds less,
     * 8 to 14 and more. Page 3 holds less, 15 to 21 and more. Page 4 holds less, then 22 onward.
     * The caller sets cuatroTablas before this runs.
     */
    private void GenerateFourTable(ArrayList<String> textosBotones){

        table1 = new TableLayout(this);
        table2 = new TableLayout(this);
        table3 = new TableLayout(this);
        table4 = new TableLayout(this);

        // Same table and button parameters as the five-page builder; the single buttonParams
        // instance is shared by every button.
        TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);

        TableRow.LayoutParams buttonParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(10,10,10,10);

        table1.setLayoutParams(tableParams);
        table1.setStretchAllColumns(true);
        table2.setLayoutParams(tableParams);
        table2.setStretchAllColumns(true);
        table3.setLayoutParams(tableParams);
        table3.setStretchAllColumns(true);
        table4.setLayoutParams(tableParams);
        table4.setStretchAllColumns(true);

        TableRow row1 = new TableRow(this);
        TableRow row2 = new TableRow(this);
        TableRow row3 = new TableRow(this);
        TableRow row4 = new TableRow(this);
        TableRow row5 = new TableRow(this);
        TableRow row6 = new TableRow(this);
        TableRow row7 = new TableRow(this);
        TableRow row8 = new TableRow(this);
        TableRow row9 = new TableRow(this);
        TableRow row10 = new TableRow(this);
        TableRow row11 = new TableRow(this);
        TableRow row12 = new TableRow(this);

        row1.setLayoutParams(tableParams);
        row2.setLayoutParams(tableParams);
        row3.setLayoutParams(tableParams);
        row4.setLayoutParams(tableParams);
        row5.setLayoutParams(tableParams);
        row6.setLayoutParams(tableParams);
        row7.setLayoutParams(tableParams);
        row8.setLayoutParams(tableParams);
        row9.setLayoutParams(tableParams);
        row10.setLayoutParams(tableParams);
        row11.setLayoutParams(tableParams);
        row12.setLayoutParams(tableParams);


        table1.addView(row1);
        table1.addView(row2);
        table1.addView(row3);
        table2.addView(row4);
        table2.addView(row5);
        table2.addView(row6);
        table3.addView(row7);
        table3.addView(row8);
        table3.addView(row9);
        table4.addView(row10);
        table4.addView(row11);
        table4.addView(row12);


        // Cell size is a third of the flipper's current width and height, less the padding below.
        int height = vFlipper.getHeight() / 3;
        int width = vFlipper.getWidth() / 3;


        int padding = 20;

        int colorBG = Color.parseColor(evento.getColor());
        int colorFG = Color.parseColor(evento.getBgColor());

        for (int i = 0; i < textosBotones.size(); i++) {

            final String texto = textosBotones.get(i);
            // Page 1 takes indices 0 to 7, and index 8 goes behind the more and less pair, as in
            // the five-page layout.
            if(i<9){
                // Indices 0 to 2, page 1's first row.
                if(i<3){

                    final Button button = new Button(this);
                    button.setText(textosBotones.get(i));
                    if(texto.length()<14){
                        button.setTextSize(10);
                    }else{
                        button.setTextSize(7);
                    }
                    button.setTextColor(getColor(R.color.white));

                    button.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            goToModule(texto);
                        }

                    });

                    button.setHeight(height - padding);
                    button.setWidth(width - padding);

                    button.setOnTouchListener(parentListener);

                    // Icon, padding, background and margins are applied once the button is
                    // attached to the window.
                    button.post(new Runnable(){
                        public void run(){
                            button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                            button.setPadding(0, 35, 0, 0);

                            button.setBackground(gd);
                            button.setLayoutParams(buttonParams);


                        }
                    });

                    row1.addView(button);
                } else if(i<6){
                    // Indices 3 to 5, page 1's middle row.
                    final Button button = new Button(this);
                    button.setText(textosBotones.get(i));

                    if(texto.length()<14){
                        button.setTextSize(10);
                    }else{
                        button.setTextSize(7);
                    }
                    button.setTextColor(getColor(R.color.white));

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToModule(texto);
                        }
                    });

                    button.setHeight(height - padding);
                    button.setWidth(width - padding);
                    button.setOnTouchListener(parentListener);

                    button.post(new Runnable(){
                        public void run(){
                            button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                            button.setPadding(0, 35, 0, 0);

                            button.setBackground(gd);

                            button.setLayoutParams(buttonParams);


                        }
                    });

                    row2.addView(button);
                } else if(i != 8){
                    // Indices 6 and 7 sit before more in page 1's last row.
                    final Button button = new Button(this);
                    button.setText(textosBotones.get(i));

                    if(texto.length()<14){
                        button.setTextSize(10);
                    }else{
                        button.setTextSize(7);
                    }
                    button.setTextColor(getColor(R.color.white));

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToModule(texto);
                        }
                    });

                    button.setHeight(height - padding);
                    button.setWidth(width - padding);
                    button.setOnTouchListener(parentListener);

                    button.post(new Runnable(){
                        public void run(){
                            button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                            button.setPadding(0, 35, 0, 0);

                            button.setBackground(gd);

                            button.setLayoutParams(buttonParams);


                        }
                    });

                    row3.addView(button);
                } else {

                    /** Cremos un botón para pasar a la siguiente página de la botonera*/
                    final Button button = new Button(this);
                    // More closes page 1; pressing it is ignored until buttonClicked is cleared
                    // after the flip.
                    button.setText(getString(R.string.more));
                    button.setTextSize(10);
                    button.setTextColor(getColor(R.color.white));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!buttonClicked) {
                                buttonClicked = true;
                                pageIndex++;

                                vFlipper.setInAnimation(EventActivity.this, R.anim.transition_in_left);
                                vFlipper.setOutAnimation(EventActivity.this, R.anim.transition_out_left);
                                vFlipper.showNext();
                            }
                        }
                    });
                    button.setHeight(height - padding);
                    button.setWidth(width - padding);
                    button.setOnTouchListener(parentListener);

                    button.post(new Runnable(){
                        public void run(){
                            button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.adelante), null, null);
                            button.setPadding(0, 35, 0, 0);

                            button.setBackground(gd);

                            button.setLayoutParams(buttonParams);


                        }
                    });

                    row3.addView(button);

                    /** Creamos el botón de la botonera para anterior*/
                    final Button button2 = new Button(this);
                    // Less opens page 2, followed by index 8.
                    button2.setText(getString(R.string.less));
                    button2.setTextSize(10);
                    button2.setTextColor(getColor(R.color.white));
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!buttonClicked) {
                                buttonClicked = true;
                                pageIndex--;

                                vFlipper.setInAnimation(EventActivity.this, R.anim.transition_in_right);
                                vFlipper.setOutAnimation(EventActivity.this, R.anim.transition_out_right);
                                vFlipper.showPrevious();
                            }
                        }
                    });

                    button2.setHeight(height - padding);
                    button2.setWidth(width - padding);
                    button2.setOnTouchListener(parentListener);

                    button2.post(new Runnable(){
                        public void run(){
                            button2.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.atras), null, null);
                            button2.setPadding(0, 35, 0, 0);

                            button2.setBackground(gd);

                            button2.setLayoutParams(buttonParams);


                        }
                    });

                    row4.addView(button2);

                    // Index 8 takes the second cell of page 2's first row.
                    final Button button3 = new Button(this);
                    button3.setText(textosBotones.get(i));

                    if(texto.length()<14){
                        button3.setTextSize(10);
                    }else{
                        button3.setTextSize(7);
                    }
                    button3.setTextColor(getColor(R.color.white));

                    button3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToModule(texto);
                        }
                    });
                    button3.setHeight(height - padding);
                    button3.setWidth(width - padding);

                    button3.setOnTouchListener(parentListener);

                    button3.post(new Runnable(){
                        public void run(){
                            button3.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                            button3.setPadding(0, 35, 0, 0);

                            button3.setBackground(gd);

                            button3.setLayoutParams(buttonParams);


                        }
                    });

                    row4.addView(button3);

                }


            }else{
                // Reaching index 9 marks page 2 as present.
                dosTablas = true;
                totalPages=2;
                // Index 9 completes page 2's first row.
                if(i<10){
                    final Button button = new Button(this);
                    button.setText(textosBotones.get(i));

                    if(texto.length()<14){
                        button.setTextSize(10);
                    }else{
                        button.setTextSize(7);
                    }
                    button.setTextColor(getColor(R.color.white));

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToModule(texto);

                        }
                    });
                    button.setHeight(height - padding);
                    button.setWidth(width - padding);

                    button.setOnTouchListener(parentListener);

                    button.post(new Runnable(){
                        public void run(){
                            button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                            button.setPadding(0, 35, 0, 0);

                            button.setBackground(gd);

                            button.setLayoutParams(buttonParams);


                        }
                    });

                    row4.addView(button);
                } else if(i<13){
                    // Indices 10 to 12, page 2's middle row.
                    final Button button = new Button(this);
                    button.setText(textosBotones.get(i));

                    if(texto.length()<14){
                        button.setTextSize(10);
                    }else{
                        button.setTextSize(7);
                    }
                    button.setTextColor(getColor(R.color.white));

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToModule(texto);
                        }
                    });
                    button.setHeight(height - padding);
                    button.setWidth(width - padding);

                    button.setOnTouchListener(parentListener);

                    button.post(new Runnable(){
                        public void run(){
                            button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                            button.setPadding(0, 35, 0, 0);

                            button.setBackground(gd);

                            button.setLayoutParams(buttonParams);


                        }
                    });

                    row5.addView(button);
                }else{
                    // From index 13 on, page 3 exists.
                    tresTablas = true;
                    totalPages=3;

                    // Index 15 is handled by the else branch, which places more, less and the
                    // label.
                    if(i!=15){
                        // Indices 13 and 14 sit before more in page 2's last row.
                        if(i<15){
                            final Button button = new Button(this);
                            button.setText(textosBotones.get(i));

                            if(texto.length()<14){
                                button.setTextSize(10);
                            }else{
                                button.setTextSize(7);
                            }
                            button.setTextColor(getColor(R.color.white));


                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goToModule(texto);
                                }
                            });
                            button.setHeight(height - padding);
                            button.setWidth(width - padding);

                            button.setOnTouchListener(parentListener);

                            button.post(new Runnable(){
                                public void run(){

                                    button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                    button.setPadding(0, 35, 0, 0);

                                    button.setBackground(gd);

                                    button.setLayoutParams(buttonParams);


                                }
                            });

                            row6.addView(button);
                        }else if (i < 17) {
                            // Index 16 follows less and 15 in page 3's first row.
                            final Button button = new Button(this);
                            button.setText(textosBotones.get(i));

                            if(texto.length()<14){
                                button.setTextSize(10);
                            }else{
                                button.setTextSize(7);
                            }
                            button.setTextColor(getColor(R.color.white));


                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goToModule(texto);
                                }
                            });
                            button.setHeight(height - padding);
                            button.setWidth(width - padding);

                            button.setOnTouchListener(parentListener);

                            button.post(new Runnable(){
                                public void run(){

                                    button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                    button.setPadding(0, 35, 0, 0);

                                    button.setBackground(gd);

                                    button.setLayoutParams(buttonParams);


                                }
                            });

                            row7.addView(button);
                        } else if (i < 20) {
                            // Indices 17 to 19 form page 3's middle row.
                            final Button button = new Button(this);
                            button.setText(textosBotones.get(i));

                            if(texto.length()<14){
                                button.setTextSize(10);
                            }else{
                                button.setTextSize(7);
                            }
                            button.setTextColor(getColor(R.color.white));


                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goToModule(texto);
                                }
                            });
                            button.setHeight(height - padding);
                            button.setWidth(width - padding);

                            button.setOnTouchListener(parentListener);

                            button.post(new Runnable(){
                                public void run(){

                                    button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                    button.setPadding(0, 35, 0, 0);

                                    button.setBackground(gd);

                                    button.setLayoutParams(buttonParams);


                                }
                            });

                            row8.addView(button);
                        } else if (i < 22) {
                            // Indices 20 and 21 fill page 3's last row, before its more button.
                            final Button button = new Button(this);
                            button.setText(textosBotones.get(i));

                            if(texto.length()<14){
                                button.setTextSize(10);
                            }else{
                                button.setTextSize(7);
                            }
                            button.setTextColor(getColor(R.color.white));


                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goToModule(texto);
                                }
                            });
                            button.setHeight(height - padding);
                            button.setWidth(width - padding);

                            button.setOnTouchListener(parentListener);

                            button.post(new Runnable(){
                                public void run(){

                                    button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                    button.setPadding(0, 35, 0, 0);

                                    button.setBackground(gd);

                                    button.setLayoutParams(buttonParams);


                                }
                            });

                            row9.addView(button);

                            if((i ==21) && (textosBotones.size()!=23)){

                                final Button button2 = new Button(this);
                                button2.setText(getString(R.string.more));
                                button2.setTextSize(10);
                                button2.setTextColor(getColor(R.color.white));

                                button2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        if(!buttonClicked){
                                            buttonClicked = true;
                                            pageIndex++;

                                            vFlipper.setInAnimation(EventActivity.this, R.anim.transition_in_left);
                                            vFlipper.setOutAnimation(EventActivity.this, R.anim.transition_out_left);
                                            vFlipper.showNext();
                                        }
                                    }
                                });

                                button2.setHeight(height - padding);
                                button2.setWidth(width - padding);
                                button2.setOnTouchListener(parentListener);

                                button2.post(new Runnable(){
                                    public void run(){


                                        button2.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.adelante), null, null);
                                        button2.setPadding(0, 35, 0, 0);

                                        button2.setBackground(gd);

                                        button2.setLayoutParams(buttonParams);


                                    }
                                });

                                row9.addView(button2);
                            }
                        } else if (i == 22) {

                            if(textosBotones.size()==23){

                                final Button button2 = new Button(this);
                                button2.setText(textosBotones.get(i));

                                if(texto.length()<14){
                                    button2.setTextSize(10);
                                }else{
                                    button2.setTextSize(7);
                                }
                                button2.setTextColor(getColor(R.color.white));


                                button2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToModule(texto);
                                    }
                                });
                                button2.setHeight(height - padding);
                                button2.setWidth(width - padding);

                                button2.setOnTouchListener(parentListener);


                                button2.post(new Runnable(){
                                    public void run(){

                                        button2.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                        button2.setPadding(0, 35, 0, 0);

                                        button2.setBackground(gd);

                                        button2.setLayoutParams(buttonParams);


                                    }
                                });

                                row9.addView(button2);
                            }else{
                                // Less opens page 4, followed by index 22 in its first row.
                                final Button button = new Button(this);
                                button.setText(getString(R.string.less));
                                button.setTextSize(10);
                                button.setTextColor(getColor(R.color.white));


                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!buttonClicked) {
                                            buttonClicked = true;
                                            pageIndex--;

                                            vFlipper.setInAnimation(EventActivity.this, R.anim.transition_in_right);
                                            vFlipper.setOutAnimation(EventActivity.this, R.anim.transition_out_right);
                                            vFlipper.showPrevious();
                                        }
                                    }
                                });
                                button.setHeight(height - padding);
                                button.setWidth(width - padding);

                                button.setOnTouchListener(parentListener);


                                button.post(new Runnable(){
                                    public void run(){

                                        button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.atras), null, null);
                                        button.setPadding(0, 35, 0, 0);

                                        button.setBackground(gd);

                                        button.setLayoutParams(buttonParams);


                                    }
                                });

                                row10.addView(button);

                                final Button button2 = new Button(this);
                                button2.setText(textosBotones.get(i));

                                if(texto.length()<14){
                                    button2.setTextSize(10);
                                }else{
                                    button2.setTextSize(7);
                                }
                                button2.setTextColor(getColor(R.color.white));


                                button2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToModule(texto);
                                    }
                                });
                                button2.setHeight(height - padding);
                                button2.setWidth(width - padding);

                                button2.setOnTouchListener(parentListener);

                                button2.post(new Runnable(){
                                    public void run(){

                                        button2.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                        button2.setPadding(0, 35, 0, 0);

                                        button2.setBackground(gd);

                                        button2.setLayoutParams(buttonParams);


                                    }
                                });

                                row10.addView(button2);
                            }
                        } else if (i < 24) {
                            // Index 23 ends page 4's first row.
                            final Button button2 = new Button(this);
                            button2.setText(textosBotones.get(i));

                            if(texto.length()<14){
                                button2.setTextSize(10);
                            }else{
                                button2.setTextSize(7);
                            }
                            button2.setTextColor(getColor(R.color.white));


                            button2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goToModule(texto);
                                }
                            });
                            button2.setHeight(height - padding);
                            button2.setWidth(width - padding);

                            button2.setOnTouchListener(parentListener);


                            button2.post(new Runnable(){
                                public void run(){

                                    button2.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                    button2.setPadding(0, 35, 0, 0);

                                    button2.setBackground(gd);

                                    button2.setLayoutParams(buttonParams);


                                }
                            });

                            row10.addView(button2);
                        } else if (i < 27) {
                            // Indices 24 to 26 form page 4's middle row.
                            final Button button2 = new Button(this);
                            button2.setText(textosBotones.get(i));

                            if(texto.length()<14){
                                button2.setTextSize(10);
                            }else{
                                button2.setTextSize(7);
                            }
                            button2.setTextColor(getColor(R.color.white));


                            button2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goToModule(texto);
                                }
                            });
                            button2.setHeight(height - padding);
                            button2.setWidth(width - padding);

                            button2.setOnTouchListener(parentListener);


                            button2.post(new Runnable(){
                                public void run(){

                                    button2.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                    button2.setPadding(0, 35, 0, 0);

                                    button2.setBackground(gd);

                                    button2.setLayoutParams(buttonParams);


                                }
                            });

                            row11.addView(button2);
                        } else {
                            // Indices 27 and above fill page 4's last row; with at most 30 labels
                            // these are 27, 28 and 29.
                            final Button button2 = new Button(this);
                            button2.setText(textosBotones.get(i));

                            if(texto.length()<14){
                                button2.setTextSize(10);
                            }else{
                                button2.setTextSize(7);
                            }
                            button2.setTextColor(getColor(R.color.white));


                            button2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goToModule(texto);
                                }
                            });
                            button2.setHeight(height - padding);
                            button2.setWidth(width - padding);

                            button2.setOnTouchListener(parentListener);


                            button2.post(new Runnable(){
                                public void run(){

                                    button2.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                    button2.setPadding(0, 35, 0, 0);

                                    button2.setBackground(gd);

                                    button2.setLayoutParams(buttonParams);


                                }
                            });

                            row12.addView(button2);
                        }
                    }else{

                        // Index 15: more ends page 2, then less and label 15 start page 3.
                        final Button button = new Button(this);
                        button.setText(getString(R.string.more));
                        button.setTextSize(10);
                        button.setTextColor(getColor(R.color.white));

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if(!buttonClicked){
                                    buttonClicked = true;
                                    pageIndex++;

                                    vFlipper.setInAnimation(EventActivity.this, R.anim.transition_in_left);
                                    vFlipper.setOutAnimation(EventActivity.this, R.anim.transition_out_left);
                                    vFlipper.showNext();
                                }
                            }
                        });
                        button.setHeight(height - padding);
                        button.setWidth(width - padding);
                        button.setOnTouchListener(parentListener);

                        button.post(new Runnable(){
                            public void run(){

                                button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.adelante), null, null);
                                button.setPadding(0, 35, 0, 0);

                                button.setBackground(gd);

                                button.setLayoutParams(buttonParams);


                            }
                        });

                        row6.addView(button);

                        // Less at the start of page 3 leads back to page 2.
                        final Button button2 = new Button(this);
                        button2.setText(getString(R.string.less));
                        button2.setTextSize(10);
                        button2.setTextColor(getColor(R.color.white));

                        button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if(!buttonClicked){
                                    buttonClicked = true;

                                    pageIndex--;

                                    vFlipper.setInAnimation(EventActivity.this, R.anim.transition_in_right);
                                    vFlipper.setOutAnimation(EventActivity.this, R.anim.transition_out_right);
                                    vFlipper.showPrevious();
                                }
                            }
                        });
                        button2.setHeight(height - padding);
                        button2.setWidth(width - padding);
                        button2.setOnTouchListener(parentListener);

                        button2.post(new Runnable(){
                            public void run(){

                                button2.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.atras), null, null);
                                button2.setPadding(0, 35, 0, 0);

                                button2.setBackground(gd);

                                button2.setLayoutParams(buttonParams);


                            }
                        });

                        row7.addView(button2);

                        // Index 15 follows the less button on page 3.
                        final Button button3 = new Button(this);
                        button3.setText(textosBotones.get(i));

                        if(texto.length()<14){
                            button3.setTextSize(10);
                        }else{
                            button3.setTextSize(7);
                        }
                        button3.setTextColor(getColor(R.color.white));


                        button3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goToModule(texto);
                            }
                        });
                        button3.setHeight(height - padding);
                        button3.setWidth(width - padding);
                        button3.setOnTouchListener(parentListener);

                        button3.post( new Runnable(){
                            public void run(){
                                button3.setCompoundDrawablesWithIntrinsicBounds( null, getDrawableForText(texto), null, null );
                                button3.setPadding( 0, 35, 0, 0 );

                                button3.setBackground(gd);

                                button3.setLayoutParams(buttonParams);


                            }
                        });

                        row7.addView(button3);
                    }


                }
            }

        }

        // Pages are added in order, each only when its flag is set.
        vFlipper.addView(table1);

        if (dosTablas) {
            vFlipper.addView(table2);
        }
        if (tresTablas) {
            vFlipper.addView(table3);
        }
        // The loop leaves totalPages at 3; the flag set by the caller restores it to 4 and adds
        // the fourth page.
        if(cuatroTablas){
            totalPages=4;
            vFlipper.addView(table4);
        }

        vFlipper.setOnTouchListener(parentListener);

        if(dialog != null && dialog.isShowing())
            dialog.dismiss();

        vFlipper.setOnViewFlipperFlippedListener(new DecentViewFlipper.OnViewFlipperFlippedListener() {
            @Override
            public void onViewFlipperFlipped(View nextView, int current) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        buttonClicked = false;
                    }
                }, 500);
            }
        });

    }

    /**
     * Builds a single 3x3 page for at most nine labels, filling rows left to right. It resets
     * totalPages and the lower page flags first, so swipes stay on page 1.
     */
    private void GenerateOneTable (ArrayList<String> textosBotones){
        // Resetting here keeps the swipe bound at one page whatever an earlier build left.
        totalPages = 1;
        dosTablas=false;
        tresTablas = false;
        table1 = new TableLayout(this);

        TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);

        TableRow.LayoutParams buttonParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(10,10,10,10);

        table1.setLayoutParams(tableParams);
        table1.setStretchAllColumns(true);

        TableRow row1 = new TableRow(this);
        TableRow row2= new TableRow(this);
        TableRow row3 = new TableRow(this);

        row1.setLayoutParams(tableParams);
        row2.setLayoutParams(tableParams);
        row3.setLayoutParams(tableParams);

        table1.addView(row1);
        table1.addView(row2);
        table1.addView(row3);

        // Cell size is a third of the flipper's current size in each direction.
        int height = vFlipper.getHeight() / 3;
        int width = vFlipper.getWidth() / 3;

        int colorBG = Color.parseColor(evento.getColor());
        int colorFG = Color.parseColor(evento.getColor());

        // A local gd with TL_BR orientation hides the field of the same name. Both stops are the
        // event color, so it is a flat rounded fill like the field.
        int[] colors = {colorBG, colorBG};
        final GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        gd.setCornerRadius(30);

        for (int i = 0; i < textosBotones.size(); i++) {

            final String texto = textosBotones.get(i);
            // Indices 0 to 2 fill the first row.
            if(i<3){
                final Button button = new Button(this);
                button.setText(textosBotones.get(i));

                // Text size is 10 for every label on this page, whatever its length.
                button.setTextSize(10);
                button.setTextColor(getColor(R.color.white));

                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        goToModule(texto);
                    }

                });

                // 20 px is taken off each cell, the same padding the other builders use.
                button.setHeight(height - 20);
                button.setWidth(width - 20);


                button.setOnTouchListener(parentListener);

                // Applied once the button is attached to the window, using the local gd.
                button.post(new Runnable(){
                    public void run(){
                        button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                        button.setPadding(0, 35, 0, 0);

                        button.setBackground(gd);

                        button.setLayoutParams(buttonParams);


                    }
                });


                row1.addView(button);
            }else if(i<6){
                // Indices 3 to 5 fill the middle row.
                final Button button = new Button(this);
                button.setText(textosBotones.get(i));

                button.setTextSize(10);
                button.setTextColor(getColor(R.color.white));

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goToModule(texto);
                    }
                });

                button.setHeight(height - 20);
                button.setWidth(width - 20);

                button.setOnTouchListener(parentListener);

                button.post(new Runnable(){
                    public void run(){
                        button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                        button.setPadding(0, 35, 0, 0);

                        button.setBackground(gd);

                        button.setLayoutParams(buttonParams);


                    }
                });

                row2.addView(button);
            }else{
                // Indices 6 to 8 fill the last row; with at most nine labels nothing goes past it.
                final Button button = new Button(this);
                button.setText(textosBotones.get(i));

                button.setTextSize(10);
                button.setTextColor(getColor(R.color.white));

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goToModule(texto);
                    }
                });

                button.setHeight(height - 20);
                button.setWidth(width - 20);
                button.setOnTouchListener(parentListener);

                button.post(new Runnable(){
                    public void run(){
                        button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                        button.setPadding(0, 35, 0, 0);

                        button.setBackground(gd);

                        button.setLayoutParams(buttonParams);


                    }
                });

                row3.addView(button);
            }
        }

        // Page 1 is the only page for nine labels or fewer.
        vFlipper.addView(table1);

        if (dosTablas)
            vFlipper.addView(table2);
        if (tresTablas)
            vFlipper.addView(table3);


        // The flipper gets the shared listener here too; with one page, swipes change nothing and
        // taps still reach the buttons.
        vFlipper.setOnTouchListener(parentListener);

        if(dialog != null && dialog.isShowing())
            dialog.dismiss();

        vFlipper.setOnViewFlipperFlippedListener(new DecentViewFlipper.OnViewFlipperFlippedListener() {
            @Override
            public void onViewFlipperFlipped(View nextView, int current) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        buttonClicked = false;
                    }
                }, 500);
            }
        });
    }

    /**
     * Builds two or three pages for 10 to 23 labels, with one layout up to 16 labels and another
     * above that, where a second more and less pair leads to page 3.
     */
    private void GenerateTable (ArrayList<String> textosBotones){

        table1 = new TableLayout(this);
        table2 = new TableLayout(this);
        table3 = new TableLayout(this);

        // Same table and button parameters as the other builders.
        TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);

        TableRow.LayoutParams buttonParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(10,10,10,10);

        table1.setLayoutParams(tableParams);
        table1.setStretchAllColumns(true);
        table2.setLayoutParams(tableParams);
        table2.setStretchAllColumns(true);
        table3.setLayoutParams(tableParams);
        table3.setStretchAllColumns(true);

        TableRow row1 = new TableRow(this);
        TableRow row2 = new TableRow(this);
        TableRow row3 = new TableRow(this);
        TableRow row4 = new TableRow(this);
        TableRow row5 = new TableRow(this);
        TableRow row6 = new TableRow(this);
        TableRow row7 = new TableRow(this);
        TableRow row8 = new TableRow(this);
        TableRow row9 = new TableRow(this);

        row1.setLayoutParams(tableParams);
        row2.setLayoutParams(tableParams);
        row3.setLayoutParams(tableParams);
        row4.setLayoutParams(tableParams);
        row5.setLayoutParams(tableParams);
        row6.setLayoutParams(tableParams);
        row7.setLayoutParams(tableParams);
        row8.setLayoutParams(tableParams);
        row9.setLayoutParams(tableParams);

        table1.addView(row1);
        table1.addView(row2);
        table1.addView(row3);

        table2.addView(row4);
        table2.addView(row5);
        table2.addView(row6);

        table3.addView(row7);
        table3.addView(row8);
        table3.addView(row9);


        // Cell size is a third of the flipper's current size.
        int height = vFlipper.getHeight() / 3;
        int width = vFlipper.getWidth() / 3;



        int padding = 20;

        int colorBG = Color.parseColor(evento.getColor());
        int colorFG = Color.parseColor(evento.getColor());

        // Up to 16 labels: page 1 holds 0 to 7 and more, and page 2 holds less, 8 and 9, then 10
        // to 12 and 13 to 15, nine cells with no more button. Example: 12 labels end with 10 and
        // 11 in page 2's middle row.
        if (textosBotones.size() <= 16) {

            for (int i = 0; i < textosBotones.size(); i++) {


                final String texto = textosBotones.get(i);
                // Indices 0 to 8 belong to page 1, with index 8 moved to page 2.
                if (i < 9) {
                    if (i < 3) {
                        final Button button = new Button(this);
                        button.setText(textosBotones.get(i));
                        // Only this first row sizes text by length, with the cut at 10 characters,
                        // and uses the state-list background; the other rows use size 10 and gd.
                        if (texto.length() < 10) {
                            button.setTextSize(10);
                        } else {
                            button.setTextSize(7);
                        }
                        button.setTextColor(getColor(R.color.white));

                        button.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                goToModule(texto);
                            }

                        });

                        button.setHeight(height - padding);
                        button.setWidth(width - padding);
                        button.setOnTouchListener(parentListener);

                        button.post( new Runnable(){
                            public void run(){
                                button.setCompoundDrawablesWithIntrinsicBounds( null, getDrawableForText(texto), null, null );
                                button.setPadding( 0, 35, 0, 0 );
                                // The state-list drawable picks gd or gd2 by view state; both have
                                // the same color.
                                button.setBackground(stateListDrawable);
                                button.setLayoutParams(buttonParams);


                            }
                        });

                        row1.addView(button);
                    } else if (i < 6) {
                        // Indices 3 to 5, page 1's middle row.
                        final Button button = new Button(this);
                        button.setText(textosBotones.get(i));

                        button.setTextSize(10);
                        button.setTextColor(getColor(R.color.white));

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goToModule(texto);
                            }
                        });

                        button.setHeight(height - padding);
                        button.setWidth(width - padding);
                        button.setOnTouchListener(parentListener);

                        button.post( new Runnable(){
                            public void run(){
                                button.setCompoundDrawablesWithIntrinsicBounds( null, getDrawableForText(texto), null, null );
                                button.setPadding( 0, 35, 0, 0 );

                                button.setBackground(gd);

                                button.setLayoutParams(buttonParams);


                            }
                        });

                        row2.addView(button);
                    } else if (i != 8) {
                        // Indices 6 and 7; index 8 goes to page 2 after more and less.
                        final Button button = new Button(this);
                        button.setText(textosBotones.get(i));

                        button.setTextSize(10);
                        button.setTextColor(getColor(R.color.white));

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goToModule(texto);
                            }
                        });

                        button.setHeight(height - padding);
                        button.setWidth(width - padding);
                        button.setOnTouchListener(parentListener);

                        button.post( new Runnable(){
                            public void run(){
                                button.setCompoundDrawablesWithIntrinsicBounds( null, getDrawableForText(texto), null, null );
                                button.setPadding( 0, 35, 0, 0 );

                                button.setBackground(gd);

                                button.setLayoutParams(buttonParams);


                            }
                        });

                        row3.addView(button);
                    } else {

                        // More closes page 1 in its last cell.
                        final Button button = new Button(this);
                        button.setText(getString(R.string.more));
                        button.setTextSize(10);
                        button.setTextColor(getColor(R.color.white));
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!buttonClicked) {
                                    buttonClicked = true;
                                    pageIndex++;

                                    vFlipper.setInAnimation(EventActivity.this, R.anim.transition_in_left);
                                    vFlipper.setOutAnimation(EventActivity.this, R.anim.transition_out_left);
                                    vFlipper.showNext();
                                }
                            }
                        });
                        button.setHeight(height - padding);
                        button.setWidth(width - padding);
                        button.setOnTouchListener(parentListener);

                        button.post(new Runnable(){
                            public void run(){
                                button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.adelante), null, null);
                                button.setPadding(0, 35, 0, 0);

                                button.setBackground(gd);

                                button.setLayoutParams(buttonParams);


                            }
                        });

                        row3.addView(button);

                        // Less opens page 2.
                        final Button button2 = new Button(this);
                        button2.setText(getString(R.string.less));
                        button2.setTextSize(10);
                        button2.setTextColor(getColor(R.color.white));
                        button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!buttonClicked) {
                                    buttonClicked = true;
                                    pageIndex--;

                                    vFlipper.setInAnimation(EventActivity.this, R.anim.transition_in_right);
                                    vFlipper.setOutAnimation(EventActivity.this, R.anim.transition_out_right);
                                    vFlipper.showPrevious();
                                }
                            }
                        });
                        button2.setHeight(height - padding);
                        button2.setWidth(width - padding);
                        button2.setOnTouchListener(parentListener);

                        button2.post(new Runnable(){
                            public void run(){

                                button2.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.atras), null, null);
                                button2.setPadding(0, 35, 0, 0);

                                button2.setBackground(gd);

                                button2.setLayoutParams(buttonParams);


                            }
                        });

                        row4.addView(button2);

                        // Index 8 follows less on page 2.
                        final Button button3 = new Button(this);
                        button3.setText(textosBotones.get(i));

                        button3.setTextSize(10);
                        button3.setTextColor(getColor(R.color.white));

                        button3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goToModule(texto);
                            }
                        });
                        button3.setHeight(height - padding);
                        button3.setWidth(width - padding);
                        button3.setOnTouchListener(parentListener);

                        button3.post(new Runnable(){
                            public void run(){
                                button3.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                button3.setPadding(0, 35, 0, 0);

                                button3.setBackground(gd);

                                button3.setLayoutParams(buttonParams);


                            }
                        });

                        row4.addView(button3);

                    }


                } else {
                    // Reaching index 9 marks page 2 as present.
                    dosTablas = true;
                    totalPages = 2;
                    // Index 9 completes page 2's first row after less and 8.
                    if (i < 10) {
                        final Button button = new Button(this);
                        button.setText(textosBotones.get(i));

                        button.setTextSize(10);
                        button.setTextColor(getColor(R.color.white));

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goToModule(texto);
                            }
                        });
                        button.setHeight(height - padding);
                        button.setWidth(width - padding);
                        button.setOnTouchListener(parentListener);

                        button.post(new Runnable(){
                            public void run(){

                                button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                button.setPadding(0, 35, 0, 0);

                                button.setBackground(gd);

                                button.setLayoutParams(buttonParams);


                            }
                        });

                        row4.addView(button);
                    } else if (i < 13) {
                        // Indices 10 to 12, page 2's middle row.
                        final Button button = new Button(this);
                        button.setText(textosBotones.get(i));

                        button.setTextSize(10);
                        button.setTextColor(getColor(R.color.white));

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goToModule(texto);
                            }
                        });
                        button.setHeight(height - padding);
                        button.setWidth(width - padding);
                        button.setOnTouchListener(parentListener);

                        button.post(new Runnable(){
                            public void run(){

                                button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                button.setPadding(0, 35, 0, 0);

                                button.setBackground(gd);

                                button.setLayoutParams(buttonParams);


                            }
                        });

                        row5.addView(button);
                    } else if (i < 16) {
                        // Indices 13 to 15 fill page 2's last row, which has no more button in
                        // this layout.
                        final Button button = new Button(this);
                        button.setText(textosBotones.get(i));

                        button.setTextSize(10);
                        button.setTextColor(getColor(R.color.white));

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goToModule(texto);
                            }
                        });
                        button.setHeight(height - padding);
                        button.setWidth(width - padding);
                        button.setOnTouchListener(parentListener);

                        button.post(new Runnable(){
                            public void run(){

                                button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                button.setPadding(0, 35, 0, 0);

                                button.setBackground(gd);

                                button.setLayoutParams(buttonParams);


                            }
                        });

                        row6.addView(button);
                    } else {
                        tresTablas = true;
                        totalPages = 3;
                        final Button button = new Button(this);
                        button.setText(textosBotones.get(i));

                        button.setTextSize(10);
                        button.setTextColor(getColor(R.color.white));
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                goToModule(texto);

                            }
                        });
                        button.setHeight(height - padding);
                        button.setWidth(width - padding);

                        button.setOnTouchListener(parentListener);

                        button.post(new Runnable(){
                            public void run(){

                                button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                button.setPadding(0, 35, 0, 0);

                                button.setBackground(gd);

                                button.setLayoutParams(buttonParams);


                            }
                        });

                        row7.addView(button);
                    }

                }
            }

        } else {

            // Over 16 labels: pages 1 and 2 hold the same indices as the five-page layout up to
            // 14. More at index 15 then leads to page 3: less, 15, 16 / 17, 18, 19 / 20, 21, 22.
            // Example: 20 labels end with 17, 18 and 19 in page 3's middle row and leave the last
            // row empty.
            for (int i = 0; i < textosBotones.size(); i++) {


                final String texto = textosBotones.get(i);
                // Page 1 holds indices 0 to 7, and index 8 moves behind the more and less pair.
                if (i < 9) {
                    if (i < 3) {
                        final Button button = new Button(this);
                        button.setText(textosBotones.get(i));

                        button.setTextSize(10);
                        button.setTextColor(getColor(R.color.white));

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goToModule(texto);
                            }
                        });

                        button.setHeight(height - padding);
                        button.setWidth(width - padding);
                        button.setOnTouchListener(parentListener);

                        button.post(new Runnable(){
                            public void run(){
                                button.setCompoundDrawablesWithIntrinsicBounds( null, getDrawableForText(texto), null, null );
                                button.setPadding( 0, 35, 0, 0 );

                                button.setBackground(gd);

                                button.setLayoutParams(buttonParams);


                            }
                        });

                        row1.addView(button);
                    } else if (i < 6) {
                        final Button button = new Button(this);
                        button.setText(textosBotones.get(i));

                        button.setTextSize(10);
                        button.setTextColor(getColor(R.color.white));

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goToModule(texto);
                            }
                        });

                        button.setHeight(height - padding);
                        button.setWidth(width - padding);
                        button.setOnTouchListener(parentListener);

                        button.post(new Runnable(){
                            public void run(){
                                button.setCompoundDrawablesWithIntrinsicBounds( null, getDrawableForText(texto), null, null );
                                button.setPadding( 0, 35, 0, 0 );

                                button.setBackground(gd);

                                button.setLayoutParams(buttonParams);


                            }
                        });

                        row2.addView(button);
                    } else if (i != 8) {
                        final Button button = new Button(this);
                        button.setText(textosBotones.get(i));

                        button.setTextSize(10);
                        button.setTextColor(getColor(R.color.white));

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goToModule(texto);
                            }
                        });

                        button.setHeight(height - padding);
                        button.setWidth(width - padding);
                        button.setOnTouchListener(parentListener);

                        button.post(new Runnable(){
                            public void run(){
                                button.setCompoundDrawablesWithIntrinsicBounds( null, getDrawableForText(texto), null, null );
                                button.setPadding( 0, 35, 0, 0 );

                                button.setBackground(gd);

                                button.setLayoutParams(buttonParams);


                            }
                        });

                        row3.addView(button);
                    } else {

                        // More closes page 1.
                        final Button button = new Button(this);
                        button.setText(getString(R.string.more));
                        button.setTextSize(10);
                        button.setTextColor(getColor(R.color.white));
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!buttonClicked) {
                                    buttonClicked = true;
                                    pageIndex++;

                                    vFlipper.setInAnimation(EventActivity.this, R.anim.transition_in_left);
                                    vFlipper.setOutAnimation(EventActivity.this, R.anim.transition_out_left);
                                    vFlipper.showNext();
                                }
                            }
                        });
                        button.setHeight(height - padding);
                        button.setWidth(width - padding);
                        button.setOnTouchListener(parentListener);

                        button.post(new Runnable(){
                            public void run(){
                                button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.adelante), null, null);
                                button.setPadding(0, 35, 0, 0);

                                button.setBackground(gd);

                                button.setLayoutParams(buttonParams);


                            }
                        });

                        row3.addView(button);

                        // Less opens page 2, followed by index 8.
                        final Button button2 = new Button(this);
                        button2.setText(getString(R.string.less));
                        button2.setTextSize(10);
                        button2.setTextColor(getColor(R.color.white));
                        button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!buttonClicked) {
                                    buttonClicked = true;
                                    pageIndex--;

                                    vFlipper.setInAnimation(EventActivity.this, R.anim.transition_in_right);
                                    vFlipper.setOutAnimation(EventActivity.this, R.anim.transition_out_right);
                                    vFlipper.showPrevious();
                                }
                            }
                        });
                        button2.setHeight(height - padding);
                        button2.setWidth(width - padding);
                        button2.setOnTouchListener(parentListener);

                        button2.post(new Runnable(){
                            public void run(){

                                button2.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.atras), null, null);
                                button2.setPadding(0, 35, 0, 0);

                                button2.setBackground(gd);

                                button2.setLayoutParams(buttonParams);


                            }
                        });

                        row4.addView(button2);

                        final Button button3 = new Button(this);
                        button3.setText(textosBotones.get(i));

                        button3.setTextSize(10);
                        button3.setTextColor(getColor(R.color.white));

                        button3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goToModule(texto);
                            }
                        });
                        button3.setHeight(height - padding);
                        button3.setWidth(width - padding);
                        button3.setOnTouchListener(parentListener);

                        button3.post(new Runnable(){
                            public void run(){
                                button3.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableForText(texto), null, null);
                                button3.setPadding(0, 35, 0, 0);

                                button3.setBackground(gd);

                                button3.setLayoutParams(buttonParams);


                            }
                        });

                        row4.addView(button3);

                    }


                } else {
                    // Reaching index 9 marks page 2 in this layout too.
                    dosTablas = true;
                    totalPages = 2;
                    if (i < 10) {
                        // Index 9 completes page 2's first row.
                        final Button button = new Button(this);
                        button.setText(textosBotones.get(i));

                        button.setTextSize(10);
                        button.setTextColor(getColor(R.color.white));

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goToModule(texto);
                            }
                        });
                        button.setHeight(height - padding);
                        button.setWidth(width - padding);
                        button.setOnTouchListener(parentListener);

                        button.post(new Runnable(){
                            public void run(){
                                button.setCompoundDrawablesWithIntrinsicBounds( null, getDrawableForText(texto), null, null );
                                button.setPadding( 0, 35, 0, 0 );

                                button.setBackground(gd);

                                button.setLayoutParams(buttonParams);


                            }
                        });

                        row4.addView(button);
                    } else if (i < 13) {
                        // Indices 10 to 12, page 2's middle row.
                        final Button button = new Button(this);
                        button.setText(textosBotones.get(i));

                        button.setTextSize(10);
                        button.setTextColor(getColor(R.color.white));

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goToModule(texto);
                            }
                        });
                        button.setHeight(height - padding);
                        button.setWidth(width - padding);
                        button.setOnTouchListener(parentListener);

                        button.post(new Runnable(){
                            public void run(){
                                button.setCompoundDrawablesWithIntrinsicBounds( null, getDrawableForText(texto), null, null );
                                button.setPadding( 0, 35, 0, 0 );

                                button.setBackground(gd);

                                button.setLayoutParams(buttonParams);


                            }
                        });

                        row5.addView(button);
                    } else {
                        // From index 13 on, a third page exists.
                        tresTablas = true;
                        totalPages = 3;
                        // Index 15 is the page boundary, handled by the else branch.
                        if (i != 15) {
                            if (i < 15) {
                                // Indices 13 and 14 sit before more in page 2's last row.
                                final Button button = new Button(this);
                                button.setText(textosBotones.get(i));

                                button.setTextSize(10);
                                button.setTextColor(getColor(R.color.white));


                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToModule(texto);
                                    }
                                });
                                button.setHeight(height - padding);
                                button.setWidth(width - padding);
                                button.setOnTouchListener(parentListener);

                                button.post(new Runnable(){
                                    public void run(){

                                        button.setCompoundDrawablesWithIntrinsicBounds( null, getDrawableForText(texto), null, null );
                                        button.setPadding( 0, 35, 0, 0 );

                                        button.setBackground(gd);

                                        button.setLayoutParams(buttonParams);


                                    }
                                });

                                row6.addView(button);
                            } else if (i < 17) {
                                // Index 16 follows less and 15 in page 3's first row.
                                final Button button = new Button(this);
                                button.setText(textosBotones.get(i));

                                button.setTextSize(10);
                                button.setTextColor(getColor(R.color.white));


                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToModule(texto);
                                    }
                                });
                                button.setHeight(height - padding);
                                button.setWidth(width - padding);
                                button.setOnTouchListener(parentListener);

                                button.post(new Runnable(){
                                    public void run(){

                                        button.setCompoundDrawablesWithIntrinsicBounds( null, getDrawableForText(texto), null, null );
                                        button.setPadding( 0, 35, 0, 0 );

                                        button.setBackground(gd);

                                        button.setLayoutParams(buttonParams);


                                    }
                                });

                                row7.addView(button);
                            } else if (i < 20) {
                                // Indices 17 to 19, page 3's middle row.
                                final Button button = new Button(this);
                                button.setText(textosBotones.get(i));

                                button.setTextSize(10);
                                button.setTextColor(getColor(R.color.white));


                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToModule(texto);
                                    }
                                });
                                button.setHeight(height - padding);
                                button.setWidth(width - padding);
                                button.setOnTouchListener(parentListener);

                                button.post(new Runnable(){
                                    public void run(){

                                        button.setCompoundDrawablesWithIntrinsicBounds( null, getDrawableForText(texto), null, null );
                                        button.setPadding( 0, 35, 0, 0 );

                                        button.setBackground(gd);

                                        button.setLayoutParams(buttonParams);


                                    }
                                });

                                row8.addView(button);
                            } else {
                                // Indices 20 and above fill page 3's last row; with at most 23
                                // labels these are 20, 21 and 22.
                                final Button button = new Button(this);
                                button.setText(textosBotones.get(i));

                                button.setTextSize(10);
                                button.setTextColor(getColor(R.color.white));


                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToModule(texto);
                                    }
                                });
                                button.setHeight(height - padding);
                                button.setWidth(width - padding);
                                button.setOnTouchListener(parentListener);

                                button.post(new Runnable(){
                                    public void run(){

                                        button.setCompoundDrawablesWithIntrinsicBounds( null, getDrawableForText(texto), null, null );
                                        button.setPadding( 0, 35, 0, 0 );

                                        button.setBackground(gd);

                                        button.setLayoutParams(buttonParams);


                                    }
                                });

                                row9.addView(button);
                            }
                        } else {

                            // Index 15: more ends page 2.
                            final Button button = new Button(this);
                            button.setText(getString(R.string.more));
                            button.setTextSize(10);
                            button.setTextColor(getColor(R.color.white));
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!buttonClicked) {
                                        buttonClicked = true;
                                        pageIndex++;

                                        vFlipper.setInAnimation(EventActivity.this, R.anim.transition_in_left);
                                        vFlipper.setOutAnimation(EventActivity.this, R.anim.transition_out_left);
                                        vFlipper.showNext();
                                    }
                                }
                            });
                            button.setHeight(height - padding);
                            button.setWidth(width - padding);
                            button.setOnTouchListener(parentListener);

                            button.post(new Runnable(){
                                public void run(){
                                    button.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.adelante), null, null);
                                    button.setPadding(0, 35, 0, 0);

                                    button.setBackground(gd);

                                    button.setLayoutParams(buttonParams);


                                }
                            });

                            row6.addView(button);

                            // Less starts page 3 and leads back to page 2.
                            final Button button2 = new Button(this);
                            button2.setText(getString(R.string.less));
                            button2.setTextSize(10);
                            button2.setTextColor(getColor(R.color.white));
                            button2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!buttonClicked) {
                                        buttonClicked = true;
                                        pageIndex--;

                                        vFlipper.setInAnimation(EventActivity.this, R.anim.transition_in_right);
                                        vFlipper.setOutAnimation(EventActivity.this, R.anim.transition_out_right);
                                        vFlipper.showPrevious();
                                    }
                                }
                            });
                            button2.setHeight(height - padding);
                            button2.setWidth(width - padding);
                            button2.setOnTouchListener(parentListener);

                            button2.post(new Runnable(){
                                public void run(){

                                    button2.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.atras), null, null);
                                    button2.setPadding(0, 35, 0, 0);

                                    button2.setBackground(gd);

                                    button2.setLayoutParams(buttonParams);


                                }
                            });

                            row7.addView(button2);

                            // Label 15 follows less on page 3.
                            final Button button3 = new Button(this);
                            button3.setText(textosBotones.get(i));

                            button3.setTextSize(10);
                            button3.setTextColor(getColor(R.color.white));

                            button3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goToModule(texto);
                                }
                            });
                            button3.setHeight(height - padding);
                            button3.setWidth(width - padding);
                            button3.setOnTouchListener(parentListener);

                            button3.post( new Runnable(){
                                public void run(){
                                    button3.setCompoundDrawablesWithIntrinsicBounds( null, getDrawableForText(texto), null, null );
                                    button3.setPadding( 0, 35, 0, 0 );

                                    button3.setBackground(gd);

                                    button3.setLayoutParams(buttonParams);


                                }
                            });

                            row7.addView(button3);
                        }

                    }
                }
            }

        }

        // Tables 2 and 3 are added only when their flags were set during the loop.
        vFlipper.addView(table1);

        if (dosTablas) {
            vFlipper.addView(table2);
        }
        if (tresTablas) {
            vFlipper.addView(table3);
        }


        vFlipper.setOnTouchListener(parentListener);

        if(dialog != null && dialog.isShowing())
            dialog.dismiss();

        // Clears buttonClicked 500 ms after each flip, re-enabling more and less.
        vFlipper.setOnViewFlipperFlippedListener(new DecentViewFlipper.OnViewFlipperFlippedListener() {
            @Override
            public void onViewFlipperFlipped(View nextView, int current) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        buttonClicked = false;
                    }
                }, 500);
            }
        });

    }

    /* Método para obtener de un texto el icono que lo representa */
    private Drawable getDrawableForText(String texto) {
        // Returns the icon for a label by its position in the label array, tinted white. An empty
        // label returns null, which leaves the button without a top icon.
        Drawable drawable = null;

        Log.i("EventActivity" , "Teto: " + texto);
        // Empty labels come from module names that getTextoBoton does not know.
        if(!texto.equalsIgnoreCase("")){

            // Positions 0 to 20 compare case-sensitively and positions 21 onward ignore case; the
            // first position that matches wins.
            if (texto.equals(textosBotones[0])) {
                /** Viajes */
                drawable = getResources().getDrawable(R.drawable.vuelo, getTheme());

            } else if (texto.equals(textosBotones[1])) {
                /** Hotel */
                drawable = getResources().getDrawable(R.drawable.hotel, getTheme());

            } else if (texto.equals(textosBotones[2])) {
                /** Agenda */
                drawable = getResources().getDrawable(R.drawable.agenda, getTheme());

            } else if (texto.equals(textosBotones[3])) {
                /** Ponentes */
                drawable = getResources().getDrawable(R.drawable.ponentes, getTheme());

            } else if (texto.equals(textosBotones[4])) {
                /** Documentos */
                drawable = getResources().getDrawable(R.drawable.documentos, getTheme());

            } else if (texto.equals(textosBotones[5])) {
                /** Ubicaciones */
                drawable = getResources().getDrawable(R.drawable.ubicacion, getTheme());

            } else if (texto.equals(textosBotones[6])) {
                /** Contactos */
                drawable = getResources().getDrawable(R.drawable.contactos, getTheme());

            } else if (texto.equals(textosBotones[7])) {
                /** Encuestas */
                drawable = getResources().getDrawable(R.drawable.valoracion, getTheme());

            } else if (texto.equals(textosBotones[8])) {
                /** Badge */
                drawable = getResources().getDrawable(R.drawable.qr, getTheme());

            } else if (texto.equals(textosBotones[9])) {
                /** Foro */
                drawable = getResources().getDrawable(R.drawable.foro, getTheme());

            } else if (texto.equals(textosBotones[10])) {
                /** Galería */
                drawable = getResources().getDrawable(R.drawable.galeria, getTheme());

            } else if (texto.equals(textosBotones[11])) {
                /** Chat */
                drawable = getResources().getDrawable(R.drawable.chat, getTheme());
                // Side effect while the buttons are built: sets almacen's HabemusChat flag when
                // the chat label is present.
                almacen.setHabemusChat(true);
            } else if (texto.equals(textosBotones[12])) {
                /** Muro */
                drawable = getResources().getDrawable(R.drawable.iconmuro, getTheme());
            } else if (texto.equals(textosBotones[13])) {
                /** Asistentes */
                drawable = getResources().getDrawable(R.drawable.asistentes, getTheme());

            } else if (texto.equals(textosBotones[14])) {
                /** Twitter */
                drawable = getResources().getDrawable(R.drawable.twitter, getTheme());
            } else if (texto.equals(textosBotones[15])) {
                /** Facebook */
                drawable = getResources().getDrawable(R.drawable.facebook, getTheme());
            } else if (texto.equals(textosBotones[16])) {
                /** Instagram */
                drawable = getResources().getDrawable(R.drawable.instagram, getTheme());
            } else if (texto.equals(textosBotones[17])) {
                /** Scan Card */
                drawable = getResources().getDrawable(R.drawable.cards, getTheme());
                // The scan card button turns on almacen's scan-user flag, which onCreate cleared
                // before the grid was built.
                almacen.setShowScanUserButton(true);
            } else if (texto.equals(textosBotones[18])) {
                /** Proveedores */
                drawable = getResources().getDrawable(R.drawable.proveedores, getTheme());

            } else if (texto.equals(textosBotones[19])) {
                /** Actividades */
                drawable = getResources().getDrawable(R.drawable.actividad, getTheme());


            } else if (texto.equals(textosBotones[20])) {
                /** Transfer */
                drawable = getResources().getDrawable(R.drawable.transfer, getTheme());
            } else if (texto.equalsIgnoreCase(textosBotones[21])) {
                /** Novedades */
                drawable = getResources().getDrawable(R.drawable.news, getTheme());
            } else if (texto.equalsIgnoreCase(textosBotones[22])) {
                /** Linkedin */
                drawable = getResources().getDrawable(R.drawable.linkedin, getTheme());
            } else if (texto.equalsIgnoreCase(textosBotones[23])) {
                /** YouTube */
                drawable = getResources().getDrawable(R.drawable.youtube, getTheme());
            } else if (texto.equalsIgnoreCase(textosBotones[24])) {
                /** Sponsors */
                drawable = getResources().getDrawable(R.drawable.sponsors, getTheme());
            }else if (texto.equalsIgnoreCase(textosBotones[25])) {
                /** Package */
                drawable = getResources().getDrawable(R.drawable.packageicon, getTheme());
                // These activity icons get the white filter here and again at the end of the
                // method.
                drawable.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            }else if (texto.equalsIgnoreCase(textosBotones[26])) {
                /** Gincana */
                drawable = getResources().getDrawable(R.drawable.gincana, getTheme());
                drawable.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

            }else if (texto.equalsIgnoreCase(textosBotones[27])) {
                /** Questions */
                drawable = getResources().getDrawable(R.drawable.questions, getTheme());
                drawable.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

            }else if (texto.equalsIgnoreCase(textosBotones[28])) {
                /** Areality*/
                drawable = getResources().getDrawable(R.drawable.areality, getTheme());
                drawable.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

            }else if (texto.equalsIgnoreCase(textosBotones[29])) {
                /** Treasure Quest */
                drawable = getResources().getDrawable(R.drawable.treasure, getTheme());
                drawable.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

            }else if (texto.equalsIgnoreCase(textosBotones[30])) {
                /** Video */
                drawable = getResources().getDrawable(R.drawable.video, getTheme());

            }else if (texto.equalsIgnoreCase(textosBotones[31])) {
                /** Parking */
                drawable = getResources().getDrawable(R.drawable.parking, getTheme());

            }else if (texto.equalsIgnoreCase(textosBotones[32])) {
                /** Presentation */
                drawable = getResources().getDrawable(R.drawable.presentation, getTheme());

            }else if (texto.equalsIgnoreCase(textosBotones[33])) {
                /** Salas */
                drawable = getResources().getDrawable(R.drawable.salas, getTheme());

            }else if (texto.equalsIgnoreCase(textosBotones[34])) {
                /** Sopa de Letras */
                drawable = getResources().getDrawable(R.drawable.sopadeletras, getTheme());

            }else if (texto.equalsIgnoreCase(textosBotones[35])) {
                /** Games */
                drawable = getResources().getDrawable(R.drawable.juegos, getTheme());

            }else if (texto.equalsIgnoreCase(textosBotones[36])) {
                /** Selfie */
                drawable = getResources().getDrawable(R.drawable.selfie, getTheme());

            }


            // Every icon found is tinted white with SRC_ATOP so it shows on the colored buttons.
            drawable.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
        return drawable;
    }

    /* Método para ir al módulo seleccionado */
    private void goToModule(String texto) {

        // Opens the module screen whose label matches. If two array entries had the same text, the
        // earlier branch would win. moduleOpen blocks a second launch from repeated taps until
        // onResume clears it on return to this screen. The Areality branch and an unknown label
        // clear it themselves when no screen opens.
        if (!moduleOpen) {
            moduleOpen = true;

            // Each label opens its module screen. Gincana, Questions, Areality and Treasure Quest
            // all open MainActivitiesActivity with a cat extra naming the category, while the
            // activities and games labels open it without one.
            if (texto.equals(textosBotones[0])) {
                /** Viajes */
                Intent intent = new Intent(EventActivity.this, MyTravelActivity.class);
                startActivity(intent);


            } else if (texto.equals(textosBotones[1])) {
                /** Hotel */

                Intent intent = new Intent(EventActivity.this, HotelActivity.class);
                startActivity(intent);

            } else if (texto.equals(textosBotones[2])) {
                /** Agenda */
                Intent intent = new Intent(EventActivity.this, AgendaActivity.class);
                startActivity(intent);

            } else if (texto.equals(textosBotones[3])) {
                /** Ponentes */
                Intent intent = new Intent(EventActivity.this, SpeakersActivity.class);
                startActivity(intent);

            } else if (texto.equals(textosBotones[4])) {
                /** Documentos */
                Intent intent = new Intent(EventActivity.this, DocumentsActivity.class);
                startActivity(intent);

            } else if (texto.equals(textosBotones[5])) {
                /** Ubicaciones */
                Intent intent = new Intent(EventActivity.this, LocationsActivity.class);
                startActivity(intent);

            } else if (texto.equals(textosBotones[6])) {
                /** Contactos */
                Intent intent = new Intent(EventActivity.this, ContactosActivity.class);
                startActivity(intent);
            } else if (texto.equals(textosBotones[7])) {
                /** Encuestas */
                Intent intent = new Intent(EventActivity.this, EncuestasActivity.class);
                startActivity(intent);
            } else if (texto.equals(textosBotones[8])) {
                /** Badge */
                Intent intent = new Intent(EventActivity.this, BadgeActivity.class);
                startActivity(intent);
            } else if (texto.equals(textosBotones[9])) {
                /** Foro */
                Intent intent = new Intent(EventActivity.this, ForumActivity.class);
                startActivity(intent);
            } else if (texto.equals(textosBotones[10])) {
                /** Galería */
                Intent intent = new Intent(EventActivity.this, GalleryActivity.class);
                startActivity(intent);
            } else if (texto.equals(textosBotones[11])) {
                /** Chat */
                Intent intent = new Intent(EventActivity.this, ChatsActivity.class);
                startActivity(intent);
            } else if (texto.equals(textosBotones[12])) {
                /** Muro */
                Intent intent = new Intent(EventActivity.this, MuroActivity.class);
                startActivity(intent);

            } else if (texto.equals(textosBotones[13])) {
                /**  Asistentes*/
                Intent intent = new Intent(EventActivity.this, AsistentesActivity.class);
                startActivity(intent);

            } else if (texto.equals(textosBotones[14])) {
                /** Twitter */


                Intent intent = new Intent(EventActivity.this, TwitterActivity.class);
                startActivity(intent);


            } else if (texto.equals(textosBotones[15])) {
                /** Facebook */
                Intent intent = new Intent(EventActivity.this, FacebookActivity.class);
                startActivity(intent);

            } else if (texto.equals(textosBotones[16])) {
                /** Instagram */
                Intent intent = new Intent(EventActivity.this, InstagramActivity.class);
                startActivity(intent);

            } else if (texto.equals(textosBotones[17])) {
                /** Scan Card */
                Intent intent = new Intent(EventActivity.this, ScanCardActivity.class);
                startActivity(intent);

            } else if (texto.equals(textosBotones[18])) {
                /** Providers */
                Intent intent = new Intent(EventActivity.this, ProvidersActivity.class);
                startActivity(intent);

            } else if (texto.equals(textosBotones[19])) {
                /** Actividades */
                Intent intent = new Intent(EventActivity.this, MainActivitiesActivity.class);
                startActivity(intent);

            } else if (texto.equalsIgnoreCase(textosBotones[20])) {
                /** Transfer */
                Intent intent = new Intent(EventActivity.this, TransferActivity.class);
                startActivity(intent);

            } else if (texto.equalsIgnoreCase(textosBotones[21])) {
                /** News */
                Intent intent = new Intent(EventActivity.this, NewsActivity.class);
                startActivity(intent);

            } else if (texto.equalsIgnoreCase(textosBotones[22])) {
                /** Linkedin */
                Intent intent = new Intent(EventActivity.this, LinkedinActivity.class);
                startActivity(intent);

            } else if (texto.equalsIgnoreCase(textosBotones[23])) {
                /** YouTube */
                Intent intent = new Intent(EventActivity.this, YouTubeActivity.class);
                startActivity(intent);

            } else if (texto.equalsIgnoreCase(textosBotones[24])) {
                /** Sponsors */
                Intent intent = new Intent(EventActivity.this, PatrocinadoresActivity.class);
                startActivity(intent);

            } else if (texto.equalsIgnoreCase(textosBotones[25])) {
                /** Packages */
                Intent intent = new Intent(EventActivity.this, PackagesActivity.class);
                startActivity(intent);

            }  else if (texto.equalsIgnoreCase(textosBotones[26])) {
                /** Gincana */
                Intent intent = new Intent(EventActivity.this, MainActivitiesActivity.class);
                // The cat extra tells MainActivitiesActivity which category to show.
                intent.putExtra("cat", "Gincana");
                startActivity(intent);

            } else if (texto.equalsIgnoreCase(textosBotones[27])) {
                /** Questions */
                Intent intent = new Intent(EventActivity.this, MainActivitiesActivity.class);
                intent.putExtra("cat", "Questions");
                startActivity(intent);

            } else if (texto.equalsIgnoreCase(textosBotones[28])) {
                /** Areality */

                if(supported = isMyDeviceSupported()){

                    // The check result is stored in supported and tested in one step; a supported
                    // device opens the Areality category.
                    Intent intent = new Intent(EventActivity.this, MainActivitiesActivity.class);
                    intent.putExtra("cat", "Areality");
                    startActivity(intent);

                }else{

                    // Shows the devicenotsupported message instead of opening a screen.
                    Utils.ShowAlertDialog(getString(R.string.devicenotsupported), this);
                    moduleOpen = false;
                }



            } else if (texto.equalsIgnoreCase(textosBotones[29])) {
                /** Treasure Quest */
                Intent intent = new Intent(EventActivity.this, MainActivitiesActivity.class);
                intent.putExtra("cat", "Treasure Quest");

                startActivity(intent);

            } else if (texto.equalsIgnoreCase(textosBotones[30])) {
                /** Video */
                Intent intent = new Intent(EventActivity.this, VideoListActivity.class);
                startActivity(intent);

            } else if (texto.equalsIgnoreCase(textosBotones[31])) {
                /** Parking */
                Intent intent = new Intent(EventActivity.this, ParkingActivity.class);
                startActivity(intent);

            } else if (texto.equalsIgnoreCase(textosBotones[32])) {
                /** Presentation */
                Intent intent = new Intent(EventActivity.this, PresentacionesActivity.class);

                startActivity(intent);

            } else if (texto.equalsIgnoreCase(textosBotones[33])) {
                /** Salas */
                Intent intent = new Intent(EventActivity.this, SalasActivity.class);

                startActivity(intent);


            } else if (texto.equalsIgnoreCase(textosBotones[34])) {
                /** Sopa de Letras */
                Intent intent = new Intent(EventActivity.this, SopaDeLetrasListActivity.class);

                startActivity(intent);


            } else if (texto.equalsIgnoreCase(textosBotones[35])) {
                /** Games */
                Intent intent = new Intent(EventActivity.this, MainActivitiesActivity.class);

                startActivity(intent);


            } else if (texto.equalsIgnoreCase(textosBotones[36])) {
                /** Selfie */
                Intent intent = new Intent(EventActivity.this, SelfieActivity.class);

                startActivity(intent);


            }else{
                // No screen matches the label, so the guard is released here.
                moduleOpen = false;
            }

        }


    }

    /* Método para comprobar si el dispositivo esta soportado para el módulo RA */
    private boolean isMyDeviceSupported() {
        // Builds the name from Build, for example "Maker Phone 2".
        String deviceName = getDeviceName();

        // Parentheses are dropped, so "Maker (Phone 2)" becomes "Maker Phone 2" and can match a
        // model entry "Phone 2".
        deviceName = deviceName.replace("(","");
        deviceName = deviceName.replace(")","");

        for (int i = 0; i < supportedManufacturers.size(); i++) {
            // Both tests are case-insensitive substring checks: the name must contain a listed
            // manufacturer and a listed model. Example: with a manufacturer entry "Maker" and a
            // model entry "Phone 2", the name "Maker Phone 2" passes both.
            if (deviceName.toLowerCase().contains(supportedManufacturers.get(i).toLowerCase())) {
                for (int j = 0; j < supportedModels.size(); j++) {
                    if (deviceName.toLowerCase().contains(supportedModels.get(j).toLowerCase())) {

                        Log.i("EventActivity", "Estamos en la lista");
                        // Returns at the first model found under any matching manufacturer.
                        supported = true;

                        return supported;
                    }else{
                        Log.i("EventActivity", "No estamos en la lista");
                        supported = false;
                    }
                }
            }
        }
        return supported;
    }

    /* Método que devuelve el nombre del dispositivo */
    public String getDeviceName() {
        // Combines the maker and model that Build reports.
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // When the model already starts with the maker (ignoring case), only the model is used, so
        // the maker is not repeated. Example: maker "maker" with model "maker X1" gives "Maker
        // X1", and with model "X1" also gives "Maker X1".
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /* Método que pone mayúscula a un String */
    private String capitalize(String s) {
        // Null or empty input gives an empty string.
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            // Only the first character is upper-cased and the rest is kept. Example: "maker" gives
            // "Maker".
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        /* Cambio el color del logo de notificaciones */
        Drawable refreshIcon = getResources().getDrawable(android.R.drawable.stat_notify_sync, getTheme());
        refreshIcon.setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);


    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item opens the start drawer and is reported as handled; every other item goes
        // to the superclass.
        if (item.getItemId() == android.R.id.home)
            mDrawerLayout.openDrawer(Gravity.START);
        else
            return super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        moduleOpen = false;

        /* Cambio el color del Menú del log INFO */
        Drawable infoMenu = getResources().getDrawable(R.drawable.info, getTheme());
        infoMenu.setColorFilter(new PorterDuffColorFilter(getColor(R.color.white), PorterDuff.Mode.MULTIPLY));

        /* Cambio el color del logo de notificaciones */
        Drawable refreshIcon = getDrawable(android.R.drawable.stat_notify_sync);
        refreshIcon.setColorFilter(getColor(R.color.black), PorterDuff.Mode.MULTIPLY);

        // The arrow drawables used by the more and less buttons get a white SRC_ATOP filter each
        // time the screen resumes, after the bgColor filter set in onCreate.
        getDrawable(R.drawable.atras).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        getDrawable(R.drawable.adelante).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onLocationPermissionGranted() {

    }

    @Override
    public void onLocationPermissionDenied() {

    }

    /**
     * Called by the EasyLocation base for each new location after updates have been requested for
     * roles 1 and 6; it posts the position to the server.
     */
    @Override
    public void onLocationReceived(Location location) {

        final OkHttpClient client = new OkHttpClient();

        HttpUrl url = HttpUrl.parse(getString(R.string.sendlocationurl)).newBuilder()

                .build();

        final String urlFuente = url.toString();

        // Multipart form fields: the token, the current event's id as eid, and the latitude and
        // longitude as decimal strings under latitud and longitud.
        MultipartBody formData = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token",almacen.getToken())
                .addFormDataPart("eid", String.valueOf(almacen.getEvento().getId()))
                .addFormDataPart("latitud", String.valueOf(location.getLatitude()))
                .addFormDataPart("longitud", String.valueOf(location.getLongitude()))
                .build();

        // Sent asynchronously; this screen shows nothing about the result.
        client.newCall(new Request.Builder().post(formData).url(urlFuente).build()).enqueue(new Callback() {
            // A failed send is dropped, and the next location is sent on its own.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read and thrown away; string() also closes the response.
                response.body().string();
            }
        });
    }

    @Override
    public void onLocationProviderEnabled() {

    }

    @Override
    public void onLocationProviderDisabled() {

    }

}
