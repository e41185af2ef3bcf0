package beldedor.solutions.teva.activities.modules;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.model.SopasDeLetrasModel;
import beldedor.solutions.teva.utils.Almacen;
import beldedor.solutions.teva.utils.Utils;

/**
 * Word search intro: the name and description of the soup SopaDeLetrasListActivity stored in
 * Almacen, and a start button that opens SopaDeLetrasActivity, which reads the same soup.
 */
public class TransitionActivity extends AppCompatActivity {

    private Almacen almacen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transition_layout);

        almacen = (Almacen) getApplication();
        SopasDeLetrasModel sopa = almacen.getSopa();

        ((TextView) findViewById(R.id.name)).setText(sopa.getNombre());
        ((TextView) findViewById(R.id.description)).setText(sopa.getDescripcion());

        Button start = findViewById(R.id.startbutton);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TransitionActivity.this, SopaDeLetrasActivity.class));
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar.setBackgroundColor(Color.parseColor(almacen.getColor()));
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.wordfinder));
        toolbar.findViewById(R.id.flecha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // SopaDeLetrasListActivity opens the progress dialog (not cancelable) before starting this
        // screen; it is closed here so that it does not stay over the list when Back is pressed
        // before the game starts.
        Utils.DismissDialog();
    }
}
