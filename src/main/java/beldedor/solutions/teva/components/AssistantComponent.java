package beldedor.solutions.teva.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.model.AsistenteModel;
import beldedor.solutions.teva.utils.Almacen;

/**
 * One attendant row of the attendants list: a round picture, or the initial on a circle in the
 * event colour, followed by the name. The caller fills it through the setters; it may be built
 * off the UI thread, so the picture load is posted to the activity's UI thread.
 */
public class AssistantComponent extends LinearLayout {

    private Activity activity;
    private Almacen almacen;
    private ImageView imageView;
    private TextView nameView;

    private String name;
    private int attendantId;
    private String image;

    public AssistantComponent(Context ctx, AsistenteModel model, Activity activity, Almacen almacen) {
        super(ctx);
        this.activity = activity;
        this.almacen = almacen;

        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        int size = (int) (48 * density);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(2 * padding, padding, 2 * padding, padding);

        imageView = new ImageView(ctx);
        addView(imageView, new LayoutParams(size, size));

        nameView = new TextView(ctx);
        nameView.setTextSize(16);
        nameView.setTextColor(ctx.getColor(R.color.black));
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameParams.setMarginStart(2 * padding);
        addView(nameView, nameParams);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        nameView.setText(name);
    }

    public int getAttendantId() {
        return attendantId;
    }

    public void setAttendantId(int attendantId) {
        this.attendantId = attendantId;
    }

    /**
     * The picture's url, or null when the row shows the initial.
     */
    public String getImage() {
        return image;
    }

    /**
     * With hasImage, loads the picture at url cropped to a circle; otherwise draws initial on a
     * circle in Almacen's colour.
     */
    public void setImage(boolean hasImage, String initial, final String url) {
        this.image = url;
        if (hasImage) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(activity)
                            .load(Uri.parse(url))
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(imageView);
                }
            });
        } else {
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(initial, Color.parseColor(almacen.getColor()));
            imageView.setImageDrawable(drawable);
        }
    }
}
