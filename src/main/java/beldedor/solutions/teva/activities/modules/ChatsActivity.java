package beldedor.solutions.teva.activities.modules;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.adapters.ChatAdapter;
import beldedor.solutions.teva.model.ChatModel;
import beldedor.solutions.teva.utils.Almacen;
import beldedor.solutions.teva.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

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
 * The user's chats for the current event, bound to a ChatAdapter. While it is shown, Almacen marks
 * the user as in the chat list, so an incoming push calls getChats() instead of showing a
 * notification.
 */
public class ChatsActivity extends AppCompatActivity {

    private ArrayList<ChatModel> chats;
    private RecyclerView rView;
    private Almacen almacen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chats_layout);

        almacen = (Almacen) getApplication();

        Toolbar myToolbar = findViewById(R.id.toolbar_top);
        myToolbar.setBackgroundColor(Color.parseColor(almacen.getColor()));
        TextView title = myToolbar.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.chatstitle));
        ImageView flecha = myToolbar.findViewById(R.id.flecha);
        flecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rView = findViewById(R.id.rview);
        rView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * The list is fetched each time the screen comes to the front, so unseen counts and last
     * messages are current after a conversation is closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        almacen.setUserInChatList(true);
        almacen.setChatsActivity(this);
        Utils.ShowDialog(this);
        getChats();
    }

    @Override
    protected void onPause() {
        super.onPause();
        almacen.setUserInChatList(false);
        almacen.setChatsActivity(null);
    }

    /**
     * Requests the chat list with the "token" and "eid" headers and rebinds the adapter. It is
     * also called by MyNotificationExtenderService from a background thread, so every view change
     * goes through runOnUiThread.
     */
    public void getChats() {
        OkHttpClient client = new OkHttpClient();
        String url = HttpUrl.parse(getString(R.string.getchatsurl)).newBuilder().build().toString();

        Request request = new Request.Builder()
                .addHeader("token", almacen.getToken())
                .addHeader("eid", String.valueOf(almacen.getEvento().getId()))
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.DismissDialog();
                        Utils.ShowAlertDialogClose(getString(R.string.errorinrequest), ChatsActivity.this, ChatsActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                if (response.isSuccessful()) {
                    parseChatsJson(body);
                    final ChatAdapter adapter = new ChatAdapter(chats, ChatsActivity.this, almacen);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.DismissDialog();
                            rView.setAdapter(adapter);
                        }
                    });
                } else {
                    Utils.ShowRequestError(body, ChatsActivity.this);
                }
            }
        });
    }

    /**
     * Expects {"data":[{"idchat","nick","lastmessage","image","unseen"}]}. A JSONException stops
     * parsing and keeps the chats read so far.
     */
    private void parseChatsJson(String result) {
        chats = new ArrayList<>();
        try {
            JSONArray data = new JSONObject(result).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                ChatModel chat = new ChatModel();
                chat.setIdChat(obj.getInt("idchat"));
                chat.setNick(obj.getString("nick"));
                chat.setLastMessage(obj.getString("lastmessage"));
                chat.setImagen(obj.getString("image"));
                chat.setUnseen(obj.getInt("unseen"));
                chats.add(chat);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
