/*
 * Routes a tapped OneSignal notification to a screen. Without a token in Almacen it always opens
 * SplashActivity and ignores the payload. With a token it reads "module", "eid", "idchat" and
 * "image" from additionalData: a "chat" module opens ChatDetailActivity for that chat, and any
 * other module, no data or a missing field opens DialogActivity with the push title, body and big
 * picture. Each start is retried with FLAG_ACTIVITY_NEW_TASK if the first attempt throws.
 */
package beldedor.solutions.teva.handlers;

import android.content.Intent;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import beldedor.solutions.teva.activities.DialogActivity;
import beldedor.solutions.teva.activities.SplashActivity;
import beldedor.solutions.teva.activities.modules.ChatDetailActivity;
import beldedor.solutions.teva.utils.Almacen;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {


    @Override
    public void notificationOpened(OSNotificationOpenResult result) {

        // Depends on the static context returned by Almacen.getContext being the Almacen
        // application instance.
        Almacen almacen = (Almacen) Almacen.getContext();

        if (almacen.getToken() != null) {

            // Defaults for an absent payload; image is the literal string "null", not a null
            // reference, and reaches the chat screen as is.
            String module = null;
            int eid = 0;
            int idChat = 0;
            String image = "null";

            JSONObject data = result.notification.payload.additionalData;

            // Keys are read in order, so if only "image" is missing, closeActivity may already
            // have run before the catch turns the push into a generic dialog.
            if (data != null) {
                try {
                    module = data.getString("module");
                    eid = data.getInt("eid");
                    idChat = data.getInt("idchat");
                    // A push for a different chat closes the open activity first; a push for the
                    // open chat leaves it in place.
                    if (idChat != almacen.getIdChat()) {
                        if (almacen.getActivity() != null) {
                            almacen.getActivity().closeActivity();
                        }
                    }

                    image = data.getString("image");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Si falta algun dato, se muestra como notificacion generica
                    module = null;
                    image = "null";
                }
            }

            // Without data, or with data that lacks a field, the push shows as a generic one.
            if (module != null) {

                // equalsIgnoreCase lets "Chat" or "CHAT" also open the chat screen.
                if (module.equalsIgnoreCase("chat")) {

                    Intent intent = new Intent(Almacen.getContext(), ChatDetailActivity.class);
                    intent.putExtra("eid", eid);
                    intent.putExtra("idchat", idChat);
                    intent.putExtra("image", image);
                    intent.putExtra("speakerName", result.notification.payload.title);
                    intent.putExtra("previous", "chatlist");


                    // Starting an activity from a non-Activity context without
                    // FLAG_ACTIVITY_NEW_TASK throws, so the retry adds that flag and starts again.
                    try {
                        Almacen.getContext().startActivity(intent);
                    } catch (Exception e) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Almacen.getContext().startActivity(intent);
                    }

                } else {
                    // Any module other than chat gets the same dialog as a push without data.
                    Intent intent = new Intent(Almacen.getContext(), DialogActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("title", result.notification.payload.title);
                    intent.putExtra("text", result.notification.payload.body);
                    intent.putExtra("imagen", result.notification.payload.bigPicture);

                    try {
                        Almacen.getContext().startActivity(intent);
                    } catch (Exception e) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Almacen.getContext().startActivity(intent);
                    }
                }
            } else {

                Intent intent = new Intent(Almacen.getContext(), DialogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("title", result.notification.payload.title);
                intent.putExtra("text", result.notification.payload.body);
                intent.putExtra("imagen", result.notification.payload.bigPicture);

                try {
                    Almacen.getContext().startActivity(intent);
                } catch (Exception e) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Almacen.getContext().startActivity(intent);
                }
            }
        } else {

            // Without a token the tap only opens the splash screen; no payload field is read.
            Intent intent = new Intent(Almacen.getContext(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                Almacen.getContext().startActivity(intent);
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Almacen.getContext().startActivity(intent);
            }
        }
    }

}
