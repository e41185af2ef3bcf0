/*
 * Shows the current event's attendees grouped under the initials of their last names, with a live
 * filter by name. onCreate opens a progress dialog, wires the search box and toolbar, and, when a
 * connection exists, obtenerAsistentes fetches the list over OkHttp using the event id and session
 * token kept in the shared Almacen application object. The parsed list is stored in listAsistentes
 * and handed to generateLayout, which rebuilds the container ll with one coloured header row per
 * distinct initial, each followed by a card for every matching attendee. The search listener
 * reruns generateLayout on a filtered copy of the same list. Tapping a card opens
 * AsistenteDetailActivity, guarded by a click flag kept on Almacen.
 */
package beldedor.solutions.teva.activities.modules;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.components.AssistantComponent;
import beldedor.solutions.teva.model.AsistenteModel;
import beldedor.solutions.teva.utils.Almacen;
import beldedor.solutions.teva.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsistentesActivity extends AppCompatActivity {

    private SearchView sView;
    private LinearLayout ll;
    /**
     * Full list from the last successful response, replaced wholesale in onResponse and used as
     * the source the search filter narrows; it starts empty, so typing before the response arrives
     * draws nothing.
     */
    private ArrayList<AsistenteModel> listAsistentes = new ArrayList<>();
    private Dialog dialog;
    private Almacen almacen;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Almacen is the Application object holding event, token, colour and click flag; the cast
        // throws ClassCastException if the app runs under another Application class.
        almacen = (Almacen) getApplication();
        setContentView(R.layout.asistentes_layout);
        // The progress dialog opens before any request and is closed by generateLayout, by the
        // empty-list branch of the response or before an error is shown.
        ShowDialog();
        ll = findViewById(R.id.ll);
        sView = findViewById(R.id.searchview);
        // Tapping anywhere on the collapsed search view expands it and opens its text field, not
        // only when the icon itself is tapped.
        sView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sView.setIconified(false);
            }
        });


        sView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens on every keystroke below.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {


                // Case-insensitive substring match on the full name: typing "an" keeps "Ana Ruiz"
                // and "Juan Perez" and drops "Lola Diaz".
                ArrayList<AsistenteModel> dummy = new ArrayList<AsistenteModel>();
                for (int i = 0; i < listAsistentes.size(); i++) {
                    if (listAsistentes.get(i).getFullName().toLowerCase().contains(s.toLowerCase()))
                        dummy.add(listAsistentes.get(i));
                }

                // An empty query shows everyone; it passes listAsistentes itself rather than a
                // copy, so the sort inside generateLayout reorders the stored list.
                if (s.equals(""))
                    dummy = listAsistentes;

                AsistentesActivity.this.generateLayout(dummy);
                return false;
            }
        });

        // Without connectivity no request is sent and the no-internet alert from
        // Utils.ShowAlertDialogClose is shown instead.
        if (Utils.isInternetAvailable(this)) {
            obtenerAsistentes();
        } else
            Utils.ShowAlertDialogClose(getString(R.string.nointernet), this, this);

        Toolbar tb = findViewById(R.id.toolbar_top);
        // The toolbar colour is a string from Almacen; Color.parseColor throws
        // IllegalArgumentException if it cannot be parsed.
        tb.setBackgroundColor(Color.parseColor(almacen.getColor()));
        ((TextView) tb.findViewById(R.id.toolbar_title)).setText(getString(R.string.attendants));

        tb.findViewById(R.id.flecha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AsistentesActivity.this.finish();
            }
        });

        // The title is hidden so that only the custom toolbar_title text shows in the bar.
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        actionBar = getSupportActionBar();

    }


    /**
     * Builds an AlertDialog whose only content is the progressdialog layout and keeps it in the
     * dialog field, so that any later path can dismiss it.
     */
    private void ShowDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.progressdialog);
        dialog = builder.create();
        dialog.show();
    }

    private void obtenerAsistentes() {
        OkHttpClient client = new OkHttpClient();
        // The endpoint comes straight from a string resource with no query parameters;
        // HttpUrl.parse returns null for a malformed URL, in which case newBuilder throws.
        final HttpUrl.Builder urlBuilder = HttpUrl.parse(getString(R.string.getattendantsurl)).newBuilder();
        String url = urlBuilder.build().toString();


        // The event and session travel as headers: eid is the current event id as decimal text,
        // token is the session token from Almacen.
        Request request = new Request.Builder()
                .addHeader("eid", String.valueOf(almacen.getEvento().getId()))
                .addHeader("token", almacen.getToken())
                .url(url)
                .build();

        // OkHttp runs these callbacks on a worker thread, so the dialog and alert updates below
        // are posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The request never produced a response, for example on a network error or
                // timeout, so the generic request error is shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Utils.ShowAlertDialogClose(getString(R.string.errorinrequest), AsistentesActivity.this, AsistentesActivity.this);
                    }
                });


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {

                    // body().string() reads the whole body at once, and the body can be read only
                    // once.
                    final String responseString = response.body().string();

                    // A body that is not the expected JSON yields an empty list, so it falls into
                    // the empty-state branch below.
                    listAsistentes = getAsistentesFromJSON(responseString);

                    if (listAsistentes.size() > 0)
                        generateLayout(listAsistentes);
                    else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The empty state replaces the whole content view, so the toolbar
                                // has to be looked up and wired again from the new layout; ll and
                                // sView still refer to the discarded views.
                                setContentView(R.layout.emptytravels);
                                Toolbar tb = findViewById(R.id.toolbar_top);
                                tb.setBackgroundColor(Color.parseColor(almacen.getColor()));
                                ((TextView) tb.findViewById(R.id.toolbar_title)).setText(getString(R.string.attendants));
                                tb.findViewById(R.id.flecha).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                });
                                setSupportActionBar(tb);
                                getSupportActionBar().setDisplayShowTitleEnabled(false);
                                actionBar = getSupportActionBar();

                                if (dialog.isShowing())
                                    dialog.dismiss();
                            }
                        });
                    }
                } else {
                    // On a non-2xx status, the text of the body decides which message is shown.
                    String responseBodyString = response.body().string();

                    // If the error body contains the localized session-expired text, the user gets
                    // the login prompt instead of the generic error.
                    if (responseBodyString.contains(getString(R.string.sessionexpired))) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Utils.ShowAlertDialogLogin(AsistentesActivity.this, AsistentesActivity.this);
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Utils.ShowAlertDialogClose(getString(R.string.errorinrequest), AsistentesActivity.this, AsistentesActivity.this);
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Called from the network thread after a response and from the UI thread by the search
     * listener; each view change is posted with runOnUiThread, so the posted tasks run in order:
     * clear, then a header row followed by its cards for each initial. Example: last names Lopez,
     * diaz, Moreno and Duran give initials D, D, L, M, hence three header rows, with diaz and
     * Duran under D.
     */
    private void generateLayout(final ArrayList<AsistenteModel> listaDeAsistentes) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll.removeAllViews();
            }
        });
        /*Iterate over the lastnames, if lastName.substring(0,1) == to one of letters displayed, put inside the layout*/

        if (listaDeAsistentes != null) {

            ArrayList<String> InitialNames = getInitials(listaDeAsistentes);

            // LinkedHashSet drops repeats but keeps the sorted order from getInitials: [A, B, B,
            // C] becomes [A, B, C].
            ArrayList<String> listNoDupe = new ArrayList<String>(new LinkedHashSet<String>(InitialNames));

            for (int col = 0; col < listNoDupe.size(); col++) {

                final RelativeLayout rowlayout = new RelativeLayout(this);
                rowlayout.setBackgroundColor(Color.parseColor(almacen.getColor()));
                final TextView initial = new TextView(this);

                RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, 60);
                // -1 is the value of RelativeLayout.TRUE, which switches the vertical-centre rule
                // on.
                tvParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);

                initial.setText(listNoDupe.get(col));
                initial.setTextColor(getColor(R.color.white));
                initial.setTextSize(16);
                initial.setGravity(Gravity.CENTER);
                tvParams.setMarginStart(10);


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rowlayout.addView(initial, tvParams);


                        ll.addView(rowlayout);

                    }
                });

                // Sorts the list passed in, in place, using AsistenteModel's natural ordering; it
                // runs once per initial and decides the order of the cards within each group.
                Collections.sort(listaDeAsistentes);

                for (int i = 0; i < listaDeAsistentes.size(); i++) {
                    // A card goes under a header when the first character of its last name matches
                    // that initial, ignoring case; substring(0, 1) throws on an empty last name,
                    // as it also does in getInitials.
                    if (listaDeAsistentes.get(i).getLastName().substring(0, 1).toLowerCase().equals(listNoDupe.get(col).toLowerCase())) {



                        final AssistantComponent asistantComponent = new AssistantComponent(this, listaDeAsistentes.get(i), this, almacen);
                        asistantComponent.setName(listaDeAsistentes.get(i).getFullName());
                        asistantComponent.setAttendantId(listaDeAsistentes.get(i).getAttendantId());
                        asistantComponent.setId(listaDeAsistentes.get(i).getId());
                        // The image URL is used unless it is "null", "NULL" or empty; otherwise
                        // the card shows the group's initial as a placeholder.
                        if (!listaDeAsistentes.get(i).getImage().equals("null") && !listaDeAsistentes.get(i).getImage().equals("") && !listaDeAsistentes.get(i).getImage().equals("NULL"))
                            asistantComponent.setImage(true, null, listaDeAsistentes.get(i).getImage());
                        else
                            asistantComponent.setImage(false, listNoDupe.get(col), null);

                        asistantComponent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The Almacen flag stops repeated taps from opening several detail
                                // screens; it is set here, and nothing in this file clears it.
                                if (almacen.isAsistentesItemClicked()==false) {
                                    almacen.setAsistentesItemClicked(true);
                                    Intent intent = new Intent(AsistentesActivity.this, AsistenteDetailActivity.class);

                                    // The detail screen receives these four values under these
                                    // keys, read from the component rather than from the model.
                                    intent.putExtra("name", asistantComponent.getName());
                                    intent.putExtra("imageUrl", asistantComponent.getImage());
                                    intent.putExtra("attId", asistantComponent.getAttendantId());
                                    intent.putExtra("id", asistantComponent.getId());
                                    startActivity(intent);
                                }

                            }
                        });


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll.addView(asistantComponent);
                            }
                        });

                    }
                }
            }
        }

        // This also runs when the list is null, so the dialog closes even when nothing is drawn.
        if (dialog.isShowing())
            dialog.dismiss();

    }


    /*Obtains the first letter of every asistente's last name, sorted*/
    private ArrayList<String> getInitials(ArrayList<AsistenteModel> lista) {
        ArrayList<String> InitialNames = new ArrayList<String>();

        // Upper-casing before taking the first character puts "diaz" and "Duran" under the same
        // "D"; the sort then puts the letters in alphabetical order.
        for (int x = 0; x < lista.size(); x++)
            InitialNames.add(lista.get(x).getLastName().toUpperCase().substring(0, 1));

        Collections.sort(InitialNames, String.CASE_INSENSITIVE_ORDER);

        return InitialNames;
    }

    /**
     * Expects {"data":[...]} where each item has id, attendantid, image, name, fullname and
     * lastname. Items parsed before a JSONException are kept, so a bad item in the middle cuts the
     * list short instead of emptying it.
     */
    private ArrayList<AsistenteModel> getAsistentesFromJSON(String jsonString) {
        ArrayList<AsistenteModel> ListaAsistentes = new ArrayList<AsistenteModel>();

        JSONArray data;
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(jsonString);
            data = jsonObject.getJSONArray("data");

            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                AsistenteModel asistente = new AsistenteModel();

                asistente.setId(obj.getInt("id"));
                asistente.setAttendantId(obj.getInt("attendantid"));
                asistente.setImage(obj.getString("image"));
                asistente.setName(obj.getString("name"));
                asistente.setFullName(obj.getString("fullname"));
                asistente.setLastName(obj.getString("lastname"));

                ListaAsistentes.add(asistente);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ListaAsistentes;
    }

    /**
     * Up navigation only finishes the activity, the same as the toolbar's back arrow.
     */
    @Override
    public boolean onSupportNavigateUp() {

        finish();
        return super.onSupportNavigateUp();
    }
}
