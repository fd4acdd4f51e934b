package sina.visitor;

/**
 * One element that a filter pass of the form changed: its name and the kind of change (0 hidden,
 * 1 shown, 2 value or validity changed). The renderer refreshes the form when a pass yields any.
 */
public class ElementChange {
    private final String name;
    private final int change;

    public ElementChange(String name, int change) {
        this.name = name;
        this.change = change;
    }
}
