package beldedor.solutions.teva.model;

/**
 * One module of an event: its server name, whether it is active and its place in the grid.
 * Modules sort by order, lowest first.
 */
public class Module implements Comparable<Module> {
    private String name;
    private boolean active;
    private int order;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Orders modules by their order value, lowest first.
     */
    @Override
    public int compareTo(Module other) {
        return Integer.compare(order, other.order);
    }
}
