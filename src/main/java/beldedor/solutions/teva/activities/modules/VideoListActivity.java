/*
 * Fetches the current event's videos from a server and shows them in a vertical list. onCreate
 * tints the toolbar with the stored colour, sets up the RecyclerView and calls getVideos, which
 * sends an asynchronous OkHttp request carrying the session token and event id as headers. On a
 * successful reply, the body goes to parseVideosJson on the OkHttp callback thread. That method
 * builds VideoModel objects, then GenerateLayout posts the adapter to the UI thread. A failed
 * request or a non-success status is only logged, so the list stays empty.
 */
package beldedor.solutions.teva.activities.modules;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.adapters.VideosAdapter;
import beldedor.solutions.teva.model.VideoModel;
import beldedor.solutions.teva.utils.Almacen;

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

public class VideoListActivity extends AppCompatActivity {

    /**
     * Assigned only in parseVideosJson, on the network callback thread, and read by GenerateLayout
     * right after that.
     */
    private ArrayList<VideoModel> videos;
    private LinearLayoutManager lManager;
    private RecyclerView rView;
    private Almacen almacen;
    private OkHttpClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videolist_layout);

        // Colour, token and event come from the Application instance, so the app's application
        // class must be an Almacen for this cast to succeed.
        almacen = ((Almacen)getApplication());
        client = new OkHttpClient();

        //titulo
        Toolbar myToolbar = findViewById(R.id.toolbar_top);
        // Color.parseColor throws IllegalArgumentException if the stored colour is not a form like
        // "#RRGGBB", so the stored value must be valid before this screen opens.
        myToolbar.setBackgroundColor(Color.parseColor(almacen.getColor()));
        TextView title = myToolbar.findViewById(R.id.toolbar_title);
        title.setText("Vídeos");
        ImageView flecha = myToolbar.findViewById(R.id.flecha);
        flecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rView = findViewById(R.id.rview);
        // Tells the RecyclerView that its own size does not change with the adapter's contents, so
        // item changes do not force a full relayout of the view.
        rView.setHasFixedSize(true);

        lManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rView.setLayoutManager(lManager);

        // Returns at once; the list is attached later, when the response arrives.
        getVideos();
    }

    private void getVideos(){
        // HttpUrl.parse returns null for a malformed address, so the getvideos string resource
        // must hold a valid http or https URL or this line throws NullPointerException.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(getString(R.string.getvideos)).newBuilder();
        String url = urlBuilder.build().toString();

        // The server gets the session token and the event id, sent as a decimal string (id 12
        // becomes "12"), as plain headers rather than query parameters.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("token",almacen.getToken())
                .addHeader("eid",String.valueOf(almacen.getEvento().getId()))
                .build();

        // enqueue runs the callbacks on an OkHttp background thread, so any view work started from
        // them must go through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Lucas","Failure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    Log.i("Lucas","Succesful");
                    // string() reads the whole body into memory and closes it, so the body can be
                    // read only once.
                    String result = response.body().string();
                    Log.i("Lucas",result);

                    parseVideosJson(result);
                }else{
                    Log.i("Lucas","Not succesful");
                    // Closing the unsuccessful response releases its connection back to the
                    // client's pool.
                    response.close();
                }
            }
        });
    }

    private void parseVideosJson(String result){
        Log.i("Lucas","Parseando vídeos");

        // A new list is made on every parse, so results never pile up across calls.
        videos = new ArrayList<>();

        // Any missing key throws JSONException and ends the loop early. Entries already added are
        // still shown: if the third entry lacks "date", only the first two appear.
        try {

            JSONObject object = new JSONObject(result);

            // Expected shape: an object whose "data" array holds objects with name, description,
            // image, type, video and date, all read as strings.
            JSONArray jsonVideos = object.getJSONArray("data");

            for (int i = 0; i < jsonVideos.length(); i++) {
                JSONObject jsonVideo = jsonVideos.getJSONObject(i);

                VideoModel video = new VideoModel();

                video.setTitle(jsonVideo.getString("name"));
                video.setText(jsonVideo.getString("description"));
                video.setThumbnail(jsonVideo.getString("image"));
                video.setType(jsonVideo.getString("type"));
                video.setUrl(jsonVideo.getString("video"));
                video.setDate(jsonVideo.getString("date"));

                videos.add(video);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("Lucas", "Pete");
        }

        // Runs whether or not parsing failed, so a partial list is still displayed.
        GenerateLayout();
    }

    private void GenerateLayout(){
        if(videos == null){
            Log.i("Lucas","Vídeos es nulo");
            setContentView(R.layout.emptytravels);

            //titulo
            Toolbar myToolbar = findViewById(R.id.toolbar_top);
            myToolbar.setBackgroundColor(Color.parseColor(almacen.getColor()));
            TextView title = myToolbar.findViewById(R.id.toolbar_title);
            title.setText(getString(R.string.planning));
            ImageView flecha = myToolbar.findViewById(R.id.flecha);
            flecha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            setSupportActionBar(myToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        }else{
            // The adapter may be built on the background thread, but it is attached on the UI
            // thread because RecyclerView must only be touched from the main thread.
            final VideosAdapter adapter = new VideosAdapter(videos,this,almacen,this);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rView.setAdapter(adapter);
                }
            });
        }

    }

}
