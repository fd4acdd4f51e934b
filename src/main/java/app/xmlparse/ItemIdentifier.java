package app.xmlparse;

/**
 * Contract for anything that reports a single string id through getId.
 */
public interface ItemIdentifier {
    String getId();
}
