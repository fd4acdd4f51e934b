/*
 * Holds the five strings of one analytics event of the card activation screen, each set once in
 * the constructor and read back through its getter. None can change after creation, and none is
 * checked for null.
 */
package cardscreen;

/** An analytics event of the card activation screen: screen, category, action, label, value. */
public class ActionEvent {
    private final String screen;
    private final String category;
    private final String action;
    private final String label;
    private final String value;

    public ActionEvent(String screen, String category, String action, String label, String value) {
        this.screen = screen;
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
    }

    public String getScreen() {
        return screen;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
