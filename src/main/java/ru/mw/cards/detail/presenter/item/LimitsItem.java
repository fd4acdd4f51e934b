package ru.mw.cards.detail.presenter.item;

import java.util.List;

import ru.mw.utils.ui.adapters.Diffable;

/**
 * One limits block on the card details screen: a title and the lines of limits under it
 * (CardLimitsListItemHolder shows them). The title tells blocks apart.
 */
public class LimitsItem implements Diffable<String> {
    private final String title;
    private final List<String> limits;

    public LimitsItem(String title, List<String> limits) {
        this.title = title;
        this.limits = limits;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getLimits() {
        return limits;
    }

    @Override
    public String getDiffId() {
        return title;
    }
}
