/*
 * Shows one forum topic's questions and lets the user ask a new one. onCreate reads the topic id,
 * sets the toolbar, wires the send button, shows a progress dialog and calls getQuestions.
 * getQuestions parses the reply into the questions field and builds a new AnswersAdapter on the
 * OkHttp worker thread, then dismisses the dialog and attaches the adapter on the UI thread.
 * sendQuestion posts the text and, once the server accepts it, empties the box and calls
 * getQuestions again, so the list is rebuilt from the server's data rather than by adding the
 * question locally.
 */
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
import beldedor.solutions.teva.adapters.AnswersAdapter;
import beldedor.solutions.teva.model.AnswerModel;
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
 * One forum topic, opened by ForumAdapter with the extras tid (the topic id) and title: its
 * questions in an AnswersAdapter and a box to ask a new one, after which the list is fetched again.
 */
public class QuestionsActivity extends AppCompatActivity {

    /**
     * Replaced on every parse; each fetch hands its own list to a new adapter.
     */
    private ArrayList<AnswerModel> questions;
    private RecyclerView rView;
    private EditText questionBox;
    private Almacen almacen;
    /**
     * Sent both as the "tid" header when fetching and as the "tid" form field when asking, so both
     * requests name the same topic.
     */
    private int tid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questions_layout);

        almacen = (Almacen) getApplication();

        // getIntExtra returns 0 when no "tid" extra is present, and the requests then carry "0".
        tid = getIntent().getIntExtra("tid", 0);

        Toolbar myToolbar = findViewById(R.id.toolbar_top);
        myToolbar.setBackgroundColor(Color.parseColor(almacen.getColor()));
        TextView title = myToolbar.findViewById(R.id.toolbar_title);
        title.setText(getIntent().getStringExtra("title"));
        ImageView flecha = myToolbar.findViewById(R.id.flecha);
        flecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rView = findViewById(R.id.rview);
        rView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Kept as a field so the click handler and the success callback of sendQuestion can reach
        // the box.
        questionBox = findViewById(R.id.texto);
        ImageView sendButton = findViewById(R.id.sendbutton);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at tap time and sent as typed; an empty box posts an empty
                // "question" field.
                sendQuestion(questionBox.getText().toString());
            }
        });

        // Dismissed in the UI runnables of getQuestions' failure callback and successful response.
        Utils.ShowDialog(this);
        getQuestions();
    }

    /**
     * Requests the topic's questions with the "token", "eid" and "tid" headers.
     */
    private void getQuestions() {
        OkHttpClient client = new OkHttpClient();
        // HttpUrl.parse returns null for anything that is not an absolute http or https URL, so
        // the resource must hold one.
        String url = HttpUrl.parse(getString(R.string.getquestionsurl)).newBuilder().build().toString();

        Request request = new Request.Builder()
                .addHeader("token", almacen.getToken())
                .addHeader("eid", String.valueOf(almacen.getEvento().getId()))
                .addHeader("tid", String.valueOf(tid))
                .url(url)
                .build();

        // Callbacks arrive on an OkHttp worker thread; view and dialog work is posted with
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.DismissDialog();
                        Utils.ShowAlertDialogClose(getString(R.string.errorinrequest), QuestionsActivity.this, QuestionsActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read once, before the status check, so an error reply's text is still available
                // for ShowRequestError.
                final String body = response.body().string();
                if (response.isSuccessful()) {
                    // Parsing and the adapter's construction stay on the worker thread; the UI
                    // thread only dismisses the dialog and attaches the adapter.
                    parseQuestionsJson(body);
                    // A new adapter each time replaces the previous one, so a refetch after
                    // sending swaps the whole list.
                    final AnswersAdapter adapter = new AnswersAdapter(questions, QuestionsActivity.this, QuestionsActivity.this, almacen);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.DismissDialog();
                            rView.setAdapter(adapter);
                        }
                    });
                } else {
                    Utils.ShowRequestError(body, QuestionsActivity.this);
                }
            }
        });
    }

    /**
     * Posts the form fields "tid" and "question"; once the server accepts it the box is emptied
     * and the questions are fetched again.
     */
    private void sendQuestion(String question) {
        OkHttpClient client = new OkHttpClient();
        String url = HttpUrl.parse(getString(R.string.sendquestionurl)).newBuilder().build().toString();

        // MultipartBody.FORM gives a multipart/form-data body; the topic and text travel here,
        // while token and event id go as headers.
        RequestBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("tid", String.valueOf(tid))
                .addFormDataPart("question", question)
                .build();

        // No progress dialog is shown around the send; the user sees the result only when the box
        // empties and the list refreshes.
        client.newCall(new Request.Builder()
                .addHeader("token", almacen.getToken())
                .addHeader("eid", String.valueOf(almacen.getEvento().getId()))
                .post(formBody).url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.ShowAlertDialogClose(getString(R.string.errorinrequest), QuestionsActivity.this, QuestionsActivity.this);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                // Only an accepted question clears the box, so after a failure the typed text
                // stays for another try.
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            questionBox.setText("");
                        }
                    });
                    // Called from the worker thread, where it only builds and enqueues the next
                    // request; its own callbacks update the views.
                    getQuestions();
                } else {
                    Utils.ShowRequestError(body, QuestionsActivity.this);
                }
            }
        });
    }

    /**
     * Expects {"data":[{"user","image","text","date","hour","marked"}]}, "marked" a JSON boolean.
     * A JSONException stops parsing and keeps the questions read so far.
     */
    private void parseQuestionsJson(String result) {
        // A fresh list each time, so a reply that fails to parse gives an empty or partial list,
        // never null.
        questions = new ArrayList<>();
        try {
            JSONArray data = new JSONObject(result).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                AnswerModel question = new AnswerModel();
                question.setUser(obj.getString("user"));
                question.setImagen(obj.getString("image"));
                // The server's "text" is stored through setAnswer, since questions are carried in
                // AnswerModel objects.
                question.setAnswer(obj.getString("text"));
                question.setDate(obj.getString("date"));
                question.setHour(obj.getString("hour"));
                question.setMarked(obj.getBoolean("marked"));
                questions.add(question);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
