/*
 * Loads the word-search puzzles of the current event and lets the player pick one.
 * GetSopasDeLetras requests the list with the event id and token, and getSopasFromJSON turns the
 * "data" array into SopasDeLetrasModel objects. The response handler then either opens
 * TransitionActivity directly when exactly one puzzle exists or calls GenerateLayout to add one
 * tappable component per puzzle. The chosen puzzle is stored in the Almacen application object,
 * where the game screen reads it with getSopa.
 */
package beldedor.solutions.teva.activities.modules;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.components.SopaDeLetrasComponent;
import beldedor.solutions.teva.model.SopasDeLetrasModel;
import beldedor.solutions.teva.utils.Almacen;
import beldedor.solutions.teva.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SopaDeLetrasListActivity extends AppCompatActivity {
    private LinearLayout ll;
    /**
     * Filled from the server response on the OkHttp thread, then read to decide between a direct
     * launch and the list.
     */
    private ArrayList<SopasDeLetrasModel> listaSopas;
    private Almacen almacen;
    private TextView texto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sopaletraslistlayout);
        ll = findViewById(R.id.listasopadeletrasll);
        texto = findViewById(R.id.text);
        texto.setText(getString(R.string.elijasopa));

        listaSopas = new ArrayList<>();
        // Application-wide store supplying the colour, token, event and selected puzzle.
        almacen = (Almacen) getApplication();

        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar.setBackgroundColor(Color.parseColor(almacen.getColor()));
        TextView titulo = toolbar.findViewById(R.id.toolbar_title);
        titulo.setText(getString(R.string.wordfinder));

        ImageView arrow = toolbar.findViewById(R.id.flecha);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow only closes this screen.
                finish();
            }
        });

        // Loading is asynchronous; the list stays empty until the response arrives.
        GetSopasDeLetras();
    }

    /**
     * Sends a GET with eid and token headers. A network failure is only logged, and an
     * unsuccessful status leaves the screen showing just its heading.
     */
    private void GetSopasDeLetras() {
        HttpUrl.Builder urlBuilder = HttpUrl.parse(getString(R.string.getwordsurl)).newBuilder();
        OkHttpClient client = new OkHttpClient();
        String url = urlBuilder.build().toString();

        Request request = new Request.Builder()
                .addHeader("eid", String.valueOf(almacen.getEvento().getId()))
                .addHeader("token", almacen.getToken())
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Bruno", "OnFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {

                    // Reads the full body as text on the OkHttp background thread.
                    String resp = response.body().string();
                    Log.i("Bruno", resp);
                    getSopasFromJSON(resp);
                    // With exactly one puzzle the picker is skipped; zero or several go to
                    // GenerateLayout, which adds nothing when the list is empty.
                    if (listaSopas.size() == 1) {
                        //Si solo hay una sopa, se abre directamente sin mostrar la lista
                        SopasDeLetrasModel sopa = listaSopas.get(0);
                        almacen.setSopa(sopa);
                        // The dialog is shown via the main thread, while the intent is started
                        // directly from the callback thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.ShowDialog(SopaDeLetrasListActivity.this);
                            }
                        });
                        Intent intentTransition = new Intent(SopaDeLetrasListActivity.this, TransitionActivity.class);
                        startActivity(intentTransition);
                    } else {
                        GenerateLayout();
                    }

                }
                // Closed on both branches, after the body, if any, has been consumed.
                response.close();
            }
        });
    }

    /**
     * Builds one SopaDeLetrasComponent per puzzle, labelled with its name. Tapping a component
     * stores that puzzle in almacen, shows the Utils dialog and opens TransitionActivity. Only the
     * addView calls are posted to the UI thread.
     */
    private void GenerateLayout() {
        if (listaSopas.size() > 0) {
            for (int i = 0; i < listaSopas.size(); i++) {
                // A final local per iteration, so each click listener keeps its own puzzle.
                final SopasDeLetrasModel modelo = listaSopas.get(i);
                final SopaDeLetrasComponent elemento = new SopaDeLetrasComponent(this, listaSopas.get(i).getNombre());
                elemento.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Guardamos la sopa elegida y pasamos a la transición
                        almacen.setSopa(modelo);
                        Utils.ShowDialog(SopaDeLetrasListActivity.this);
                        Intent intentTransition = new Intent(SopaDeLetrasListActivity.this, TransitionActivity.class);
                        startActivity(intentTransition);
                    }
                });

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ll.addView(elemento);
                    }
                });


            }
        }
    }

    /**
     * Expects an object with a "data" array. Each entry gives type (a string parsed to int), id,
     * eid, name, description and a words array. A JSONException stops parsing but keeps the
     * puzzles already added. A non-numeric type throws NumberFormatException, which is not caught
     * here.
     */
    private void getSopasFromJSON(String response) {
        Log.i("Bruno", response);
        JSONArray data = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            data = jsonObject.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                SopasDeLetrasModel sopa = new SopasDeLetrasModel();
                sopa.setType(Integer.parseInt(obj.getString("type")));
                sopa.setId(obj.getInt("id"));
                sopa.setEid(obj.getInt("eid"));
                sopa.setNombre(obj.getString("name"));
                sopa.setDescripcion(obj.getString("description"));
                sopa.setPalabras(GetPalabrasFromJSON(obj));
                listaSopas.add(sopa);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns the entry's words in order. If "words" is missing or malformed, the words read so
     * far, possibly none, are returned.
     */
    private ArrayList<String> GetPalabrasFromJSON(JSONObject obj) {
        ArrayList<String> ret = new ArrayList<>();
        JSONArray words = null;
        try {
            words = obj.getJSONArray("words");
            for (int i = 0; i < words.length(); i++) {
                ret.add(words.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return ret;
    }
}
