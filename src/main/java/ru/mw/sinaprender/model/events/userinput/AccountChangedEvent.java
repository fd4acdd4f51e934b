/*
 * Carries the OfferDto that a user chose as a user input event; unlike the final-field events,
 * setAccount can replace the held offer after construction.
 */
package ru.mw.sinaprender.model.events.userinput;

import app.json.model.OfferDto;

public class AccountChangedEvent extends UserInputEvent {
    OfferDto account;

    public AccountChangedEvent(OfferDto account) {
        this.account = account;
    }

    public OfferDto getAccount() {
        return account;
    }

    public void setAccount(OfferDto account) {
        this.account = account;
    }
}
