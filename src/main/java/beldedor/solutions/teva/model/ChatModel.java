package beldedor.solutions.teva.model;

/**
 * One chat of the chat list: its id, the other speaker's nick and picture, the last message and
 * the count of unseen messages.
 */
public class ChatModel {
    private int idChat;
    private String nick;
    private String lastMessage;
    private String imagen;
    private int unseen;

    public int getIdChat() {
        return idChat;
    }

    public void setIdChat(int idChat) {
        this.idChat = idChat;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public int getUnseen() {
        return unseen;
    }

    public void setUnseen(int unseen) {
        this.unseen = unseen;
    }
}
