/*
 * Loads an activity agenda for the `cid` passed in the intent and shows it as swipeable pages in a
 * view flipper, one page per team. onCreate shows a blocking progress dialog and calls getAgenda,
 * whose OkHttp callback parses the JSON through getActivitiesFromJSON, derives the distinct team
 * names and dates, sorts them and calls generateLayout, which builds the pages and dismisses the
 * dialog. Users whose role is 1 see every team's page and can rate each activity through
 * sendRating; other users see only their own team's activities, without ratings. The activity
 * list, the derived lists, `pageIndex` and `totalPages` are shared between the network callback,
 * the layout code and the swipe listener.
 */
package beldedor.solutions.teva.activities.modules;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.aurelhubert.simpleratingbar.SimpleRatingBar;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.components.DecentViewFlipper;
import beldedor.solutions.teva.model.ActivityAgendaModel;
import beldedor.solutions.teva.utils.Almacen;
import beldedor.solutions.teva.utils.Utils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;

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

public class ActivitiesAgendaActivity extends AppCompatActivity {
    /**
     * Holds the team pages; parentListener moves through it with showNext and showPrevious.
     */
    private DecentViewFlipper vFlipper;
    private ActionBar actionBar;
    private TextView mTitle;
    private RelativeLayout rl;
    private Dialog dialog;
    /**
     * `team` keeps its initial literal only until getActivitiesFromJSON replaces it with the
     * response's "team" value; `teamId` receives that same value and filters the activities for
     * users whose role is not 1. `cId` comes from the intent and is sent with both requests.
     */
    private String team = "Azul", cId, teamId, header;
    /**
     * Fixed in onCreate from the current user's role being 1; it selects the filtering in
     * getAgenda and the branch in generateLayout.
     */
    private boolean isUserPM;
    /**
     * Used only by the branch for users whose role is not 1; the branch for role 1 declares its
     * own local of the same name.
     */
    private LinearLayout ll;
    /**
     * `pageIndex` is 1-based and tracks the page the flipper shows. `totalPages` is the number of
     * distinct teams for role 1 and 1 otherwise, so swipes stay within 1..totalPages.
     */
    private int pageIndex = 1, totalPages;
    /**
     * `equipos` holds distinct team names in first-seen order; `fechas` holds distinct date
     * strings, sorted by date.
     */
    private ArrayList<String> equipos, fechas;
    private ArrayList<ActivityAgendaModel> agendaActivities;
    private ScrollView sv;
    /**
     * X values come from getX, which is relative to the touched view; Y values come from getRawY,
     * which is in screen coordinates.
     */
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    /**
     * Assigned in onCreate after getAgenda is enqueued. It is still set in time, because
     * generateLayout attaches it from runnables posted to the UI thread, and these cannot run
     * until onCreate has returned.
     */
    private View.OnTouchListener parentListener;
    /**
     * The application object, cast to Almacen; it supplies the current user, the request token and
     * the event id.
     */
    private Almacen almacen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agenda_activities_layout);

        rl = findViewById(R.id.rl);
        cId = getIntent().getStringExtra("cid");
        almacen = (Almacen) getApplication();
        isUserPM =  almacen.getCurrentUser().getRole() == 1;
        vFlipper = findViewById(R.id.vflipper);
        // Shown before the request starts and not cancelable, so the screen stays blocked until
        // generateLayout dismisses it.
        ShowDialog();

        // Returns at once; the response is handled later on an OkHttp thread.
        getAgenda();

        parentListener = new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getActionMasked()) {

                    case MotionEvent.ACTION_DOWN:
                        startX = motionEvent.getX();
                        startY = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        endX = motionEvent.getX();
                        endY = motionEvent.getRawY();
                        break;

                    // A cancelled gesture is treated like a released one
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        endX = motionEvent.getX();
                        // A negative difference means the finger moved right, which goes back one
                        // page. For example, down at x=100 and up at x=160 gives -60, so the
                        // previous page is shown; up at x=40 gives 60, so the next page is shown.
                        if (startX - endX < 0) {
                            // Both arms of the conditional give the absolute vertical travel. A
                            // swipe therefore counts only when the horizontal travel is greater
                            // than the vertical travel and greater than 15 pixels.
                            if (Math.abs(startX - endX) > (Math.abs(motionEvent.getRawY() - startY) < 0 ? Math.abs(motionEvent.getRawY() - startY) : Math.abs(motionEvent.getRawY() - startY)) && Math.abs(startX - endX) > 15) {
                                // The animations are set before showPrevious so that this
                                // transition uses them; the guard keeps the flipper from going
                                // back past the first page.
                                if (pageIndex > 1) {
                                    pageIndex--;
                                    vFlipper.setInAnimation(ActivitiesAgendaActivity.this, R.anim.transition_in_right);
                                    vFlipper.setOutAnimation(ActivitiesAgendaActivity.this, R.anim.transition_out_right);
                                    vFlipper.showPrevious();
                                }
                            }
                        } else {
                            if (Math.abs(startX - endX) > (Math.abs(motionEvent.getRawY() - startY) < 0 ? Math.abs(motionEvent.getRawY() - startY) : Math.abs(motionEvent.getRawY() - startY)) && Math.abs(startX - endX) > 15) {
                                // With one page, as for users whose role is not 1, this guard
                                // blocks every forward swipe.
                                if (pageIndex < totalPages) {
                                    pageIndex++;
                                    vFlipper.setInAnimation(ActivitiesAgendaActivity.this, R.anim.transition_in_left);
                                    vFlipper.setOutAnimation(ActivitiesAgendaActivity.this, R.anim.transition_out_left);
                                    vFlipper.showNext();
                                }
                            }
                        }
                        break;
                }
                // Returning true marks every event as handled, so the touched view's own touch
                // handling does not receive it.
                return true;
            }
        };

        findViewById(R.id.flecha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getAgenda() {
        OkHttpClient client = new OkHttpClient();
        // The URL comes from a string resource and is rebuilt without any query parameters; the
        // identifiers travel as headers.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(getString(R.string.getagendaactivitiesurl)).newBuilder();
        String url = urlBuilder.build().toString();

        client.newCall(new Request.Builder()
                .addHeader("token", almacen.getToken())
                .addHeader("eid", String.valueOf(almacen.getEvento().getId()))
                .addHeader("cid", cId)
                .url(url)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ActivitiesAgendaActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.ShowAlertDialogClose(getString(R.string.errorinrequest), ActivitiesAgendaActivity.this, ActivitiesAgendaActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Both lists are created fresh for each response, so names and dates from an
                // earlier response are never mixed in.
                equipos = new ArrayList<>();
                fechas = new ArrayList<>();

                if (response.isSuccessful()) {
                    // A response body can be read only once. This branch reads it for parsing, and
                    // the session-expired check reads it only when the response was not
                    // successful.
                    String json = response.body().string();
                    getActivitiesFromJSON(json);

                    if (isUserPM) {
                        for (int i = 0; i < agendaActivities.size(); i++) {
                            equipos.add(agendaActivities.get(i).getTeamName());
                        }
                        // A LinkedHashSet drops repeats and keeps first-seen order. For example,
                        // ["A","B","A"] becomes ["A","B"], which gives two pages.
                        equipos = new ArrayList<>(new LinkedHashSet<>(equipos));
                        totalPages = equipos.size();
                    } else {
                        // The team name is compared with `teamId` regardless of case. After a
                        // removal, i is stepped back so the element that shifted into slot i is
                        // checked too.
                        for (int i = 0; i < agendaActivities.size(); i++) {
                            if (!agendaActivities.get(i).getTeamName().toLowerCase().equals(teamId.toLowerCase())) {
                                agendaActivities.remove(i);
                                i--;
                            }
                        }

                        totalPages = 1;
                        for (int i = 0; i < agendaActivities.size(); i++) {
                            equipos.add(agendaActivities.get(i).getTeamName());
                        }
                        equipos = new ArrayList<>(new LinkedHashSet<>(equipos));
                    }


                    // Dates are taken only from the activities still in the list, so a user whose
                    // role is not 1 sees only dates for their own team.
                    for (int i = 0; i < agendaActivities.size(); i++) {
                        fechas.add(agendaActivities.get(i).getDate());
                    }
                    fechas = new ArrayList<>(new LinkedHashSet<>(fechas));

                    // Relies on ActivityAgendaModel's own natural ordering.
                    Collections.sort(agendaActivities);

                    // Dates are parsed as dd/MM/yyyy so they sort by date rather than as text; as
                    // text, day 02 of a later month would come before day 10 of an earlier one. A
                    // date that cannot be parsed makes the sort throw IllegalArgumentException.
                    Collections.sort(fechas, new Comparator<String>() {
                        DateFormat f = new SimpleDateFormat("dd/MM/yyyy");
                        @Override
                        public int compare(String o1, String o2) {
                            try {
                                return f.parse(o1).compareTo(f.parse(o2));
                            } catch (ParseException e) {
                                throw new IllegalArgumentException(e);
                            }
                        }
                    });

                    // Runs on this callback thread; generateLayout posts each change to the view
                    // hierarchy with runOnUiThread.
                    generateLayout();
                } else if (response.body().string().contains(getString(R.string.sessionexpired))) {
                    ActivitiesAgendaActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.ShowAlertDialogLogin(ActivitiesAgendaActivity.this, ActivitiesAgendaActivity.this);
                        }
                    });
                } else {
                    ActivitiesAgendaActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.ShowAlertDialogClose(getString(R.string.errorinrequest), ActivitiesAgendaActivity.this, ActivitiesAgendaActivity.this);
                        }
                    });
                }
            }
        });
    }

    /**
     * Stores the dialog in the `dialog` field so that generateLayout can dismiss it once the
     * layout work has been posted.
     */
    public void ShowDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.progressdialog);
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    private void generateLayout(){
        // One 310×120 pixel params object is shared by every date row and label; setting its
        // gravity inside the loop changes that shared instance.
        LinearLayout.LayoutParams paramsFechas = new LinearLayout.LayoutParams(310, 120);

        // For role 1, each team in `equipos` gets one page. For each date in `fechas`, the page
        // gets a date row followed by that team's cards for that date.
        if (isUserPM) {
            for (int j = 0; j < equipos.size(); j++) {
                // Inflated with the content view as the parent only for layout parameters; the
                // flipper attaches it later.
                View view = LayoutInflater.from(ActivitiesAgendaActivity.this).inflate(R.layout.agenda_activity_page, findViewById(android.R.id.content), false);
                // A local, so the rows posted below land on this page after the loop moves on.
                final LinearLayout ll = view.findViewById(R.id.ll);
                sv = view.findViewById(R.id.sv);
                TextView t = view.findViewById(R.id.team);
                t.setText(equipos.get(j));
                t.setTextColor(getColor(R.color.white));
                for (int i = 0; i < fechas.size(); i++) {
                    // The date row is drawn only when this team has at least one activity on this
                    // date.
                    if (showldIDrawDate(fechas.get(i), equipos.get(j), agendaActivities)) {
                        final RelativeLayout dateRl = new RelativeLayout(ActivitiesAgendaActivity.this);
                        dateRl.setLayoutParams(paramsFechas);
                        final TextView fecha = new TextView(ActivitiesAgendaActivity.this);
                        fecha.setBackground(getDrawable(R.drawable.botonvacio));
                        fecha.setTextSize(18);
                        fecha.setText(fechas.get(i));
                        fecha.setTextColor(getColor(R.color.white));
                        paramsFechas.gravity = Gravity.CENTER;
                        fecha.setLayoutParams(paramsFechas);
                        fecha.setGravity(Gravity.CENTER);
                        // Posted runnables run in the order they were posted, so each date row
                        // lands before the cards that follow it.
                        ActivitiesAgendaActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dateRl.addView(fecha, paramsFechas);
                                ll.addView(dateRl, paramsFechas);
                            }
                        });
                    }
                    for (int k = 0; k < agendaActivities.size(); k++) {
                        // An activity must match the date exactly and the team regardless of case.
                        if (agendaActivities.get(k).getDate().equals(fechas.get(i)) && agendaActivities.get(k).getTeamName().toLowerCase().equals(equipos.get(j).toLowerCase())) {
                            try {
                                // Each matching activity waits 200 ms on this background thread
                                // before its card is built, so ten cards add about two seconds.
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            final ActivityAgendaModel agenda = agendaActivities.get(k);
                            final View activity = LayoutInflater.from(ActivitiesAgendaActivity.this).inflate(R.layout.activities_agenda_item_layout, null);
                            final CardView cv = activity.findViewById(R.id.cv);
                            TextView tt = activity.findViewById(R.id.title);
                            TextView tdesc = activity.findViewById(R.id.description);
                            TextView ttime = activity.findViewById(R.id.time);
                            SimpleRatingBar ratingBar = activity.findViewById(R.id.ratingbar);

                            tt.setText(agenda.getTitle());
                            tdesc.setText(agenda.getDescription());
                            // Shows the time up to its last colon; for example, "09:30:00" becomes
                            // "09:30". A value with no colon makes substring throw.
                            ttime.setText(agenda.getTime().substring(0, agenda.getTime().lastIndexOf(":")));
                            // The rating string must hold an integer, otherwise parseInt throws
                            // NumberFormatException.
                            ratingBar.setRating(Integer.parseInt(agenda.getRating()));

                            // Every change to the rating is sent at once, with the new value, the
                            // activity's rId, team and aId.
                            ratingBar.setListener(new SimpleRatingBar.SimpleRatingBarListener() {
                                @Override
                                public void onValueChanged(int i) {
                                    sendRating(agenda.getrId(), i, agenda.getTeam(), agenda.getaId());
                                }
                            });

                            ActivitiesAgendaActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The card is taken out of its inflated wrapper first, because
                                    // a view can have only one parent.
                                    if (cv.getParent() != null) {
                                        ((ViewGroup) cv.getParent()).removeView(cv);
                                    }
                                    ll.addView(cv);
                                    // The same listener is set again for each card, so repeated
                                    // calls only replace it with itself.
                                    ll.setOnTouchListener(parentListener);
                                }
                            });
                        }
                    }
                }

                // Pages are added in the order of `equipos`, so page j+1 of the flipper shows team
                // j.
                ActivitiesAgendaActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vFlipper.addView(view);
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // When no team has activities, a centred message is added to the root layout instead
            // of any page.
            if(equipos.size() == 0){
                final TextView tv = new TextView(ActivitiesAgendaActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.RIGHT_OF, 4);
                tv.setTextSize(30);
                tv.setGravity(Gravity.CENTER);
                tv.setText(getString(R.string.activityavailablesoon));

                ActivitiesAgendaActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rl.addView(tv, params);
                    }
                });
            }
        } else {
            for (int j = 0; j < equipos.size(); j++) {
                // getAgenda already kept only the activities whose teamName matches `teamId`,
                // which holds the same response value as `team`, so no name is expected to be
                // removed here.
                if(!equipos.get(j).toLowerCase().equals(team.toLowerCase())){
                    equipos.remove(j);
                    j--;
                }

                View view = LayoutInflater.from(ActivitiesAgendaActivity.this).inflate(R.layout.agenda_activity_page, findViewById(android.R.id.content), false);
                ll = view.findViewById(R.id.ll);
                sv = view.findViewById(R.id.sv);
                TextView t = view.findViewById(R.id.team);
                // The heading shows the `team` value from the response rather than the entry in
                // `equipos`.
                t.setText(team);

                for (int i = 0; i < fechas.size(); i++) {
                    if (showldIDrawDate(fechas.get(i), equipos.get(j), agendaActivities)) {
                        final TextView fecha = new TextView(ActivitiesAgendaActivity.this);
                        fecha.setTextSize(18);
                        fecha.setText(fechas.get(i));
                        ActivitiesAgendaActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll.addView(fecha, paramsFechas);
                            }
                        });

                        for (int k = 0; k < agendaActivities.size(); k++) {
                            // Only the date needs to match, because the list already holds only
                            // this team's activities.
                            if (agendaActivities.get(k).getDate().equals(fechas.get(i))) {
                                final ActivityAgendaModel agenda = agendaActivities.get(k);
                                final View activity = LayoutInflater.from(ActivitiesAgendaActivity.this).inflate(R.layout.activities_agenda_item_layout, null);
                                final CardView cv = activity.findViewById(R.id.cv);
                                TextView tt = activity.findViewById(R.id.title);
                                TextView tdesc = activity.findViewById(R.id.description);
                                TextView ttime = activity.findViewById(R.id.time);
                                SimpleRatingBar ratingBar = activity.findViewById(R.id.ratingbar);

                                tt.setText(agenda.getTitle());
                                tdesc.setText(agenda.getDescription());
                                ttime.setText(agenda.getTime().substring(0, agenda.getTime().lastIndexOf(":")));
                                // Ratings are hidden here, so sendRating can be triggered only
                                // from the pages built for role 1.
                                ratingBar.setVisibility(View.GONE);

                                ActivitiesAgendaActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (cv.getParent() != null) {
                                            ((ViewGroup) cv.getParent()).removeView(cv);
                                        }
                                        ll.addView(cv);
                                    }
                                });

                                // The page is posted once for each card. Detaching it from any
                                // earlier parent first means it ends up in the flipper once, and
                                // only if at least one card exists.
                                ActivitiesAgendaActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (view.getParent() != null) {
                                            ((ViewGroup) view.getParent()).removeView(view);
                                        }

                                        vFlipper.addView(view);
                                    }
                                });
                            }
                        }
                    }
                }
            }
            // Shows the same centred message when no page was built for this user.
            if(equipos.size() == 0){
                final TextView tv = new TextView(ActivitiesAgendaActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.RIGHT_OF, 4);
                tv.setTextSize(30);
                tv.setGravity(Gravity.CENTER);
                tv.setText(getString(R.string.activityavailablesoon));

                ActivitiesAgendaActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rl.addView(tv, params);
                    }
                });
            }
        }

        // Dismissal comes after every page, date row and card has been posted to the UI thread.
        if (dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Sends the new rating as a multipart form with rid, rate, team, aid and cid, using the token
     * and event id as headers. A successful response causes no visible change; a session-expired
     * body opens the login dialog, and any other failure opens the error dialog.
     */
    private void sendRating(int rid, int rate, String team, int aid) {
        OkHttpClient client = new OkHttpClient();
        HttpUrl.Builder urlBuilder = HttpUrl.parse(getString(R.string.sendactivityratingurl)).newBuilder();
        String url = urlBuilder.build().toString();

        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("rid", String.valueOf(rid))
                .addFormDataPart("rate", String.valueOf(rate))
                .addFormDataPart("team", team)
                .addFormDataPart("aid", String.valueOf(aid))
                .addFormDataPart("cid", cId)
                .build();

        client.newCall(new Request.Builder()
                .addHeader("token", almacen.getToken())
                .addHeader("eid", String.valueOf(almacen.getEvento().getId()))
                .post(formBody)
                .url(url)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ActivitiesAgendaActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.ShowAlertDialogClose(getString(R.string.errorinrequest), ActivitiesAgendaActivity.this, ActivitiesAgendaActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read only for responses that were not successful, to look for the
                // session-expired marker.
                if (!response.isSuccessful()) {
                    if (response.body().string().contains(getString(R.string.sessionexpired))) {
                        ActivitiesAgendaActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.ShowAlertDialogLogin(ActivitiesAgendaActivity.this, ActivitiesAgendaActivity.this);
                            }
                        });
                    } else {
                        ActivitiesAgendaActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.ShowAlertDialogClose(getString(R.string.errorinrequest), ActivitiesAgendaActivity.this, ActivitiesAgendaActivity.this);
                            }
                        });
                    }
                }
                // Closes the response in every branch, whether or not the body was read.
                response.close();
            }
        });
    }

    /**
     * A linear scan that returns true at the first activity whose team name matches regardless of
     * case and whose date matches exactly; an empty list gives false. It runs once per team and
     * date pair, and each call scans the whole list.
     */
    private boolean showldIDrawDate(String date, String team, ArrayList<ActivityAgendaModel> agenda) {

        for (int k = 0; k < agenda.size(); k++) {
            if (agenda.get(k).getTeamName().toLowerCase().equals(team.toLowerCase()) && agenda.get(k).getDate().equals(date)) {
                return true;
            }
        }

        return false;
    }

    private void getActivitiesFromJSON(String json){
        // A new list is made on each call. If a JSONException occurs, it keeps whatever rows were
        // added before the failure, and it stays empty if "data" is missing.
        agendaActivities = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.getJSONArray("data");
            // `team` and `teamId` both take the top-level "team" value, which the non-role-1 path
            // uses for filtering and as the page heading.
            team = jsonObject.getString("team");
            teamId = jsonObject.getString("team");
            header = jsonObject.getString("name");

            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);

                ActivityAgendaModel a = new ActivityAgendaModel();
                a.setaId(row.getInt("aid"));
                a.setrId(row.getInt("rid"));
                // The "eid" field is read as a string and converted with parseInt, while "aid" and
                // "rid" are read with getInt.
                a.seteId(Integer.parseInt(row.getString("eid")));
                a.setDate(row.getString("date"));
                a.setTime(row.getString("time"));
                a.setTeam(row.getString("team"));
                a.setTeamName(row.getString("teamName"));
                a.setTitle(row.getString("title"));
                a.setDescription(row.getString("description"));
                a.setRating(row.getString("rating"));
                // Combines the date and time strings into one value, joined by a space, for the
                // date object; this object is separate from the date string that is used for
                // grouping.
                a.setDateObject(Utils.getDateFromStringWithHourAndBarAndSeconds(a.getDate() + " " + a.getTime()));

                agendaActivities.add(a);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen in the same way as the back arrow in onCreate.
        finish();
        return super.onSupportNavigateUp();
    }
}
