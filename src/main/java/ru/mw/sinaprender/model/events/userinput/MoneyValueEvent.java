/*
 * Carries a Money2 amount as a user input event; the type is referenced by its fully qualified
 * name instead of an import.
 */
package ru.mw.sinaprender.model.events.userinput;

public class MoneyValueEvent extends UserInputEvent {
    ru.mw.moneyutils.Money2 value;

    public MoneyValueEvent(ru.mw.moneyutils.Money2 value) {
        this.value = value;
    }

    public ru.mw.moneyutils.Money2 getValue() {
        return value;
    }

}
