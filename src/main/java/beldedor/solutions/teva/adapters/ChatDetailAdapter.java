/*
 * Renders the messages of one conversation using two row layouts. Messages whose nick equals "Me"
 * in any letter case use the "me" layout on a light grey background; all others use the other
 * layout on white. getItemViewType picks the type, onCreateViewHolder inflates the matching layout
 * and holder class, and onBindViewHolder dispatches on the holder's type to initLayoutOne or
 * initLayoutTwo.
 */
package beldedor.solutions.teva.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.model.ChatMessageModel;
import beldedor.solutions.teva.utils.Almacen;

import java.util.ArrayList;

public class ChatDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ChatMessageModel> listMensajes;
    private Context ctx;
    private Almacen almacen;
    private Activity activity;

    /**
     * These two values link getItemViewType, onCreateViewHolder and onBindViewHolder, so they must
     * stay distinct.
     */
    private static final int view_type_1 = 1;
    private static final int view_type_2 = 2;

    private String speakerImageUrl;

    public ChatDetailAdapter(ArrayList<ChatMessageModel> listMensajes,
                             Context ctx,
                             Almacen almacen,
                             Activity activity,
                             String speakerImageUrl) {
        this.listMensajes = listMensajes;
        this.ctx = ctx;
        this.almacen = almacen;
        this.activity = activity;
        this.speakerImageUrl = speakerImageUrl;
    }

    @Override
    public int getItemViewType(int position) {

        //fijarse si se viene o si se va
        if(listMensajes.get(position).getNick().equalsIgnoreCase("Me")){
            return view_type_1;
        }else{
            return  view_type_2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        if (viewType == view_type_1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_message_item_layout_me, parent, false);
            return new ViewHolderOne(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_message_item_layout, parent, false);
            return new ViewHolderTwo(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Switching on the holder's own view type guarantees each cast matches the holder class
        // created for that type; the default branch is never hit, since only two types are
        // produced.
        switch (holder.getItemViewType()) {

            case view_type_1:

                initLayoutOne((ViewHolderOne) holder,position);

                break;

            case view_type_2:

                initLayoutTwo((ViewHolderTwo) holder,position);

                break;

            default:
                break;
        }
    }

    /**
     * Sets text, black text colour and the grey background on every bind, so reused holders never
     * carry over old values.
     */
    private void initLayoutOne(ViewHolderOne holder,
                               int position) {

        ChatMessageModel item = listMensajes.get(position);

        holder.message.setText(item.getMessage());
        holder.message.setTextColor(ctx.getColor(R.color.black));
        holder.time.setText(item.getTime());

        holder.mainRl.setBackgroundColor(ctx.getColor(R.color.grisclaro));

    }

    /**
     * Same as initLayoutOne except that the background is white, which sets other people's
     * messages apart.
     */
    private void initLayoutTwo(ViewHolderTwo holder,
                               int position) {

        ChatMessageModel item = listMensajes.get(position);

        holder.message.setText(item.getMessage());
        holder.message.setTextColor(ctx.getColor(R.color.black));
        holder.time.setText(item.getTime());

        holder.mainRl.setBackgroundColor(ctx.getColor(R.color.white));

    }

    @Override
    public int getItemCount() {
        return listMensajes.size();
    }

    /**
     * Both holder classes have the same fields but are separate types, so the casts in
     * onBindViewHolder match the layout that was inflated.
     */
    public class ViewHolderTwo extends RecyclerView.ViewHolder {

        private ImageView imagen;
        private TextView message;
        private TextView time;
        private RelativeLayout mainRl;

        public ViewHolderTwo(View itemView) {
            super(itemView);

            imagen = itemView.findViewById(R.id.image);
            message = itemView.findViewById(R.id.message);
            time = itemView.findViewById(R.id.time);
            // Both message layouts must contain views with ids image, message, time and inner_rl;
            // otherwise findViewById returns null and binding throws.
            mainRl = itemView.findViewById(R.id.inner_rl);
        }
    }

    public class ViewHolderOne extends RecyclerView.ViewHolder {


        private ImageView imagen;
        private TextView message;
        private TextView time;
        private RelativeLayout mainRl;

        public ViewHolderOne(View itemView) {
            super(itemView);

            imagen = itemView.findViewById(R.id.image);
            message = itemView.findViewById(R.id.message);
            time = itemView.findViewById(R.id.time);
            mainRl = itemView.findViewById(R.id.inner_rl);
        }
    }
}
