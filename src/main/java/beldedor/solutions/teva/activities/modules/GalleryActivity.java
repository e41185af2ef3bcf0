package beldedor.solutions.teva.activities.modules;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.adapters.ImagenesAdapter;
import beldedor.solutions.teva.model.Image;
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
 * The event's photo gallery in a three-column grid bound to an ImagenesAdapter, which shows an
 * image full screen, votes for it and saves it. When saving first needs the storage permission,
 * the adapter leaves the url and the PhotoView in Almacen and the answer comes to
 * onRequestPermissionsResult here, which then saves through the adapter.
 */
public class GalleryActivity extends AppCompatActivity {

    /**
     * The request code ImagenesAdapter passes to requestPermissions.
     */
    private static final int PERMISSION_ALL = 1;

    private ArrayList<Image> imagenes;
    private RecyclerView rView;
    private ImagenesAdapter adapter;
    private Almacen almacen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_layout);

        almacen = (Almacen) getApplication();

        Toolbar myToolbar = findViewById(R.id.toolbar_top);
        myToolbar.setBackgroundColor(Color.parseColor(almacen.getColor()));
        TextView title = myToolbar.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.gallerytitle));
        ImageView flecha = myToolbar.findViewById(R.id.flecha);
        flecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rView = findViewById(R.id.rview);
        rView.setLayoutManager(new GridLayoutManager(this, 3));

        Utils.ShowDialog(this);
        getImages();
    }

    /**
     * Requests the images with the "token" and "eid" headers.
     */
    private void getImages() {
        OkHttpClient client = new OkHttpClient();
        String url = HttpUrl.parse(getString(R.string.getgalleryurl)).newBuilder().build().toString();

        Request request = new Request.Builder()
                .addHeader("token", almacen.getToken())
                .addHeader("eid", String.valueOf(almacen.getEvento().getId()))
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.DismissDialog();
                        Utils.ShowAlertDialogClose(getString(R.string.errorinrequest), GalleryActivity.this, GalleryActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                if (response.isSuccessful()) {
                    parseImagesJson(body);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.DismissDialog();
                            adapter = new ImagenesAdapter(GalleryActivity.this, imagenes, almacen, GalleryActivity.this);
                            rView.setAdapter(adapter);
                        }
                    });
                } else {
                    Utils.ShowRequestError(body, GalleryActivity.this);
                }
            }
        });
    }

    /**
     * Expects {"data":[{"id","url","urlbig","voted","hidden"}]}, "url" the grid thumbnail,
     * "urlbig" the full-screen picture, "voted" and "hidden" JSON booleans. A JSONException stops
     * parsing and keeps the images read so far.
     */
    private void parseImagesJson(String result) {
        imagenes = new ArrayList<>();
        try {
            JSONArray data = new JSONObject(result).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                Image image = new Image();
                image.setId(obj.getInt("id"));
                image.setUrl(obj.getString("url"));
                image.setUrlBig(obj.getString("urlbig"));
                image.setVotado(obj.getBoolean("voted"));
                image.setHidden(obj.getBoolean("hidden"));
                imagenes.add(image);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Once every requested permission is granted, the image the adapter left in Almacen is saved
     * through the adapter's own save path, off the UI thread as the adapter does it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_ALL && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    adapter.InsertImageInGallery(almacen.getGalleryModuleImageUrl(), almacen.getPhotoView());
                }
            }).start();
        }
    }
}
