/*
 * Holds a mutable card id; CardListInteractor posts one from requestLinkedCards and reads it in
 * onMessage.
 */
package ru.mw.cards.list.event;

public class CardIdEvent {

    private long cardId;

    public CardIdEvent(long cardId) {
        this.cardId = cardId;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }
}
