/*
 * Runs one scan in or out: onCreate colours the toolbar and, on a first launch, asks an external
 * scanner app for a code; onActivityResult either closes the screen or passes the code to
 * sendCode. sendCode posts the code with the action and the Almacen token and event id, and shows
 * the server's message. The action read in onCreate is the one sendCode sends, so the toolbar
 * title and the posted action always agree.
 */
package beldedor.solutions.teva.activities.modules;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.utils.Almacen;
import beldedor.solutions.teva.utils.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scans a person in (action extra 0) or out (1) from BadgeActivity. It asks a barcode scanner app
 * for a code, posts the code and the action, and shows the server's answer. A cancelled scan
 * closes the screen without posting.
 */
public class ScanActivity extends AppCompatActivity {

    /**
     * The application object, which holds the session token, the current event and its colour.
     */
    private Almacen almacen;
    /**
     * 0 scans in, any other value scans out; a missing "action" extra counts as 0.
     */
    private int action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_layout);

        almacen = (Almacen) getApplication();
        action = getIntent().getIntExtra("action", 0);

        Toolbar tb = findViewById(R.id.toolbar_top);
        // The stored event colour must be a string Color.parseColor accepts, such as "#RRGGBB", or
        // it throws.
        tb.setBackgroundColor(Color.parseColor(almacen.getColor()));
        ((TextView) tb.findViewById(R.id.toolbar_title)).setText(getString(action == 0 ? R.string.scanin : R.string.scanout));
        tb.findViewById(R.id.flecha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setSupportActionBar(tb);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // A recreated screen (e.g. after rotation) is already waiting for the scanner's result.
        if (savedInstanceState == null) {
            try {
                // Request code 0 is not checked again, since this is the screen's only request.
                startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 0);
            } catch (ActivityNotFoundException e) {
                // With no app answering the scan intent, the screen shows the missing-scanner
                // message and posts nothing.
                Utils.ShowAlertDialogClose(getString(R.string.noscannerapp), this, this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK carries a "SCAN_RESULT"; a cancel, or any other result, ends the screen.
        if (resultCode == RESULT_OK) {
            sendCode(data.getStringExtra("SCAN_RESULT"));
        } else {
            finish();
        }
    }

    /**
     * Posts "code" and "action" as a multipart form with the token and event id headers. The
     * answer is {"data": "message"}; its message is shown in a dialog.
     */
    private void sendCode(String code) {
        OkHttpClient client = new OkHttpClient();
        // HttpUrl.parse returns null for a string that is not an http or https url, so the scanurl
        // resource must hold a full url.
        String url = HttpUrl.parse(getString(R.string.scanurl)).newBuilder().build().toString();

        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("code", code)
                .addFormDataPart("action", String.valueOf(action))
                .build();

        // "eid" is the current event's numeric id as text, e.g. 42 becomes "42".
        Request request = new Request.Builder()
                .addHeader("token", almacen.getToken())
                .addHeader("eid", String.valueOf(almacen.getEvento().getId()))
                .post(formBody)
                .url(url)
                .build();

        // The callbacks run on an OkHttp worker thread, so dialogs go through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.ShowAlertDialogClose(getString(R.string.errorinrequest), ScanActivity.this, ScanActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as text for both the success and
                // the error branch.
                final String body = response.body().string();

                if (response.isSuccessful()) {
                    try {
                        // A body without a string "data" field throws here and falls into the
                        // JSONException branch.
                        final String message = new JSONObject(body).getString("data");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.ShowAlertDialog(message, ScanActivity.this);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.ShowAlertDialogClose(getString(R.string.errorinrequest), ScanActivity.this, ScanActivity.this);
                            }
                        });
                    }
                } else {
                    // A non-2xx answer hands its raw body to Utils.ShowRequestError.
                    Utils.ShowRequestError(body, ScanActivity.this);
                }
            }
        });
    }
}
