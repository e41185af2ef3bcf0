/*
 * Reads the logged-in user from the Almacen application object once, in onCreate, and fills the
 * layout from it. Nothing is refreshed later, so changes to the user while this screen is open are
 * not shown. The toolbar colour and the avatar background both come from colour strings in
 * Almacen, and Color.parseColor must accept them.
 */
package beldedor.solutions.teva.activities;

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
import beldedor.solutions.teva.model.User;
import beldedor.solutions.teva.utils.Almacen;

/**
 * Shows the logged-in user held by Almacen: full name, email and picture, or a round letter avatar
 * when there is no picture, as EventActivity's drawer does.
 */
public class MyAccountActivity extends AppCompatActivity {

    private Almacen almacen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myaccount_layout);

        almacen = (Almacen) getApplication();
        // getCurrentUser has to return a user here, because a null would throw on the first getter
        // below.
        User user = almacen.getCurrentUser();

        ((TextView) findViewById(R.id.name)).setText(user.getFullUserName());
        ((TextView) findViewById(R.id.usermail)).setText(user.getEmail());

        ImageView imagen = findViewById(R.id.profile_image);

        // A missing picture arrives as null or as the text "null".
        if (user.getImageUrl() == null || user.getImageUrl().equals("null")) {
            // substring(0, 1) needs a non-empty full name, or it throws
            // StringIndexOutOfBoundsException. For example, "ana lopez" gives "A".
            String initial = user.getFullUserName().substring(0, 1).toUpperCase();
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(initial, Color.parseColor(almacen.getBgColor()));
            imagen.setImageDrawable(drawable);
        } else {
            // Glide loads the picture asynchronously and ties the request to this activity's
            // lifecycle. CircleCrop makes the picture round like the letter avatar.
            Glide.with(this)
                    .load(Uri.parse(user.getImageUrl()))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imagen);
        }

        Toolbar tb = findViewById(R.id.toolbar_top);
        tb.setBackgroundColor(Color.parseColor(almacen.getColor()));
        ((TextView) tb.findViewById(R.id.toolbar_title)).setText(getString(R.string.myaccount));
        tb.findViewById(R.id.flecha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Hiding the default title after the toolbar is installed leaves toolbar_title as the only
        // visible heading.
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
}
