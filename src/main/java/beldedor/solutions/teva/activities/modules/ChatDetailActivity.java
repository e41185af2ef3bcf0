package beldedor.solutions.teva.activities.modules;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.adapters.ChatDetailAdapter;
import beldedor.solutions.teva.model.ChatMessageModel;
import beldedor.solutions.teva.utils.Almacen;
import beldedor.solutions.teva.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One conversation: its messages in a ChatDetailAdapter and a box to send a new one. Opened by
 * ChatAdapter and by MyNotificationOpenedHandler with the extras idchat (int), image and
 * speakerName (String), previous ("chatlist") and, from a push, eid (int). While it is in front
 * Almacen holds its chat id and the activity, so a push for this chat reloads it instead of showing
 * a notification.
 */
public class ChatDetailActivity extends AppCompatActivity {

    private ArrayList<ChatMessageModel> messages;
    private RecyclerView rView;
    private EditText messageBox;
    private Almacen almacen;
    private int idChat;
    private String image;
    private String eid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_detail_layout);

        almacen = (Almacen) getApplication();

        idChat = getIntent().getIntExtra("idchat", 0);
        image = getIntent().getStringExtra("image");
        // Only a push passes the event id; the chat list belongs to the event that is open.
        if (getIntent().hasExtra("eid")) {
            eid = String.valueOf(getIntent().getIntExtra("eid", 0));
        } else {
            eid = String.valueOf(almacen.getEvento().getId());
        }

        Toolbar myToolbar = findViewById(R.id.toolbar_top);
        myToolbar.setBackgroundColor(Color.parseColor(almacen.getColor()));
        TextView title = myToolbar.findViewById(R.id.toolbar_title);
        title.setText(getIntent().getStringExtra("speakerName"));
        ImageView flecha = myToolbar.findViewById(R.id.flecha);
        flecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rView = findViewById(R.id.rview);
        LinearLayoutManager lManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The newest message is at the bottom of the list and in view.
        lManager.setStackFromEnd(true);
        rView.setLayoutManager(lManager);

        messageBox = findViewById(R.id.texto);
        ImageView sendButton = findViewById(R.id.sendbutton);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(messageBox.getText().toString());
            }
        });

        Utils.ShowDialog(this);
        getMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        almacen.setIdChat(idChat);
        almacen.setActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        almacen.setIdChat(0);
        almacen.setActivity(null);
    }

    /**
     * Fetches the messages again. MyNotificationExtenderService calls it from a background thread
     * when a push arrives for this chat.
     */
    public void reload() {
        getMessages();
    }

    /**
     * Closes this screen. MyNotificationOpenedHandler calls it before it opens another chat.
     */
    public void closeActivity() {
        finish();
    }

    /**
     * Requests the chat's messages with the "token", "eid" and "idchat" headers.
     */
    private void getMessages() {
        OkHttpClient client = new OkHttpClient();
        String url = HttpUrl.parse(getString(R.string.getchatmessagesurl)).newBuilder().build().toString();

        Request request = new Request.Builder()
                .addHeader("token", almacen.getToken())
                .addHeader("eid", eid)
                .addHeader("idchat", String.valueOf(idChat))
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.DismissDialog();
                        Utils.ShowAlertDialogClose(getString(R.string.errorinrequest), ChatDetailActivity.this, ChatDetailActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                if (response.isSuccessful()) {
                    parseMessagesJson(body);
                    final ChatDetailAdapter adapter = new ChatDetailAdapter(messages, ChatDetailActivity.this, almacen, ChatDetailActivity.this, image);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.DismissDialog();
                            rView.setAdapter(adapter);
                        }
                    });
                } else {
                    Utils.ShowRequestError(body, ChatDetailActivity.this);
                }
            }
        });
    }

    /**
     * Posts the text as the form fields "idchat" and "message"; once the server accepts it the box
     * is emptied and the conversation reloaded.
     */
    private void sendMessage(String message) {
        OkHttpClient client = new OkHttpClient();
        String url = HttpUrl.parse(getString(R.string.sendchatmessageurl)).newBuilder().build().toString();

        RequestBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("idchat", String.valueOf(idChat))
                .addFormDataPart("message", message)
                .build();

        client.newCall(new Request.Builder()
                .addHeader("token", almacen.getToken())
                .addHeader("eid", eid)
                .post(formBody).url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.ShowAlertDialogClose(getString(R.string.errorinrequest), ChatDetailActivity.this, ChatDetailActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            messageBox.setText("");
                        }
                    });
                    reload();
                } else {
                    Utils.ShowRequestError(body, ChatDetailActivity.this);
                }
            }
        });
    }

    /**
     * Expects {"data":[{"nick","message","time"}]}, oldest first, where the server gives the
     * requester's own messages the nick "Me". A JSONException stops parsing and keeps the messages
     * read so far.
     */
    private void parseMessagesJson(String result) {
        messages = new ArrayList<>();
        try {
            JSONArray data = new JSONObject(result).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                ChatMessageModel message = new ChatMessageModel();
                message.setNick(obj.getString("nick"));
                message.setMessage(obj.getString("message"));
                message.setTime(obj.getString("time"));
                messages.add(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
