package app.xmlparse;

/**
 * Contract supplying title, subtitle and body strings for one piece of text.
 */
public interface ReviewTextSource {
    String getBody();

    String getSubtitle();

    String getTitle();
}
