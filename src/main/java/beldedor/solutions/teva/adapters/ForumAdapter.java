/*
 * Lists forum topics, each row showing the topic and speaker with an enter button tinted in the
 * current event's color. Tapping the button opens QuestionsActivity for that topic, passing its id
 * as "tid" and its text as "title".
 */
package beldedor.solutions.teva.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.activities.modules.QuestionsActivity;
import beldedor.solutions.teva.model.TopicModel;
import beldedor.solutions.teva.utils.Almacen;

import java.util.ArrayList;

public class ForumAdapter extends RecyclerView.Adapter<ForumAdapter.ViewHolder> {

    private ArrayList<TopicModel> topics;
    private Activity activity;
    private Context ctx;
    private Almacen almacen;

    public ForumAdapter(ArrayList<TopicModel> topics, Activity activity, Context ctx, Almacen almacen) {
        this.topics = topics;
        this.activity = activity;
        this.ctx = ctx;
        this.almacen = almacen;
    }

    @NonNull
    @Override
    public ForumAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_item_layout, parent, false);
        ForumAdapter.ViewHolder viewHolder = new ForumAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ForumAdapter.ViewHolder viewHolder, int position) {
        final TopicModel topic = topics.get(position);
        viewHolder.title.setText(topic.getTopic());
        viewHolder.speaker.setText(topic.getSpeaker());
        viewHolder.button.setText(capitalize(ctx.getString(R.string.enter)));
        viewHolder.button.setTextColor(ctx.getColor(R.color.white));
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for anything else, so almacen must hold an event whose color is
        // in such a form.
        viewHolder.button.setBackgroundColor(Color.parseColor(almacen.getEvento().getColor()));
        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The topic is captured when the row is bound, so the tap opens the topic that row
                // showed at bind time.
                Intent intent = new Intent(activity, QuestionsActivity.class);
                intent.putExtra("tid",topic.getId());
                intent.putExtra("title",topic.getTopic());
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Lowercases the whole text before raising the first letter, so "ENTER" and "enter" both
     * become "Enter". An empty string throws at substring(0, 1).
     */
    private String capitalize(String text){
        String temp = text.toLowerCase();
        return temp.substring(0, 1).toUpperCase() + temp.substring(1);
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView speaker;
        private Button button;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.topic);
            this.speaker = itemView.findViewById(R.id.speaker);
            this.button = itemView.findViewById(R.id.button);
        }
    }

}
