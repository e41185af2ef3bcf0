/*
 * Runs the login screen: the login button is enabled only for a well-formed email, and a tap first
 * checks connectivity, then DoLogin sends the credentials on an OkHttp worker thread. saveLogin
 * parses the answer into Almacen, the application object the other screens share, and only then is
 * EventListActivity started. Whatever the outcome, the callback re-enables the button, and every
 * view or dialog change is posted back to the UI thread.
 */
package beldedor.solutions.teva.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.model.Evento;
import beldedor.solutions.teva.utils.Almacen;
import beldedor.solutions.teva.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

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
 * Login screen. Login is enabled only while the email is a valid address. A successful answer
 * stores the token and the user's valid events in Almacen and opens EventListActivity; a refused
 * one shows the error and stays. The link under the button opens ForgotPassActivity.
 */
public class MainActivity extends AppCompatActivity {

    private EditText mail;
    private EditText password;
    private Button loginButton;
    private TextView forgotPass;
    private Almacen almacen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);

        // The cast requires the manifest to name Almacen as the application class; otherwise this
        // throws ClassCastException at startup.
        almacen = (Almacen) getApplication();

        mail = findViewById(R.id.email);
        password = findViewById(R.id.password);
        loginButton = findViewById(R.id.loginbutton);
        forgotPass = findViewById(R.id.forgotpasslink);

        loginButton.setBackgroundColor(getColor(R.color.frontcolor));
        loginButton.setTextColor(getColor(R.color.white));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled while the request is pending; the callbacks enable it again.
                loginButton.setEnabled(false);

                // When there is no connection, nothing is sent and the button is re-enabled at
                // once so the user can retry.
                if (Utils.isInternetAvailable(MainActivity.this)) {
                    DoLogin();
                } else {
                    loginButton.setEnabled(true);
                    Toast.makeText(MainActivity.this, getString(R.string.nointernet), Toast.LENGTH_LONG).show();
                }
            }
        });

        // The button starts disabled and dimmed because the watcher below runs only after the
        // first edit, and an empty field is never a valid address.
        loginButton.setEnabled(false);
        loginButton.setAlpha(0.2f);

        mail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean valid = ValidateLogin(mail.getText().toString());
                loginButton.setEnabled(valid);
                loginButton.setAlpha(valid ? 1 : 0.2f);
            }
        });

        forgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ForgotPassActivity.class));
            }
        });
    }

    /**
     * Sends the ids of R.array.events as a JSON array string in the "eid" header, as
     * ForgotPassActivity does, with the typed email and password in the "email" and "password"
     * headers.
     */
    private void DoLogin() {
        OkHttpClient client = new OkHttpClient();
        // R.string.loginurl must be a complete http or https URL, because HttpUrl.parse returns
        // null for anything else.
        String mUrl = HttpUrl.parse(getString(R.string.loginurl))
                .newBuilder()
                .build().toString();

        // Each string in R.array.events becomes one element, so the items "3" and "5" are sent as
        // the header value ["3","5"].
        String all_ids = new JSONArray(Arrays.asList(getResources().getStringArray(R.array.events))).toString();

        Request request = new Request.Builder()
                .addHeader("eid", all_ids)
                .addHeader("email", mail.getText().toString())
                .addHeader("password", password.getText().toString())
                .url(mUrl)
                .build();

        // The callbacks run on an OkHttp worker thread, so views and dialogs go through
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginButton.setEnabled(true);
                        // A plain dialog: this is the first screen, so it is not closed.
                        Utils.ShowAlertDialog(getString(R.string.errorinrequest), MainActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The button is re-enabled before the body is read, so it comes back on for
                // success, refusal and unparseable answers alike.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginButton.setEnabled(true);
                    }
                });

                if (response.isSuccessful()) {

                    // string() reads and closes the body on this worker thread, so saveLogin also
                    // runs off the UI thread.
                    String body = response.body().string();

                    // A 2xx answer that saveLogin cannot parse shows the generic request error
                    // rather than the login error.
                    if (saveLogin(body)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(MainActivity.this, EventListActivity.class));
                                // Finishing removes the login from the back stack, so Back on the
                                // event list does not return here.
                                finish();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.ShowAlertDialog(getString(R.string.errorinrequest), MainActivity.this);
                            }
                        });
                    }
                } else {
                    // Any non-2xx answer is a refused login.
                    response.body().close();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // R.string.loginerror is shown only for non-2xx answers; network
                            // failures and malformed bodies show errorinrequest instead.
                            Utils.ShowAlertDialog(getString(R.string.loginerror), MainActivity.this);
                        }
                    });
                }
            }
        });
    }

    /**
     * Expects {"data": {"token", "events": [{"id", "name", "color", "bgColor", "image",
     * "startDate", "endDate"}]}}. Almacen is changed only when the whole answer parses; otherwise
     * false is returned.
     */
    private boolean saveLogin(String result) {
        try {
            JSONObject data = new JSONObject(result).getJSONObject("data");
            JSONArray events = data.getJSONArray("events");

            ArrayList<Evento> eventos = new ArrayList<>();

            // With an empty "events" array the loop does not run, and the login still succeeds
            // with an empty event list stored.
            for (int i = 0; i < events.length(); i++) {
                JSONObject obj = events.getJSONObject(i);
                Evento evento = new Evento();

                // Any missing or mistyped field throws JSONException before the event is added, so
                // a single bad entry makes the whole login fail.
                evento.setId(obj.getInt("id"));
                evento.setName(obj.getString("name"));
                evento.setColor(obj.getString("color"));
                evento.setBgColor(obj.getString("bgColor"));
                evento.setImageRoute(obj.getString("image"));
                evento.setStartDate(obj.getString("startDate"));
                evento.setEndDate(obj.getString("endDate"));

                eventos.add(evento);
            }

            // The token is read only after every event has parsed, so if it is missing, neither
            // the token nor the event list is stored.
            almacen.setToken(data.getString("token"));
            almacen.setEventosValidos(eventos);
            return true;

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean ValidateLogin(String cMail) {
        return ((!TextUtils.isEmpty(cMail)) && (android.util.Patterns.EMAIL_ADDRESS.matcher(cMail).matches()));
    }
}
