/*
 * Mutable holder for a single card id, which may be null.
 */
package ru.mw.cards.faq.view;

public class FaqCardHolder {
    Integer cardId;

    public Integer getCardId() {
        return cardId;
    }

    public void setCardId(Integer cardId) {
        this.cardId = cardId;
    }
}
