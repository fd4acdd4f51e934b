package sina.visitor;

/**
 * One change a form tree pass made: the element (group, reference or terms) by name and what
 * happened to it (1 shown, 0 hidden, 2 changed).
 */
public class ElementChange {
    private final String name;
    private final int kind;

    public ElementChange(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }
}
