package beldedor.solutions.teva.activities.modules;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.utils.Almacen;
import beldedor.solutions.teva.utils.Utils;

/**
 * Shows one of the event's social pages in an embedded WebView under the event-coloured toolbar,
 * in the same way as YouTubeActivity. Each subclass gives the label and the page's url in Almacen.
 */
public abstract class SocialPageActivity extends AppCompatActivity {

    private Almacen almacen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);

        almacen = ((Almacen) getApplication());

        Toolbar myToolbar = findViewById(R.id.toolbar_top);
        myToolbar.setBackgroundColor(Color.parseColor(almacen.getColor()));
        TextView title = myToolbar.findViewById(R.id.toolbar_title);
        title.setText(getResources().getStringArray(R.array.botones)[getBotonIndex()]);
        ImageView flecha = myToolbar.findViewById(R.id.flecha);
        flecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        WebView webView = findViewById(R.id.webview);

        // Links stay inside this WebView, and the page's scripts run.
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.loadUrl(getUrl(almacen));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Reapplies the user's chosen language every time this screen is paused.
        Utils.changeLang(almacen.getChosenLang(), this);
    }

    /**
     * The index of the page's label in R.array.botones, as EventActivity.goToModule uses it.
     */
    protected abstract int getBotonIndex();

    /**
     * The page's url as stored in Almacen.
     */
    protected abstract String getUrl(Almacen almacen);
}
