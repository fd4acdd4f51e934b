/*
 * View event that wraps one Money2 value, readable through getWrapped or the package-visible
 * field.
 */
package ru.mw.sinaprender.hack.bydefault;

import ru.mw.moneyutils.Money2;

import viewevents.ViewEvent;

public class MoneyHolder extends ViewEvent {
    Money2 wrapped;

    public MoneyHolder(Money2 wrapped) {
        this.wrapped = wrapped;
    }

    public Money2 getWrapped() {
        return wrapped;
    }
}
