package beldedor.solutions.teva.model;

/**
 * One arrival point of the transfer module: its terminal text and transport type ("Bus", "Train",
 * "Air", "Cab" or "").
 */
public class ArrivalModel {
    private String terminal;
    private String type;

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
