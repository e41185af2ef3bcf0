/*
 * Binds a list of VideoModel to rows inflated from video_item_layout. onBindViewHolder fills a
 * row's texts, starts a Picasso load of the thumbnail and sets a click listener that opens the
 * video's url. The row count is the size of the list the constructor received.
 */
package beldedor.solutions.teva.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.model.VideoModel;
import beldedor.solutions.teva.utils.Almacen;

import java.util.ArrayList;

/**
 * Video rows with the thumbnail, title, text and date. Tapping a row opens the video's url with an
 * ACTION_VIEW intent. The Almacen VideoListActivity passes is not needed by the rows.
 */
public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder> {

    /**
     * Kept as given rather than copied; positions index straight into it, so changes made by the
     * caller show up after a notify call.
     */
    private ArrayList<VideoModel> videos;
    private Context ctx;
    /**
     * Used to start the intent that opens a tapped video.
     */
    private Activity activity;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView text;
        private TextView date;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            title = v.findViewById(R.id.title);
            text = v.findViewById(R.id.text);
            date = v.findViewById(R.id.date);
        }
    }

    /**
     * The almacen argument is accepted but not stored.
     */
    public VideosAdapter(ArrayList<VideoModel> videos, Context ctx, Almacen almacen, Activity activity) {
        this.videos = videos;
        this.ctx = ctx;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(ctx)
                .inflate(R.layout.video_item_layout, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Final so the click listener below can open this position's video.
        final VideoModel video = videos.get(position);

        holder.title.setText(video.getTitle());
        holder.text.setText(video.getText());
        holder.date.setText(video.getDate());

        // Picasso loads into the row's view asynchronously; a recycled row gets the load for its
        // new video.
        Picasso.get().load(Uri.parse(video.getThumbnail())).into(holder.image);

        // Set on every bind, so a reused row opens the video it shows now and not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video.getUrl())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
