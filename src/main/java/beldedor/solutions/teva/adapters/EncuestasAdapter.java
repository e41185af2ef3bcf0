/*
 * Binds each poll to a row that shows its capitalized title, a rating bar and a comment box, and
 * posts the user's input to the server. Moving the rating bar sends the poll's rId with the new
 * rating. Tapping the send icon hands the typed text to enviarComentario, which posts it with the
 * same rId. Both requests carry the token from almacen and finish on OkHttp's threads, so each
 * outcome goes through activity.runOnUiThread before a toast or dialog appears. ctx supplies the
 * endpoint URLs and the messages from string resources.
 */
package beldedor.solutions.teva.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.model.PollModel;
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

public class EncuestasAdapter extends RecyclerView.Adapter<EncuestasAdapter.ViewHolder> {

    /**
     * The caller's list is held by reference, and getItemCount and every bind read it, so the
     * caller must notify the adapter after changing it.
     */
    private ArrayList<PollModel> encuestas;
    private Context ctx;
    private Almacen almacen;
    private Activity activity;

    public EncuestasAdapter(ArrayList<PollModel> encuestas, Context ctx, Almacen almacen, Activity activity) {
        this.encuestas = encuestas;
        this.ctx = ctx;
        this.almacen = almacen;
        this.activity = activity;
    }

    @NonNull
    @Override
    public EncuestasAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_item_layout, parent, false);
        EncuestasAdapter.ViewHolder viewHolder = new EncuestasAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull EncuestasAdapter.ViewHolder viewHolder, int position) {
        final PollModel pollModel = encuestas.get(position);
        // Capitalize needs a non-empty title, because an empty string makes substring(0, 1) throw.
        viewHolder.title.setText(Capitalize(pollModel.getTitle()));
        // The rating is converted to text and parsed back, so the string form of getRating() must
        // be something Float.parseFloat accepts. The previous poll's listener is removed first, so
        // this does not post for it.
        viewHolder.ratingBar.setOnRatingBarChangeListener(null);
        viewHolder.ratingBar.setRating(Float.parseFloat(String.valueOf(pollModel.getRating())));
        viewHolder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                OkHttpClient client = new OkHttpClient();

                // HttpUrl.parse returns null for a string that is not an absolute http or https
                // URL, so the sendencuestarating resource must hold one or this line throws.
                String url = HttpUrl.parse(ctx.getString(R.string.sendencuestarating)).newBuilder().build().toString();

                // The form carries the poll's rId and the new rating as text, e.g. a bar set to
                // three and a half stars sends rate "3.5".
                RequestBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("rid", String.valueOf(pollModel.getrId()))
                        .addFormDataPart("rate", String.valueOf(v))
                        .build();

                client.newCall(new Request.Builder()
                        .addHeader("token",almacen.getToken())
                        .post(formBody).url(url).build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // An IOException, such as no connection or a timeout, shows the generic
                        // request error with a close button.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.ShowAlertDialogClose(ctx.getString(R.string.errorinrequest), ctx,activity);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Closing first does not affect the check below, since isSuccessful looks
                        // only at the status code; the body is never read on this path.
                        response.close();
                        // Only codes 200 to 299 count as success. Any other code, an expired
                        // session included, gets the same generic error dialog, unlike the comment
                        // path.
                        if (response.isSuccessful()){
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ctx,ctx.getString(R.string.ratingsentok),Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.ShowAlertDialogClose(ctx.getString(R.string.errorinrequest), ctx,activity);
                                }
                            });
                        }
                    }
                });

            }
        });

        viewHolder.sendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at tap time, and the EditText is passed along so
                // enviarComentario can clear it after a successful send.
                enviarComentario(pollModel,viewHolder.comment.getText().toString(),viewHolder.comment);
            }
        });
    }

    /**
     * Uppercases only the first character and leaves the rest as it is, e.g. "satisfaction survey"
     * becomes "Satisfaction survey".
     */
    private String Capitalize(String s){
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    @Override
    public int getItemCount() {
        return encuestas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private RatingBar ratingBar;
        private EditText comment;
        private ImageView sendComment;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
            this.ratingBar = itemView.findViewById(R.id.ratingbar);
            this.sendComment = itemView.findViewById(R.id.imagen);
            this.comment = itemView.findViewById(R.id.texto);
        }
    }

    /**
     * Posts comentario for the poll with the same multipart form and token header as the rating
     * post, but also tells an expired session apart from other errors. The text is sent as typed,
     * including an empty string.
     */
    private void enviarComentario(PollModel pollModel, String comentario, final EditText editText){
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = HttpUrl.parse(ctx.getString(R.string.sendencuestacomment)).newBuilder().build().toString();

        RequestBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("rid", String.valueOf(pollModel.getrId()))
                .addFormDataPart("comment", comentario)
                .build();

        okHttpClient.newCall(new Request.Builder().addHeader("token",almacen.getToken()).post(formBody).url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.ShowAlertDialogClose(ctx.getString(R.string.errorinrequest),ctx,activity);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    // Closing here releases the connection; the body is only read on the failure
                    // branch below.
                    response.close();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ctx,ctx.getString(R.string.commentsent),Toast.LENGTH_LONG).show();
                            // Clearing the field only after success keeps the text for another try
                            // when the send fails.
                            editText.setText("");
                        }
                    });
                } else {
                    // string() reads the whole body into memory. If it contains the sessionexpired
                    // resource text, the login dialog opens instead of the generic error.
                    final String respuesta = response.body().string();
                    if (respuesta.contains(ctx.getString(R.string.sessionexpired))){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.ShowAlertDialogLogin(ctx,activity);
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.ShowAlertDialogClose(ctx.getString(R.string.errorinrequest), ctx,activity);
                            }
                        });
                    }
                }
            }
        });
    }

}
