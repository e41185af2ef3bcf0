/*
 * Holds one attendant's ids, picture and name texts as setter-filled fields. Ordering uses
 * lastName alone, so every attendant in a list needs lastName set before the list is sorted.
 */
package beldedor.solutions.teva.model;

/**
 * One attendant of the event. Attendants sort by last name, ignoring case.
 */
public class AsistenteModel implements Comparable<AsistenteModel> {
    private int id;
    private int attendantId;
    private String image;
    private String name;
    private String fullName;
    /**
     * Must be non-null before sorting, since compareTo reads it on both sides.
     */
    private String lastName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAttendantId() {
        return attendantId;
    }

    public void setAttendantId(int attendantId) {
        this.attendantId = attendantId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Orders attendants by last name, ignoring case.
     */
    @Override
    public int compareTo(AsistenteModel other) {
        // Folds case per character before comparing, so "garcía" and "García" tie at 0, and
        // "Lopez" comes before "martin" although lowercase letters follow uppercase ones in plain
        // String order.
        return lastName.compareToIgnoreCase(other.lastName);
    }
}
