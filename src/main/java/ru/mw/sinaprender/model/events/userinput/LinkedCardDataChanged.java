/*
 * Input event carrying a linked card's data as one string, returned unchanged.
 */
package ru.mw.sinaprender.model.events.userinput;

public class LinkedCardDataChanged extends FieldsProviderInputEvent {
    String cardData;

    public LinkedCardDataChanged(String cardData) {
        this.cardData = cardData;
    }

    public String getCardData() {
        return cardData;
    }
}
