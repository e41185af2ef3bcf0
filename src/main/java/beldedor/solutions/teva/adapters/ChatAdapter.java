/*
 * Binds the chat list, each row showing the other person's nickname, last message, avatar and
 * unseen-message badge. The avatar is a Glide image cropped to a circle, or a round first-letter
 * badge in the stored app colour when there is no image. Tapping a row hides its badge if messages
 * are unseen, then opens ChatDetailActivity with the chat id, image, nickname and the marker
 * "chatlist". The badge is shown or hidden on every bind, because holders are reused.
 */
package beldedor.solutions.teva.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.activities.modules.ChatDetailActivity;
import beldedor.solutions.teva.model.ChatModel;
import beldedor.solutions.teva.utils.Almacen;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    private ArrayList<ChatModel> listChat;
    private Activity activity;
    private Almacen almacen;

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView user;
        private TextView lastMessage;
        private RelativeLayout mainRl;
        private CardView unseenCv;
        private TextView unseenTv;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            user = v.findViewById(R.id.user);
            lastMessage = v.findViewById(R.id.lastmessage);
            mainRl = v.findViewById(R.id.mainrl);
            unseenCv = v.findViewById(R.id.unseencv);
            unseenTv = v.findViewById(R.id.unseen);
        }
    }

    public ChatAdapter(ArrayList<ChatModel> listChat, Activity activity, Almacen almacen) {
        this.listChat = listChat;
        this.activity = activity;
        this.almacen = almacen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_item_layout, parent, false);

        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,
                                 final int position) {


        holder.user.setText(listChat.get(position).getNick());

        // The last message is shown only when it is neither null nor the text "null" in any letter
        // case; otherwise the row shows none.
        if(listChat.get(position).getLastMessage() != null &&
                !listChat.get(position).getLastMessage().equalsIgnoreCase("null"))
        holder.lastMessage.setText(listChat.get(position).getLastMessage());
        else
        holder.lastMessage.setText("");

        // Any missing image or the text "null" in any letter case falls back to the letter badge.
        if(listChat.get(position).getImagen() == null ||
                listChat.get(position).getImagen().equalsIgnoreCase("null")){
            // The nickname must be non-empty here, or substring throws; a nickname "xy" gives the
            // badge "x".
            String firstLetter = listChat.get(position).getNick().substring(0,1);
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(firstLetter, Color.parseColor(almacen.getColor()));
            holder.image.setImageDrawable(drawable);
        }else{
            Uri uri = Uri.parse(listChat.get(position).getImagen());
            Glide.with(activity)
                    .load(uri)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.image);
        }

        // A new listener is attached on each bind. When tapped, it looks up the item at the
        // position captured at bind time.
        holder.mainRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the badge view is hidden; the model's unseen count is not changed here, so
                // the next bind shows the badge again unless the data is refreshed.
                if(listChat.get(position).getUnseen() > 0){

                    holder.unseenCv.setVisibility(View.GONE);

                }

                Intent intent = new Intent(activity,ChatDetailActivity.class);
                // The opened activity receives the chat by these extra keys; "previous" tags the
                // launch with the value "chatlist".
                intent.putExtra("idchat",listChat.get(position).getIdChat());
                intent.putExtra("image",listChat.get(position).getImagen());
                intent.putExtra("speakerName",listChat.get(position).getNick());
                intent.putExtra("previous","chatlist");
                activity.startActivity(intent);
            }
        });

        // The count text is set even when zero, because the branch below then hides the badge.
        holder.unseenTv.setText(String.valueOf(listChat.get(position).getUnseen()));

        // Both branches set visibility explicitly so a reused holder never keeps the previous
        // row's badge state; any non-zero count, even a negative one, shows it.
        if(listChat.get(position).getUnseen() == 0){

            holder.unseenCv.setVisibility(View.GONE);

        }else{
            holder.unseenCv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return listChat.size();
    }


}
