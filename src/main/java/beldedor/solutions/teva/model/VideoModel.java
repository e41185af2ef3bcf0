/*
 * Holds one video entry as six String fields filled through setters, none parsed or checked.
 * Unlike ActivityAgendaModel, the class has no Date field and no compareTo, so videos carry no
 * built-in order.
 */
package beldedor.solutions.teva.model;

/**
 * One video of the event: title, text, thumbnail image, type, video url and date.
 */
public class VideoModel {
    private String title;
    private String text;
    private String thumbnail;
    private String type;
    private String url;
    /**
     * Kept as plain text with no parsing, so any ordering by it is by characters, not by time.
     */
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
