package beldedor.solutions.teva.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.activities.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens: the connection check, the alert and progress dialogs,
 * the language switch and date texts.
 */
public class Utils {

    /**
     * The progress dialog opened by ShowDialog, until DismissDialog closes it.
     */
    private static Dialog progressDialog;

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isInternetAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows text under the attention title; its OK button closes the dialog and finishes the
     * activity.
     */
    public static void ShowAlertDialogClose(String text, Context ctx, final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(ctx.getString(R.string.attention));
        builder.setMessage(text);
        builder.setCancelable(false);
        builder.setPositiveButton(ctx.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                activity.finish();
            }
        });
        builder.show();
    }

    /**
     * Tells that the session expired; its OK button opens the login screen and finishes the
     * activity.
     */
    public static void ShowAlertDialogLogin(final Context ctx, final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(ctx.getString(R.string.attention));
        builder.setMessage(ctx.getString(R.string.sessionexpired));
        builder.setCancelable(false);
        builder.setPositiveButton(ctx.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        });
        builder.show();
    }

    /**
     * On the UI thread, closes the progress dialog and tells why a request failed: the login
     * dialog when the answer's body holds the session-expired text, else the generic error.
     */
    public static void ShowRequestError(final String body, final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DismissDialog();
                if (body.contains(activity.getString(R.string.sessionexpired))) {
                    ShowAlertDialogLogin(activity, activity);
                } else {
                    ShowAlertDialogClose(activity.getString(R.string.errorinrequest), activity, activity);
                }
            }
        });
    }

    /**
     * Shows text under the attention title; OK only closes the dialog.
     */
    public static void ShowAlertDialog(String text, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.attention));
        builder.setMessage(text);
        builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shows a notification's title and text, with its picture under them when image is given
     * (null, "" or "null" mean none). Closing the dialog in any way finishes the activity.
     */
    public static void ShowAlertDialog(String title, String text, String image, final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(text);

        if (image != null && !image.equals("") && !image.equalsIgnoreCase("null")) {
            ImageView imageView = new ImageView(activity);
            imageView.setAdjustViewBounds(true);
            Picasso.get().load(Uri.parse(image)).into(imageView);
            builder.setView(imageView);
        }

        builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                activity.finish();
            }
        });
        builder.show();
    }

    /**
     * Opens the progress dialog (R.layout.progressdialog) over the activity, closing the one
     * opened before if it is still up.
     */
    public static void ShowDialog(Activity activity) {
        DismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(R.layout.progressdialog);
        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.show();
    }

    /**
     * Closes the progress dialog opened by ShowDialog, if any.
     */
    public static void DismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Switches the resources of ctx and of the application to the language code lang ("en" or
     * "es"), so strings read from then on come in that language.
     */
    public static void changeLang(String lang, Context ctx) {
        Locale locale = new Locale(lang);

        Resources res = ctx.getResources();
        Configuration conf = res.getConfiguration();
        conf.setLocale(locale);
        res.updateConfiguration(conf, res.getDisplayMetrics());

        Resources appRes = ctx.getApplicationContext().getResources();
        Configuration appConf = appRes.getConfiguration();
        appConf.setLocale(locale);
        appRes.updateConfiguration(appConf, appRes.getDisplayMetrics());
    }

    /**
     * The current date and time as a text such as "20191021_173005", used to name saved pictures.
     */
    public static String getDate() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /**
     * Parses an event date "dd/MM/yyyy", such as "14/09/2020". Returns null when the text is not
     * such a date.
     */
    public static Date getDateFromString(String date) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses a date and time "dd/MM/yyyy HH:mm:ss", such as "21/10/2019 09:30:00". Returns null
     * when the text is not in that form.
     */
    public static Date getDateFromStringWithHourAndBarAndSeconds(String date) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
