/*
 * View event that wraps one Money2 value in a private field, read only through getWrapped.
 */
package ru.mw.sinaprender.hack.bydefault;

import ru.mw.moneyutils.Money2;

import viewevents.ViewEvent;

public class SecondMoneyHolder extends ViewEvent {
    private Money2 wrapped;

    public SecondMoneyHolder(Money2 wrapped) {
        this.wrapped = wrapped;
    }

    public Money2 getWrapped() {
        return wrapped;
    }
}
