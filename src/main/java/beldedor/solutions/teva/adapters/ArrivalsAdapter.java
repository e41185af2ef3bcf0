/*
 * Lists arrival options, each row showing a terminal text and an icon picked by transport type.
 * The icon is tinted with the event's colour. A click anywhere on a row goes to the listener
 * registered through setOnItemClickListener, together with the row's adapter position. Without a
 * listener, clicks are ignored.
 */
package beldedor.solutions.teva.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.model.ArrivalModel;
import beldedor.solutions.teva.utils.Almacen;

import java.util.ArrayList;

public class ArrivalsAdapter extends RecyclerView.Adapter<ArrivalsAdapter.ViewHolder> {

    private ArrayList<ArrivalModel> arrivals;
    private Context ctx;
    private Almacen almacen;

    /**
     * May be called at any time, because the listener is read when a click happens, not when rows
     * are bound.
     */
    public void setOnItemClickListener(final onRecyclerViewItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    private onRecyclerViewItemClickListener mItemClickListener;

    /**
     * Callback for row taps; pos is the adapter position of the tapped row.
     */
    public interface onRecyclerViewItemClickListener {

        void onItemClickListener(View v, int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView image;
        private TextView terminal;

        public ViewHolder(View v) {
            super(v);

            image = v.findViewById(R.id.image);
            terminal = v.findViewById(R.id.terminal);

            // The holder itself handles clicks for the whole row view, so one listener object
            // exists per holder, not per bind.
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            if (mItemClickListener != null)
            {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row has no
                // current position, for example during a pending data update, so receivers get -1
                // in that case.
                mItemClickListener.onItemClickListener(v, getAdapterPosition());
            }

        }
    }

    public ArrivalsAdapter(ArrayList<ArrivalModel> arrivals, Context ctx, Almacen almacen) {
        this.arrivals = arrivals;
        this.ctx = ctx;
        this.almacen = almacen;
    }

    @Override
    public ArrivalsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.arrival_item_layout, parent, false);

        ArrivalsAdapter.ViewHolder vh = new ArrivalsAdapter.ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(ArrivalsAdapter.ViewHolder holder,
                                 int position) {

        holder.terminal.setText(arrivals.get(position).getTerminal());

        Drawable image;

        // Matching is exact and case-sensitive ("bus" matches nothing); a type outside these five
        // values sets no icon in this call, and a null type makes the switch throw
        // NullPointerException.
        switch(arrivals.get(position).getType()){
            case "Bus":
                image = ctx.getResources().getDrawable(R.drawable.busentrada,ctx.getTheme());
                // MULTIPLY multiplies each pixel channel by the event colour, so white areas take
                // that colour and black stays black; a white pixel under #3366CC becomes (0x33,
                // 0x66, 0xCC).
                image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(almacen.getEvento().getColor()),
                        PorterDuff.Mode.MULTIPLY));
                holder.image.setImageDrawable(image);
                break;

            case "Train":
                image = ctx.getResources().getDrawable(R.drawable.trenllegada,ctx.getTheme());
                image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(almacen.getEvento().getColor()),
                        PorterDuff.Mode.MULTIPLY));
                holder.image.setImageDrawable(image);
                break;

            case "Air":
                image = ctx.getResources().getDrawable(R.drawable.vuelo,ctx.getTheme());
                image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(almacen.getEvento().getColor()),
                        PorterDuff.Mode.MULTIPLY));
                holder.image.setImageDrawable(image);
                break;

            case "Cab":
                image = ctx.getResources().getDrawable(R.drawable.cochellegada,ctx.getTheme());
                image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(almacen.getEvento().getColor()),
                        PorterDuff.Mode.MULTIPLY));
                holder.image.setImageDrawable(image);
                break;

            // An empty type gets the generic info icon, tinted like the others.
            case "":
                image = ctx.getResources().getDrawable(R.drawable.info,ctx.getTheme());
                image.setColorFilter(new PorterDuffColorFilter(Color.parseColor(almacen.getEvento().getColor()),
                        PorterDuff.Mode.MULTIPLY));
                holder.image.setImageDrawable(image);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return arrivals.size();
    }
}
