/*
 * Holds one forum topic as three setter-filled fields with no checks; each getter returns exactly
 * what was set, and a null text stays null.
 */
package beldedor.solutions.teva.model;

/**
 * One forum topic: its id, title (topic) and speaker.
 */
public class TopicModel {
    private int id;
    private String topic;
    private String speaker;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }
}
