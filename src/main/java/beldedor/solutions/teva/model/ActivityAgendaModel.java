/*
 * Holds one agenda activity as fields filled one by one through setters. Only compareTo reads
 * across instances, and it looks at dateObject alone, so setDateObject must have run on every
 * activity before a list of them is sorted; the date and time texts are never parsed here.
 */
package beldedor.solutions.teva.model;

import java.util.Date;

/**
 * One activity of a team's agenda: ids, date ("dd/MM/yyyy"), time ("HH:mm:ss"), team,
 * texts and rating, plus the date and time joined into dateObject, by which activities sort.
 */
public class ActivityAgendaModel implements Comparable<ActivityAgendaModel> {
    private int aId;
    private int rId;
    private int eId;
    private String date;
    private String time;
    private String team;
    private String teamName;
    private String title;
    private String description;
    private String rating;
    /**
     * Null until setDateObject runs; compareTo dereferences it on both sides, so a null here
     * throws NullPointerException during a sort.
     */
    private Date dateObject;

    public int getaId() {
        return aId;
    }

    public void setaId(int aId) {
        this.aId = aId;
    }

    public int getrId() {
        return rId;
    }

    public void setrId(int rId) {
        this.rId = rId;
    }

    public void seteId(int eId) {
        this.eId = eId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Stored as given, with no check that it matches the date and time texts; a null passed in
     * (for example from a failed parse) is kept and later breaks sorting.
     */
    public void setDateObject(Date dateObject) {
        this.dateObject = dateObject;
    }

    /**
     * Orders activities by dateObject, earliest first.
     */
    @Override
    public int compareTo(ActivityAgendaModel other) {
        // Delegates to Date.compareTo: 21/10/2019 09:30 against 21/10/2019 10:00 gives a negative
        // value, so the 09:30 activity sorts first; equal instants give 0, and a stable sort such
        // as Collections.sort then keeps their list order.
        return dateObject.compareTo(other.dateObject);
    }
}
