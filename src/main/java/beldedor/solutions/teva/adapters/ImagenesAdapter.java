/*
 * Shows a grid of gallery images and opens a full-screen dialog for the tapped one, where the user
 * can zoom, save it to the device gallery or vote for it. Row binding loads thumbnails with
 * Picasso and marks voted images with a frame and a marker. showImage loads the large version with
 * Glide into a PhotoView. Almacen holds the state these steps share: a flag that blocks a second
 * dialog, the details of the image on show, and the url and photo view recorded before a storage
 * permission request. A save checks permissions on the UI thread, writes the bitmap on a
 * background thread, then closes the dialog back on the UI thread.
 */
package beldedor.solutions.teva.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.model.Image;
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

public class ImagenesAdapter extends RecyclerView.Adapter<ImagenesAdapter.ViewHolder> {

    private ArrayList<Image> imagenes;
    private Context ctx;
    private Almacen almacen;
    private Dialog customDialog;
    private Activity activity;
    // Storage Permissions variables
    private String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.READ_EXTERNAL_STORAGE };
    /**
     * Request code sent with both storage permissions; a save goes ahead only when both are
     * granted.
     */
    private int PERMISSION_ALL = 1;

    public ImagenesAdapter(Context ctx, ArrayList<Image> imagenes, Almacen almacen, Activity activity) {
        this.imagenes = imagenes;
        this.ctx = ctx;
        this.almacen = almacen;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ImagenesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item_layout, parent, false);
        ImagenesAdapter.ViewHolder viewHolder = new ImagenesAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ImagenesAdapter.ViewHolder viewHolder, final int position) {
        Uri myUri = Uri.parse(imagenes.get(position).getUrl());

        Picasso.get().load(myUri).into(viewHolder.imageView);

        // Only unvoted images drop the padding and hide the voted marker. Voted rows get the
        // layout's defaults back: the frame and the marker.
        if (!imagenes.get(position).isVotado()) {
            viewHolder.imageView.setPadding(0, 0, 0, 0);
            viewHolder.voted.setVisibility(View.GONE);
        } else {
            // galleryframe is a dimension resource converted to whole pixels for the screen's
            // density, and the same inset goes on all four sides.
            int frame = ctx.getResources().getDimensionPixelSize(R.dimen.galleryframe);
            viewHolder.imageView.setPadding(frame, frame, frame, frame);
            viewHolder.voted.setVisibility(View.VISIBLE);
        }

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag in almacen stops repeated taps from stacking several dialogs. The photo
                // tap, the close button and a finished save clear it again.
                if (!almacen.isGalleryImageClicked()) {
                    almacen.setGalleryImageClicked(true);
                    showImage(imagenes.get(position).getUrlBig(), imagenes.get(position).isHidden(), imagenes.get(position).isVotado(), imagenes.get(position).getId());
                    // The open image's details are mirrored into almacen. setShowing(true) marks a
                    // dialog as open, and each close path in showImage and InsertImageInGallery
                    // sets it back to false.
                    almacen.setImageUrl(imagenes.get(position).getUrlBig());
                    almacen.setVotado(imagenes.get(position).isVotado());
                    almacen.setHidden(imagenes.get(position).isHidden());
                    almacen.setImageId(imagenes.get(position).getId());
                    almacen.setShowing(true);
                }
            }
        });
    }

    /**
     * A new Dialog replaces customDialog on each call. setCancelable(false) means the back button
     * does not close it, so only the photo tap, the close button and a finished save dismiss it
     * and clear the flags in almacen.
     */
    public void showImage(final String url, final boolean isHidden, final boolean votado, final int id) {
        customDialog = new Dialog(ctx, R.style.Theme_Dialog_Translucent);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setCancelable(false);
        customDialog.setContentView(R.layout.view_image_layout);
        customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final PhotoView photoView = customDialog.findViewById(R.id.imagen);
        ImageView closeButton = customDialog.findViewById(R.id.closebutton);
        ImageView downloadButton = customDialog.findViewById(R.id.downloadbutton);
        ImageView voteButton = customDialog.findViewById(R.id.votebutton);
        if (isHidden) {
            voteButton.setVisibility(View.GONE);
        }
        // A voted image shows the star already lit and keeps the layout's padding around the
        // photo, matching the framed row in the grid. Other images lose the padding.
        if (votado) {
            voteButton.setBackground(ctx.getDrawable(android.R.drawable.btn_star_big_on));
        } else {
            photoView.setPadding(0, 0, 0, 0);
        }
        Uri myUri = Uri.parse(url);
        Glide.with(this.activity).load(myUri).into(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                almacen.setShowing(false);
                almacen.setGalleryImageClicked(false);
            }
        });

        // A long press saves the image the same way as the download button. Returning false
        // reports the long press as not consumed.
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                almacen.setPhotoView(photoView);
                // The outer thread only posts back to the UI thread, where the permission check
                // and request run; only the gallery write moves to a thread of its own.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!ImagenesAdapter.hasPermissions(ctx,PERMISSIONS)) {
                                    // The url and photo view are kept in almacen before asking,
                                    // because requestPermissions returns at once and its result is
                                    // delivered to the activity, not here.
                                    almacen.setGalleryModuleImageUrl(url);
                                    ActivityCompat.requestPermissions(activity, PERMISSIONS,PERMISSION_ALL);
                                } else {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            InsertImageInGallery(url,photoView);
                                        }
                                    }).start();
                                }
                            }
                        });
                    }
                }).start();
                return false;
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                almacen.setShowing(false);
                almacen.setGalleryImageClicked(false);
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the long press: record the photo view, check both permissions
                // on the UI thread, then either request them or save on a background thread.
                almacen.setPhotoView(photoView);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!ImagenesAdapter.hasPermissions(ctx,PERMISSIONS)) {
                                    almacen.setGalleryModuleImageUrl(url);
                                    ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_ALL);
                                } else {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            InsertImageInGallery(url, photoView);
                                        }
                                    }).start();
                                }
                            }
                        });
                    }
                }).start();
            }
        });

        voteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // votado is the flag captured when the dialog opened, and a voted image sends
                // nothing. The post carries the image id in the form, with the token and the event
                // id as headers.
                if (!votado) {
                    OkHttpClient client = new OkHttpClient();
                    final String formUrl = HttpUrl.parse(ctx.getString(R.string.voteimageurl)).newBuilder().build().toString();
                    final String imageId = String.valueOf(id);
                    RequestBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("imageid", imageId)
                            .build();
                    client.newCall(new Request.Builder()
                            .addHeader("token", almacen.getToken())
                            .addHeader("eid", String.valueOf(almacen.getEvento().getId()))
                            .post(formBody).url(formUrl).build()).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Failures and non-success replies are only logged, so the user sees
                            // no message and the button stays as it was.
                            Log.i("Marco", "OnFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            response.close();
                            if (response.isSuccessful()) {
                                Log.i("Marco", "Succesful");
                                // Views may only be touched on the UI thread
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        voteButton.setBackground(ctx.getDrawable(android.R.drawable.btn_star_big_on));
                                    }
                                });
                            } else {
                                Log.i("Marco", "Not succesful");
                            }
                        }
                    });
                }
            }
        });

        customDialog.show();
    }

    public void InsertImageInGallery(String url,PhotoView photoView) {
        // Works only once the photo view holds a BitmapDrawable; a null or other drawable makes
        // this line throw.
        Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
        // insertImage writes a copy to the device's image store, titled with Utils.getDate() and
        // described as "Image". It runs on a background thread because it encodes and writes the
        // bitmap.
        MediaStore.Images.Media.insertImage(ctx.getContentResolver(),bitmap,Utils.getDate(),"Image");
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog may already be gone if the user closed it during the write, hence the
                // check before dismissing; the flags are reset either way.
                if (customDialog.isShowing()){
                    customDialog.dismiss();
                }
                almacen.setShowing(false);
                almacen.setGalleryImageClicked(false);
                Toast.makeText(ctx,ctx.getString(R.string.filedownloaded),Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns true only when every listed permission is granted, e.g. write granted but read
     * denied gives false. A null context or a null array skips the check and returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return imagenes.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageView voted;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.imagen);
            this.voted = itemView.findViewById(R.id.voted);
        }
    }

}
