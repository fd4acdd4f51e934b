/*
 * Couples a card entry with an identification status model. The constructor does not set options,
 * so getOptions returns null until setOptions is called. Every field is package-visible and has a
 * setter, so the object stays mutable after construction.
 */
package ru.mw.cards.list.model;

import app.identification.showcase.IdentificationStatusModel;
import ru.mw.cards.list.api.dto.QvcCardEntry;

public class CardItem {

    IdentificationStatusModel info;
    QvcCardEntry card;
    CardAvailabilityState options;

    public CardItem(IdentificationStatusModel info, QvcCardEntry card) {
        this.info = info;
        this.card = card;
    }

    public QvcCardEntry getCard() {
        return card;
    }

    public IdentificationStatusModel getInfo() {
        return info;
    }

    public CardAvailabilityState getOptions() {
        return options;
    }

    public void setCard(QvcCardEntry card) {
        this.card = card;
    }

    public void setInfo(IdentificationStatusModel info) {
        this.info = info;
    }

    public void setOptions(CardAvailabilityState options) {
        this.options = options;
    }
}
