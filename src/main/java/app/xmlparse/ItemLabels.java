package app.xmlparse;

/**
 * Contract for an item that supplies both a hint string and a label string.
 */
public interface ItemLabels {
    String getHint();

    String getLabel();
}
