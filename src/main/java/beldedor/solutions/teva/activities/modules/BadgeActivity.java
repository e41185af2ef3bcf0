/*
 * Shows the current user's QR badge and name, loading the QR image from the URL stored on
 * Almacen's current user with Picasso when online. Two buttons open ScanActivity, passing the int
 * extra "action" as 0 for scan in and 1 for scan out. Users with role 0 do not see these buttons.
 * The toolbar is coloured and titled from Almacen and a string resource, and its back arrow
 * finishes the activity.
 */
package beldedor.solutions.teva.activities.modules;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.model.User;
import beldedor.solutions.teva.utils.Almacen;
import beldedor.solutions.teva.utils.Utils;

public class BadgeActivity extends AppCompatActivity {

    private ImageView qrImage;
    private Button scanIn;
    private Button scanOut;
    private Almacen almacen;
    private User user;
    private int role;
    private TextView userName;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.badge_layout);
        qrImage=findViewById(R.id.qrimageview);
        scanIn=findViewById(R.id.scaninbutton);
        scanOut=findViewById(R.id.scanoutbutton);

        scanIn.setText(getString(R.string.scanin));
        scanOut.setText(getString(R.string.scanout));

        userName = findViewById(R.id.username);


        almacen = (Almacen)getApplication();

        // The buttons take the event's colour while the toolbar uses almacen.getColor(); both
        // strings go through Color.parseColor, which throws on an unparseable value.
        scanIn.setBackgroundColor(Color.parseColor(almacen.getEvento().getColor()));
        scanOut.setBackgroundColor(Color.parseColor(almacen.getEvento().getColor()));

        scanIn.setTextColor(getColor(R.color.white));
        scanOut.setTextColor(getColor(R.color.white));

        user=almacen.getCurrentUser();
        role=user.getRole();
        // The user's QR field holds the URL of an image, not the QR payload itself.
        Uri uri = Uri.parse(almacen.getCurrentUser().getQr());

        // Offline, only a long toast appears and the QR view stays empty; nothing retries the load
        // later.
        if (Utils.isInternetAvailable(this))
            Picasso.get().load(uri).into(qrImage);
        else
            Toast.makeText(BadgeActivity.this, getString(R.string.nointernet), Toast.LENGTH_LONG).show();

        scanIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BadgeActivity.this, ScanActivity.class);
                // ScanActivity tells the two modes apart by this extra: 0 here for scan in, 1
                // below for scan out.
                intent.putExtra("action", 0);
                startActivity(intent);

            }
        });

        scanOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BadgeActivity.this, ScanActivity.class);
                intent.putExtra("action", 1);
                startActivity(intent);

            }
        });

        // For role 0 both scan buttons are hidden but keep their space, since INVISIBLE rather
        // than GONE is used; any other role sees them.
        if(role==0){
            scanIn.setVisibility(View.INVISIBLE);
            scanOut.setVisibility(View.INVISIBLE);
        }

        userName.setText(user.getFullUserName());

        Toolbar tb =  findViewById(R.id.toolbar_top);
        tb.setBackgroundColor(Color.parseColor(almacen.getColor()));
        ((TextView) tb.findViewById(R.id.toolbar_title)).setText(getString(R.string.qr));

        tb.findViewById(R.id.flecha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BadgeActivity.this.finish();
            }
        });


        setSupportActionBar(tb);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        actionBar=getSupportActionBar();

    }

    @Override
    public boolean onSupportNavigateUp() {

        finish();
        return super.onSupportNavigateUp();
    }
}
