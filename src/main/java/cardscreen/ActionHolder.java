package cardscreen;

/** A user action that the card activation model handles. */
public class ActionHolder {
    public enum Action { SCAN_CARD, ACTIVATE, BACK_PRESS }

    private final Action action;

    public ActionHolder(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}
