/*
 * Fetches the current event's forum topics from the server and shows them in a vertical list.
 * onCreate colours the toolbar from Almacen, shows a progress dialog and starts getTopics. The
 * OkHttp callback parses the reply into the topics field and builds the ForumAdapter on the worker
 * thread, then dismisses the dialog and attaches the adapter on the UI thread. On a network
 * failure the dialog is dismissed and an error alert is shown instead.
 */
package beldedor.solutions.teva.activities.modules;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.adapters.ForumAdapter;
import beldedor.solutions.teva.model.TopicModel;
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
 * The event's forum topics in a ForumAdapter; each topic's button opens QuestionsActivity.
 */
public class ForumActivity extends AppCompatActivity {

    /**
     * Replaced by a new list on every parse, and handed to the adapter built right after it.
     */
    private ArrayList<TopicModel> topics;
    private RecyclerView rView;
    private Almacen almacen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_layout);

        // The Application object carries the event colour, session token and current event used by
        // the toolbar and the request headers.
        almacen = (Almacen) getApplication();

        Toolbar myToolbar = findViewById(R.id.toolbar_top);
        // Color.parseColor throws IllegalArgumentException when the stored colour is not a format
        // it knows, such as "#RRGGBB".
        myToolbar.setBackgroundColor(Color.parseColor(almacen.getColor()));
        TextView title = myToolbar.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.forumtitle));
        ImageView flecha = myToolbar.findViewById(R.id.flecha);
        flecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rView = findViewById(R.id.rview);
        rView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Shown before the request; it is dismissed in the UI runnable of the failure callback and
        // of the successful response.
        Utils.ShowDialog(this);
        getTopics();
    }

    /**
     * Requests the topics with the "token" and "eid" headers.
     */
    private void getTopics() {
        OkHttpClient client = new OkHttpClient();
        String url = HttpUrl.parse(getString(R.string.getforumurl)).newBuilder().build().toString();

        Request request = new Request.Builder()
                .addHeader("token", almacen.getToken())
                .addHeader("eid", String.valueOf(almacen.getEvento().getId()))
                .url(url)
                .build();

        // Both callbacks run on an OkHttp worker thread, which is why every view or dialog change
        // goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.DismissDialog();
                        Utils.ShowAlertDialogClose(getString(R.string.errorinrequest), ForumActivity.this, ForumActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so an error reply's text can reach
                // ShowRequestError; OkHttp lets a body be read only once.
                final String body = response.body().string();
                if (response.isSuccessful()) {
                    // Must run before the adapter is built, because parseTopicsJson is what
                    // assigns the topics list the adapter gets.
                    parseTopicsJson(body);
                    final ForumAdapter adapter = new ForumAdapter(topics, ForumActivity.this, ForumActivity.this, almacen);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.DismissDialog();
                            rView.setAdapter(adapter);
                        }
                    });
                } else {
                    Utils.ShowRequestError(body, ForumActivity.this);
                }
            }
        });
    }

    /**
     * Expects {"data":[{"id","topic","speaker"}]}. A JSONException stops parsing and keeps the
     * topics read so far.
     */
    private void parseTopicsJson(String result) {
        // A fresh list each time, so a reply that fails to parse gives an empty or partial list,
        // never null.
        topics = new ArrayList<>();
        try {
            // A reply without a "data" array throws here, leaving the list empty and the screen
            // showing no topics.
            JSONArray data = new JSONObject(result).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                TopicModel topic = new TopicModel();
                topic.setId(obj.getInt("id"));
                topic.setTopic(obj.getString("topic"));
                topic.setSpeaker(obj.getString("speaker"));
                topics.add(topic);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
