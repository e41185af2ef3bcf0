package beldedor.solutions.teva.activities.modules;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.utils.Almacen;

/**
 * One attendee opened from AsistentesActivity: the name and imageUrl extras, with a round letter
 * avatar when imageUrl is null. AsistentesActivity sets Almacen's asistentesItemClicked to block a
 * second detail screen; this screen clears it when it is closed.
 */
public class AsistenteDetailActivity extends AppCompatActivity {

    private Almacen almacen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asistente_detail_layout);

        almacen = (Almacen) getApplication();

        String name = getIntent().getStringExtra("name");
        String imageUrl = getIntent().getStringExtra("imageUrl");

        ((TextView) findViewById(R.id.name)).setText(name);

        ImageView imagen = findViewById(R.id.image);

        // AssistantComponent holds a null url for attendees without a picture.
        if (imageUrl != null) {
            Glide.with(this)
                    .load(Uri.parse(imageUrl))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imagen);
        } else {
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(name.substring(0, 1).toUpperCase(), Color.parseColor(almacen.getColor()));
            imagen.setImageDrawable(drawable);
        }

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
    }

    /**
     * Both the back arrow and the Back key end here, so AsistentesActivity can open a detail
     * screen again as soon as it is back on top.
     */
    @Override
    public void finish() {
        almacen.setAsistentesItemClicked(false);
        super.finish();
    }
}
