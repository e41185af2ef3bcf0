package beldedor.solutions.teva.activities.modules;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.utils.Almacen;

/**
 * Plain screen shared by the modules the app names but shows nothing for: the empty layout under
 * a toolbar in the event's colour with the module's label and the back arrow. Each subclass only
 * gives its label.
 */
public abstract class PlainModuleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emptytravels);

        Almacen almacen = (Almacen) getApplication();

        Toolbar tb = findViewById(R.id.toolbar_top);
        tb.setBackgroundColor(Color.parseColor(almacen.getColor()));
        ((TextView) tb.findViewById(R.id.toolbar_title)).setText(getLabel());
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
     * The module's label shown in the toolbar.
     */
    protected abstract String getLabel();

    /**
     * The entry of R.array.botones at the index EventActivity.goToModule uses for the module.
     */
    protected String getBoton(int index) {
        return getResources().getStringArray(R.array.botones)[index];
    }
}
