package beldedor.solutions.teva.model;

/**
 * One poll of the event: its id (rId), title and current rating.
 */
public class PollModel {
    private int rId;
    private String title;
    private float rating;

    public int getrId() {
        return rId;
    }

    public void setrId(int rId) {
        this.rId = rId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
}
