package beldedor.solutions.teva.model;

/**
 * One question posted in a forum topic: the author's picture and name, the text, date and hour,
 * and whether it is marked by the moderator.
 */
public class AnswerModel {
    private String imagen;
    private String user;
    private String answer;
    private String date;
    private String hour;
    private boolean marked;

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }
}
