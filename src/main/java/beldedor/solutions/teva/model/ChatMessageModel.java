package beldedor.solutions.teva.model;

/**
 * One message of a chat: the sender's nick ("Me" for the user's own), the text and its time.
 */
public class ChatMessageModel {
    private String nick;
    private String message;
    private String time;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
