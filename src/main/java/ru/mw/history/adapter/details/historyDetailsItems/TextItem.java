/*
 * Row model that holds a single string.
 */
package ru.mw.history.adapter.details.historyDetailsItems;

public class TextItem implements DetailsItem {

    /**
     * GiftCardHistoryDetailsHolder loads this text as the URL of an image.
     */
    private final String text;

    public TextItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
