package beldedor.solutions.teva.activities.modules;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.utils.Almacen;
import beldedor.solutions.teva.utils.Utils;

import java.io.IOException;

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
 * Lists the current event's activities, one row with the name each. The "cat" extra ("Gincana",
 * "Questions", "Areality" or "Treasure Quest") is sent to the server to choose the category;
 * without it all activities come. A tap opens ActivitiesAgendaActivity with the activity's id as
 * the "cid" extra.
 */
public class MainActivitiesActivity extends AppCompatActivity {

    private LinearLayout ll;
    private Almacen almacen;
    private String cat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activities_layout);

        almacen = (Almacen) getApplication();
        cat = getIntent().getStringExtra("cat");
        ll = findViewById(R.id.ll);

        Toolbar tb = findViewById(R.id.toolbar_top);
        tb.setBackgroundColor(Color.parseColor(almacen.getColor()));
        // The category's own name, or the Activities label when all are listed.
        ((TextView) tb.findViewById(R.id.toolbar_title)).setText(cat != null ? cat : getResources().getStringArray(R.array.botones)[19]);
        tb.findViewById(R.id.flecha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setSupportActionBar(tb);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getActivities();
    }

    /**
     * Requests the activities with the token and event id headers, plus the "cat" header when a
     * category was given.
     */
    private void getActivities() {
        OkHttpClient client = new OkHttpClient();
        String url = HttpUrl.parse(getString(R.string.getactivitiesurl)).newBuilder().build().toString();

        Request.Builder builder = new Request.Builder()
                .addHeader("token", almacen.getToken())
                .addHeader("eid", String.valueOf(almacen.getEvento().getId()))
                .url(url);

        if (cat != null)
            builder.addHeader("cat", cat);

        // The callbacks run on an OkHttp worker thread, so views and dialogs go through
        // runOnUiThread.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.ShowAlertDialogClose(getString(R.string.errorinrequest), MainActivitiesActivity.this, MainActivitiesActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();

                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            generateLayout(body);
                        }
                    });
                } else {
                    Utils.ShowRequestError(body, MainActivitiesActivity.this);
                }
            }
        });
    }

    /**
     * Adds a row per entry of {"data": [{"id", "name"}]}, in the server's order. A JSONException
     * keeps the rows added before it.
     */
    private void generateLayout(String result) {
        try {
            JSONArray data = new JSONObject(result).getJSONArray("data");

            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                // ActivitiesAgendaActivity reads "cid" as a string.
                final String cid = obj.getString("id");

                TextView row = (TextView) getLayoutInflater().inflate(R.layout.activity_row_layout, ll, false);
                row.setText(obj.getString("name"));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MainActivitiesActivity.this, ActivitiesAgendaActivity.class);
                        intent.putExtra("cid", cid);
                        startActivity(intent);
                    }
                });

                ll.addView(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
