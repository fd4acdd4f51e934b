/*
 * Card filter entry with no card behind it, standing for all cards and carrying its own title.
 */
package ru.mw.history.model.filter.item;

public class AllCardsFilter extends CardFilter {
    private String mTitle;

    @Override
    public AllCardsFilter doClone() {
        AllCardsFilter copy = new AllCardsFilter(getTitle());
        copy.select(isSelected());
        return copy;
    }

    @Override
    public String getDiffId() {
        return "all_cards_filter";
    }

    public String getTitle() {
        return mTitle;
    }

    public AllCardsFilter(String title) {
        // With a null card, the inherited getId returns null, and isMatch then accepts only a null
        // id.
        super(null);
        this.mTitle = title;
    }
}
