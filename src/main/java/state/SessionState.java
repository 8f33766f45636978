package state;

/**
 * The one flag that says a liveness session is running, shared by every FaceLiveness instance.
 */
public enum SessionState {
    INSTANCE;

    private volatile boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
