/*
 * An immutable row holding the title, subtitle and description of a card in delivery.
 */
package ru.mw.cards.list.presenter.item;

import ru.mw.utils.ui.adapters.Diffable;

public class CardInDeliveryItem implements Diffable {

    private String title;
    private String subtitle;
    private String description;

    public CardInDeliveryItem(String title, String subtitle, String description) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A fixed string id, so all delivery rows share one diff id whatever their texts.
     */
    @Override
    public Object getDiffId() {
        return "card_in_delivery";
    }

}
