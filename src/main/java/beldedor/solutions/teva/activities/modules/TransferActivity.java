/*
 * Lists a module's arrival points: onCreate sets up the toolbar and an empty vertical
 * RecyclerView, and then starts getArrivals. The request runs on an OkHttp thread. On success the
 * body is parsed by getArrivalsFromJSON and an ArrivalsAdapter is attached on the UI thread; a
 * failed call or a non-2xx answer shows an error instead. The list stays empty until an answer
 * arrives.
 */
package beldedor.solutions.teva.activities.modules;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.adapters.ArrivalsAdapter;
import beldedor.solutions.teva.model.ArrivalModel;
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

/**
 * Transfer module: fetches the current event's arrival points and lists them with an
 * ArrivalsAdapter under the event-coloured toolbar.
 */
public class TransferActivity extends AppCompatActivity {

    /**
     * Gets its adapter only once the arrivals arrive, from the request callback.
     */
    private RecyclerView rView;
    private Almacen almacen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfer_layout);

        almacen = (Almacen) getApplication();

        Toolbar tb = findViewById(R.id.toolbar_top);
        tb.setBackgroundColor(Color.parseColor(almacen.getColor()));
        ((TextView) tb.findViewById(R.id.toolbar_title)).setText(getResources().getStringArray(R.array.botones)[20]);
        tb.findViewById(R.id.flecha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setSupportActionBar(tb);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        rView = findViewById(R.id.rview);
        // Vertical and not reversed, so the arrivals show in the server's order from the top.
        rView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Returns at once; the list fills in later from the callback.
        getArrivals();
    }

    /**
     * Requests the arrival points with the token and event id headers.
     */
    private void getArrivals() {
        OkHttpClient client = new OkHttpClient();
        // The gettransferurl resource must be a full http or https url, because HttpUrl.parse
        // returns null otherwise.
        String url = HttpUrl.parse(getString(R.string.gettransferurl)).newBuilder().build().toString();

        Request request = new Request.Builder()
                .addHeader("token", almacen.getToken())
                .addHeader("eid", String.valueOf(almacen.getEvento().getId()))
                .url(url)
                .build();

        // The callbacks run on an OkHttp worker thread, so views and dialogs go through
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.ShowAlertDialogClose(getString(R.string.errorinrequest), TransferActivity.this, TransferActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read once here, because the body can only be consumed once and both branches
                // need it.
                String body = response.body().string();

                if (response.isSuccessful()) {
                    // Parsing and building the adapter happen on the worker thread; only
                    // setAdapter has to run on the UI thread.
                    final ArrivalsAdapter adapter = new ArrivalsAdapter(getArrivalsFromJSON(body), TransferActivity.this, almacen);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rView.setAdapter(adapter);
                        }
                    });
                } else {
                    Utils.ShowRequestError(body, TransferActivity.this);
                }
            }
        });
    }

    /**
     * Expects {"data": [{"terminal", "type"}]}. A JSONException keeps the points read before it.
     */
    private ArrayList<ArrivalModel> getArrivalsFromJSON(String result) {
        // If the body is not JSON or has no "data" array, this list is returned empty and the
        // screen shows no rows.
        ArrayList<ArrivalModel> arrivals = new ArrayList<>();

        try {
            JSONArray data = new JSONObject(result).getJSONArray("data");

            // Example: if the third object lacks "type", the loop stops there and the first two
            // points are returned.
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                ArrivalModel arrival = new ArrivalModel();

                arrival.setTerminal(obj.getString("terminal"));
                arrival.setType(obj.getString("type"));

                arrivals.add(arrival);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return arrivals;
    }
}
