/*
 * Opens the YouTube address kept in Almacen inside an in-app WebView, under a toolbar tinted with
 * the stored colour and titled from a string resource. The back arrow finishes the activity. Each
 * time the screen is paused, the user's chosen language is reapplied through Utils.changeLang.
 */
package beldedor.solutions.teva.activities.modules;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.utils.Almacen;
import beldedor.solutions.teva.utils.Utils;

public class YouTubeActivity extends AppCompatActivity {

    private ActionBar actionBar;
    private WebView webView;
    private Almacen almacen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);

        almacen = ((Almacen) getApplication());

        Toolbar myToolbar = findViewById(R.id.toolbar_top);
        myToolbar.setBackgroundColor(Color.parseColor(almacen.getColor()));
        TextView title = myToolbar.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.youtube));
        ImageView flecha = myToolbar.findViewById(R.id.flecha);
        flecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setSupportActionBar(myToolbar);
        // Hides the framework title so only the custom toolbar_title text appears.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        actionBar = getSupportActionBar();

        webView = findViewById(R.id.webview);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser app.
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // The address is read from Almacen at creation only, so later changes to it need a new
        // launch of this activity.
        webView.loadUrl(almacen.getYoutubeUrl());
    }

    @Override
    protected void onPause() {
        super.onPause();

        Utils.changeLang(almacen.getChosenLang(),this);
    }
}
