/*
 * Input event carrying the newly chosen currency as a string, returned unchanged.
 */
package ru.mw.sinaprender.model.events.userinput;

public class CurrencyChanged extends FieldsProviderInputEvent {
    String currency;

    public CurrencyChanged(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }
}
