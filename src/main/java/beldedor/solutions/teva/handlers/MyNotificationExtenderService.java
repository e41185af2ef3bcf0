/*
 * Decides, for each incoming OneSignal push, whether to show a custom system notification, refresh
 * the chat list or reload the open screen. It works from state shared through the Almacen
 * application object: its token, whether the chat list is visible, the id of the open chat and a
 * list of shown notification ids. The payload's title and "idchat" value are compared with that
 * state, and any notification shown goes through an extender that replaces its icon, title, text
 * and color. Without a token every push is shown with a generic title.
 */
package beldedor.solutions.teva.handlers;

import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationDisplayedResult;
import com.onesignal.OSNotificationReceivedResult;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.utils.Almacen;

import java.math.BigInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNotificationExtenderService extends NotificationExtenderService {
    /**
     * Instance fields, but reassigned on every call, so they only hold values from the latest
     * push.
     */
    private int idChat;
    private boolean showNoti;
    private Almacen almacen;


    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult notification) {

        // The cast requires the app's Application class to be Almacen, otherwise it throws
        // ClassCastException.
        almacen = (Almacen) getApplication();

        if (almacen.getToken() != null) {
            // While the chat list is visible, a push only refreshes that list and no notification
            // is shown.
            if (almacen.isUserInChatList()) {

                almacen.getChatsActivity().getChats();

            } else {
                Log.i("Bruno", "almacen.getToken no es nulo, en extenderService");

                final String senderName = notification.payload.title;
                JSONObject data = notification.payload.additionalData;

                Log.i("Bruno", "AditionalData: " + data);
                Log.i("Bruno", "chat activo: " + almacen.getIdChat());

                // A push without a chat id belongs to no chat.
                idChat = 0;
                // getInt throws if "idchat" is missing or not numeric; the exception is only
                // printed and idChat stays 0, so the push is shown.
                try {
                    if (data != null)
                        idChat = data.getInt("idchat");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.i("Bruno", "idChat en almacen: " + almacen.getIdChat());
                Log.i("Bruno", "idChat recibido en la noti: " + idChat);

                // Si el id del chat almacenado es distinto del id del chat recibido, mostramos la noti
                showNoti = (almacen.getIdChat() != idChat);

                // Example: with chat 7 open, a push for chat 7 is hidden and chat 9 is shown; a
                // push with id 0 is shown even when the stored id is also 0, where the comparison
                // alone would hide it.
                if (idChat == 0) {
                    showNoti = true;
                }

                if (showNoti) {
                    Log.i("Bruno", "Mostramos la noti");

                    OSNotificationDisplayedResult displayedNotification;

                    OverrideSettings overrideSettings = new OverrideSettings();
                    // senderName is final so this anonymous extender can capture it; the push
                    // title becomes the notification title and the body text is blanked.
                    overrideSettings.extender = new NotificationCompat.Extender() {
                        @Override
                        public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                            Log.i("Bruno", "Generamos noti");
                            builder.setLargeIcon(BitmapFactory.decodeResource(Almacen.getContext().getResources(), R.drawable.chat));
                            builder.setContentTitle(senderName);
                            builder.setContentText("");
                            // Parsing with radix 16 and taking intValue keeps the low 32 bits,
                            // giving the signed ARGB int that setColor takes.
                            return builder.setColor(new BigInteger("FF0000FF", 16).intValue());
                        }
                    };

                    displayedNotification = displayNotification(overrideSettings);
                    Log.d("OneSignalExample", "Notification displayed with id: " + displayedNotification.androidNotificationId);

                    // Only ids from this branch are recorded in Almacen's list; notifications
                    // shown without a token are not added.
                    almacen.getNotificationIds().add(displayedNotification.androidNotificationId);
                } else {


                    // A push for the open chat reloads the visible activity instead, when one is
                    // registered.
                    if (almacen.getActivity() != null) {
                        almacen.getActivity().reload();
                    }
                }
            }
        } else {
            // Without a token the sender's name is not used; the title comes from the newmessage
            // string resource.
            Log.i("Bruno", "almacen.getToken es nulo, en extenderService");

            OSNotificationDisplayedResult displayedNotification;

            OverrideSettings overrideSettings = new OverrideSettings();
            overrideSettings.extender = new NotificationCompat.Extender() {
                @Override
                public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                    Log.i("Bruno", "Generamos noti");
                    builder.setLargeIcon(BitmapFactory.decodeResource(Almacen.getContext().getResources(), R.drawable.chat));
                    builder.setContentTitle(getString(R.string.newmessage));
                    builder.setContentText("");
                    return builder.setColor(new BigInteger("FF0000FF", 16).intValue());
                }
            };

            displayedNotification = displayNotification(overrideSettings);
            Log.d("OneSignalExample", "Notification displayed with id: " + displayedNotification.androidNotificationId);
        }

        // Returning true tells OneSignal not to display its own notification, so a push suppressed
        // above shows nothing at all.
        return true;
    }


}
