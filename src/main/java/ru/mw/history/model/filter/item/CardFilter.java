/*
 * Selectable history filter tied to one card list item, whose history id serves as the filter id.
 */
package ru.mw.history.model.filter.item;

import ru.mw.cards.list.presenter.item.CardListItem;
import ru.mw.history.model.filter.item.base.HistoryFilterItem;

public class CardFilter implements HistoryFilterItem<CardFilter> {


    private CardListItem mCardTextAndImage;
    private boolean isSelected;

    public CardFilter(CardListItem cardTextAndImage) {
        mCardTextAndImage = cardTextAndImage;
    }

    @Override
    public CardFilter doClone() {
        // The copy shares the same CardListItem object and takes over the selection flag.
        CardFilter copy = new CardFilter(mCardTextAndImage);
        copy.select(isSelected());
        return copy;
    }

    @Override
    public String getDiffId() {
        // A null card gives the string "card_filter_null".
        return "card_filter_" + getId();
    }

    public CardListItem getCardTextAndImage() {
        return mCardTextAndImage;
    }

    @Override
    public String getId() {
        return getCardTextAndImage() != null ? String.valueOf(getCardTextAndImage().getCardIdForHistory()) : null;
    }

    @Override
    public boolean isMatch(String id) {
        // && binds before ||, so this matches equal non-null ids, or a null id against a null
        // argument; for example, an id of "12" matches "12" but not null.
        return getId() != null && getId().equals(id) || getId() == null && id == null;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void select(boolean enable) {
        isSelected = enable;
    }
}
