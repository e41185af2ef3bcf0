/*
 * Binds answers into RecyclerView rows, each showing an avatar, user name, answer text, date, hour
 * and a highlight for marked answers. The avatar is a remote image loaded with Glide and cropped
 * to a circle. When no usable image exists, it is a round badge with the user's first letter. Rows
 * come from answer_item_layout, and every bind resets all fields because holders are reused.
 */
package beldedor.solutions.teva.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.model.AnswerModel;
import beldedor.solutions.teva.utils.Almacen;

import java.util.ArrayList;

public class AnswersAdapter extends RecyclerView.Adapter<AnswersAdapter.ViewHolder> {

    private ArrayList<AnswerModel> answers;
    /**
     * Used to resolve colour resources for the letter badge and the marked background.
     */
    private Context ctx;
    private Activity activity;

    private Almacen almacen;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView user;
        private TextView answer;
        private TextView date;
        private TextView hour;
        private RelativeLayout cvrl;

        public ViewHolder(View v) {
            super(v);

            image = v.findViewById(R.id.image);
            user = v.findViewById(R.id.name);
            answer = v.findViewById(R.id.answertext);
            date = v.findViewById(R.id.date);
            hour = v.findViewById(R.id.hour);
            cvrl = v.findViewById(R.id.cvrl);
        }
    }

    /**
     * The list is stored by reference, so later changes to it need the usual notify calls to be
     * shown.
     */
    public AnswersAdapter(ArrayList<AnswerModel> answers, Context ctx, Activity activity, Almacen almacen) {
        this.answers = answers;
        this.ctx = ctx;
        this.activity = activity;
        this.almacen = almacen;
    }

    @Override
    public AnswersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.answer_item_layout, parent, false);

        AnswersAdapter.ViewHolder vh = new AnswersAdapter.ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,
                                 int position) {

        AnswerModel item = answers.get(position);

        // The text "null" in any letter case counts as no image; toLowerCase turns "NULL" into
        // "null", so such rows also get the letter badge.
        if(item.getImagen() == null || item.getImagen().toLowerCase().equals("null")){
            // substring(0,1) throws on an empty user name, so every answer without an image needs
            // a non-empty user; a user "abc" gets the badge "a".
            String firstLetter = item.getUser().substring(0,1);
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(firstLetter, ctx.getColor(R.color.backcolor));
            holder.image.setImageDrawable(drawable);
        }else{
            Uri uri = Uri.parse(item.getImagen());
            // Glide is tied to the activity's lifecycle, so loads stop when that activity is
            // destroyed.
            Glide.with(activity)
                    .load(uri)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.image);
        }

        holder.user.setText(item.getUser());
        holder.answer.setText(item.getAnswer());
        holder.date.setText(item.getDate());
        holder.hour.setText(item.getHour());

        // Only marked answers get the moderator colour; the others have no background.
        if(item.isMarked()){
            holder.cvrl.setBackgroundColor(ctx.getColor(R.color.moderatorcolor));
        }else{
            // Clearing the background is needed because holders are reused: otherwise a row that
            // once showed a marked answer would keep the colour.
            holder.cvrl.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        // One row per answer; an empty list shows nothing.
        return answers.size();
    }
}
