/*
 * Lets the user request a password-recovery email. A TextWatcher keeps the send button enabled
 * only while the field holds an address accepted by Patterns.EMAIL_ADDRESS. Pressing send disables
 * the button, checks connectivity and calls DoRequest, which sends the address and the ids from
 * R.array.events as headers of an asynchronous OkHttp GET. Callbacks post their view work through
 * runOnUiThread: they re-enable the button, then a 2xx reply shows the success dialog, which
 * finishes on OK, while failures and other replies show the login prompt or an error dialog.
 */
package beldedor.solutions.teva.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.utils.Utils;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

public class ForgotPassActivity extends AppCompatActivity {

    private ScrollView scrollView;
    private RelativeLayout innerRl;
    private EditText mail;
    private Button sendButton;
    private Button backButton;

    private ActionBar actionBar;

    private TextWatcher textWatcher;

    private View.OnFocusChangeListener focusChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_pass_layout);

        setTitle(getString(R.string.forgotpass));

        mail = findViewById(R.id.email);
        // The cast assumes the field's background is a shape drawable; any other background type
        // would throw ClassCastException here.
        GradientDrawable drawable = (GradientDrawable) mail.getBackground();
        drawable.setColor(getColor(R.color.white));

        scrollView    = findViewById(R.id.scrollview);
        innerRl       = findViewById(R.id.inner_rl);

        sendButton = findViewById(R.id.sendbutton);
        sendButton.setBackgroundColor(getColor(R.color.frontcolor));
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled at once so a second tap cannot start a second request. The OkHttp
                // callbacks re-enable it, whereas in the offline branch only a later valid edit
                // through the TextWatcher does.
                sendButton.setEnabled(false);

                String m = mail.getText().toString();

                //Check Internet connection.
                if (Utils.isInternetAvailable(ForgotPassActivity.this))
                {
                    //Send request.
                    DoRequest(m);
                }
                else
                {
                    Toast.makeText(ForgotPassActivity.this,getString(R.string.nointernet), Toast.LENGTH_LONG).show();
                }
            }
        });

        backButton = findViewById(R.id.backbutton);
        backButton.setBackgroundColor(getColor(R.color.frontcolor));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The button starts disabled but at full alpha; it only dims to 0.2 when the TextWatcher
        // sees invalid text while the button is enabled.
        sendButton.setEnabled(false);

        focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus)
                {
                    // Scroll to the bottom so the field stays visible above the keyboard.
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Scrolls so the bottom of the content meets the bottom of the
                            // viewport. With content 1500 px tall in a 1000 px ScrollView the
                            // target is 500; shorter content gives a negative difference, which is
                            // clamped to 0.
                            int scrollAmount = Math.max(0, innerRl.getHeight() - scrollView.getHeight());
                            scrollView.smoothScrollTo(0, scrollAmount);
                        }
                    }, 200);

                }
            }
        };

        textWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Runs after every edit, so the button tracks validity: typing "a@b" leaves it
                // disabled, and adding ".co" enables it at full alpha.
                if (ValidateLogin(mail.getText().toString()))
                {
                    sendButton.setEnabled(true);

                    //set alpha level
                    sendButton.setAlpha(1);
                }
                else
                {
                    if(sendButton.isEnabled())
                    {
                        sendButton.setEnabled(false);

                        //set alpha level
                        sendButton.setAlpha(0.2f);
                    }
                }
            }
        };

        mail.setOnFocusChangeListener(focusChangeListener);

        mail.addTextChangedListener(textWatcher);


        Toolbar toolbar = findViewById(R.id.toolbar_top);

        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getString(R.string.forgotpass));

        ImageView imagen = toolbar.findViewById(R.id.flecha);
        imagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(this,R.color.frontcolor));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);

        actionBar = getSupportActionBar();
    }

    private void DoRequest(String mailtxt)
    {
       final OkHttpClient client = new OkHttpClient();
        //Ajustamos la URL para, si es necesario, añadir parametros en GET.
      String mUrl = HttpUrl.parse(getString(R.string.recoverpassurl))
                .newBuilder()
                .build().toString();

        //Convertimos la lista de eventos en un JSONArray.
        String all_ids = new JSONArray(Arrays.asList(getResources().getStringArray(R.array.events))).toString();

        // With no method set, the builder makes a GET, so nothing goes in a body. The event ids
        // travel as one JSON text in the "eid" header, for example ["a","b"], and the address goes
        // in the "email" header.
        Request request = new Request.Builder()
                .addHeader("eid",all_ids)
                .addHeader("email",mail.getText().toString())
                .url(mUrl)
                .build();

        // enqueue returns immediately and runs the callbacks on an OkHttp worker thread, which is
        // why every view change below is posted with runOnUiThread.
        client.newCall(request).enqueue((new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onFailure covers network-level errors such as a timeout; HTTP error
                        // statuses arrive in onResponse instead.
                        sendButton.setEnabled(true);
                        Utils.ShowAlertDialogClose(getString(R.string.errorinrequest),ForgotPassActivity.this,ForgotPassActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Re-enabling is posted for every response before its status is examined, so the
                // button becomes usable again whether the reply succeeds or not.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendButton.setEnabled(true);

                    }
                });

                // isSuccessful is true for status codes 200 to 299. The body is not read in that
                // case, so the response is closed here to release the connection.
                if(response.isSuccessful())
                {
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowDialog(true);
                        }
                    });


                }
                else
                {
                    //Si la respuesta indica sesión expirada mostramos el aviso de login; si no, un mensaje de error general.
                    final String body = response.body().string();

                    // getString returns the resource text for the current locale, so the login
                    // prompt appears only when the server's error body contains that exact text.
                    // string() reads the whole body into memory and closes it.
                    if (body.contains(getString(R.string.sessionexpired)))
                    {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.ShowAlertDialogLogin(ForgotPassActivity.this,ForgotPassActivity.this);
                            }
                        });

                    }
                    else
                    {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.ShowAlertDialogClose(getString(R.string.errorinrequest),ForgotPassActivity.this,ForgotPassActivity.this);
                            }
                        });

                    }
                }
            }
        }));
    }

    /**
     * success selects the message. Pressing OK always dismisses the dialog but finishes the
     * activity only on success, so after an error the user stays on the form.
     */
    private void ShowDialog(final boolean success)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setTitle(getString(R.string.attention));

        if(success)
        {
            dialogBuilder.setMessage(getString(R.string.emailok));
        }
        else
        {
            dialogBuilder.setMessage(getString(R.string.emailerror));
        }

        dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                dialog.dismiss();
                if(success)
                {
                    finish();
                }
            }
        });

        dialogBuilder.show();
    }

    private boolean ValidateLogin(String cMail)
    {
        return ((!TextUtils.isEmpty(cMail)) && (android.util.Patterns.EMAIL_ADDRESS.matcher(cMail).matches()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
