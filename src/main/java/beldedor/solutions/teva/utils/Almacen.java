package beldedor.solutions.teva.utils;

import android.app.Application;
import android.content.Context;

import com.github.chrisbanes.photoview.PhotoView;
import com.onesignal.OneSignal;

import beldedor.solutions.teva.R;
import beldedor.solutions.teva.activities.modules.ChatDetailActivity;
import beldedor.solutions.teva.activities.modules.ChatsActivity;
import beldedor.solutions.teva.handlers.MyNotificationOpenedHandler;
import beldedor.solutions.teva.model.Evento;
import beldedor.solutions.teva.model.SopasDeLetrasModel;
import beldedor.solutions.teva.model.User;

import java.util.ArrayList;

/**
 * The application object. It holds the session (token, valid events, the open event and user),
 * the open event's colours and links, and the state screens share; on start it registers the
 * handler for tapped notifications with OneSignal.
 */
public class Almacen extends Application {

    private static Almacen instance;

    /** Session token sent as the "token" header. */
    private String token;
    /** Events the user may open, stored at login; never null. */
    private ArrayList<Evento> eventosValidos = new ArrayList<>();
    /** The open event. */
    private Evento evento;
    /** Id of the open event. */
    private int idEvento;
    /** The user profile of the open event. */
    private User user;
    /** Main colour of the open event (text for Color.parseColor); R.color.backcolor until one is loaded. */
    private String color;
    /** Second colour of the open event (text for Color.parseColor); white until one is loaded. */
    private String bgColor;
    /** Logo url of the open event. */
    private String urlLogo;
    /** Language code chosen by the user ("en" or "es"). */
    private String chosenLang;
    /** The event's Twitter page. */
    private String twitterUrl;
    /** The event's Facebook page. */
    private String facebookUrl;
    /** The event's Instagram page. */
    private String instagramUrl;
    /** The event's LinkedIn page. */
    private String linkedinUrl;
    /** The event's YouTube page. */
    private String youtubeUrl;
    /** True when the open event has the scan-card module. */
    private boolean showScanUserButton;
    /** True when the open event has the chat module. */
    private boolean habemusChat;
    /** Id of the chat open in ChatDetailActivity, 0 when none. */
    private int idChat;
    /** The open ChatDetailActivity, null when none. */
    private ChatDetailActivity activity;
    /** The ChatsActivity, set by that screen. */
    private ChatsActivity chatsActivity;
    /** True while the chat list is shown. */
    private boolean userInChatList;
    /** Ids of the notifications shown for chat messages; never null. */
    private ArrayList<Integer> notificationIds = new ArrayList<>();
    /** True while an attendant's detail screen is open. */
    private boolean asistentesItemClicked;
    /** The word-search game the user picked. */
    private SopasDeLetrasModel sopa;
    /** True while a gallery picture is shown full screen. */
    private boolean galleryImageClicked;
    /** Url of the gallery picture shown full screen. */
    private String imageUrl;
    /** Whether the gallery picture shown was voted. */
    private boolean votado;
    /** Whether voting is hidden for the gallery picture shown. */
    private boolean hidden;
    /** Id of the gallery picture shown. */
    private int imageId;
    /** True while the full-screen gallery dialog is up. */
    private boolean showing;
    /** The view of the gallery picture to save once the storage permission is granted. */
    private PhotoView photoView;
    /** Url of the gallery picture to save once the storage permission is granted. */
    private String galleryModuleImageUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Colours used until an event's own colours are stored.
        color = String.format("#%08X", getColor(R.color.backcolor));
        bgColor = String.format("#%08X", getColor(R.color.white));

        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new MyNotificationOpenedHandler())
                .init();
    }

    /**
     * Returns the Almacen instance.
     */
    public static Context getContext() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ArrayList<Evento> getEventosValidos() {
        return eventosValidos;
    }

    public void setEventosValidos(ArrayList<Evento> eventosValidos) {
        this.eventosValidos = eventosValidos;
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento evento) {
        this.evento = evento;
    }

    public int getIdEvento() {
        return idEvento;
    }

    public void setIdEvento(int idEvento) {
        this.idEvento = idEvento;
    }

    public User getCurrentUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getUrlLogo() {
        return urlLogo;
    }

    public void setUrlLogo(String urlLogo) {
        this.urlLogo = urlLogo;
    }

    public String getChosenLang() {
        return chosenLang;
    }

    public void setChosenLang(String chosenLang) {
        this.chosenLang = chosenLang;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public void setInstagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
    }

    public String getLinkedinUrl() {
        return linkedinUrl;
    }

    public void setLinkedinUrl(String linkedinUrl) {
        this.linkedinUrl = linkedinUrl;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public boolean isShowScanUserButton() {
        return showScanUserButton;
    }

    public void setShowScanUserButton(boolean showScanUserButton) {
        this.showScanUserButton = showScanUserButton;
    }

    public boolean isHabemusChat() {
        return habemusChat;
    }

    public void setHabemusChat(boolean habemusChat) {
        this.habemusChat = habemusChat;
    }

    public int getIdChat() {
        return idChat;
    }

    public void setIdChat(int idChat) {
        this.idChat = idChat;
    }

    public ChatDetailActivity getActivity() {
        return activity;
    }

    public void setActivity(ChatDetailActivity activity) {
        this.activity = activity;
    }

    public ChatsActivity getChatsActivity() {
        return chatsActivity;
    }

    public void setChatsActivity(ChatsActivity chatsActivity) {
        this.chatsActivity = chatsActivity;
    }

    public boolean isUserInChatList() {
        return userInChatList;
    }

    public void setUserInChatList(boolean userInChatList) {
        this.userInChatList = userInChatList;
    }

    public ArrayList<Integer> getNotificationIds() {
        return notificationIds;
    }

    public void setNotificationIds(ArrayList<Integer> notificationIds) {
        this.notificationIds = notificationIds;
    }

    public boolean isAsistentesItemClicked() {
        return asistentesItemClicked;
    }

    public void setAsistentesItemClicked(boolean asistentesItemClicked) {
        this.asistentesItemClicked = asistentesItemClicked;
    }

    public SopasDeLetrasModel getSopa() {
        return sopa;
    }

    public void setSopa(SopasDeLetrasModel sopa) {
        this.sopa = sopa;
    }

    public boolean isGalleryImageClicked() {
        return galleryImageClicked;
    }

    public void setGalleryImageClicked(boolean galleryImageClicked) {
        this.galleryImageClicked = galleryImageClicked;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isVotado() {
        return votado;
    }

    public void setVotado(boolean votado) {
        this.votado = votado;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public PhotoView getPhotoView() {
        return photoView;
    }

    public void setPhotoView(PhotoView photoView) {
        this.photoView = photoView;
    }

    public String getGalleryModuleImageUrl() {
        return galleryModuleImageUrl;
    }

    public void setGalleryModuleImageUrl(String galleryModuleImageUrl) {
        this.galleryModuleImageUrl = galleryModuleImageUrl;
    }
}
