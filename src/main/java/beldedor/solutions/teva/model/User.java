/*
 * Holds the profile as setter-filled fields, the kind Almacen stores for the open event and
 * returns through getCurrentUser. No field is derived from another; each keeps the value last
 * passed to its setter, with ints at 0, booleans at false and texts at null until then.
 */
package beldedor.solutions.teva.model;

/**
 * The logged-in user's profile for the open event, as the user-info answer gives it.
 */
public class User {
    private int userId;
    private String userName;
    private String fullUserName;
    /**
     * 0 until setRole runs; nothing here limits its range.
     */
    private int role;
    private boolean status;
    private String email;
    private String imageUrl;
    /**
     * Kept as the text given; nothing here checks or decodes it.
     */
    private String qr;
    /**
     * False until setShare runs.
     */
    private boolean share;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullUserName() {
        return fullUserName;
    }

    public void setFullUserName(String fullUserName) {
        this.fullUserName = fullUserName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public void setShare(boolean share) {
        this.share = share;
    }
}
