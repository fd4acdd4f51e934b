/*
 * Input event carrying the Money amount the user entered, returned exactly as given.
 */
package ru.mw.sinaprender.model.events.userinput;

import ru.mw.moneyutils.Money;

/**
 * User has modified amount.
 */
public class AmountChanged extends FieldsProviderInputEvent {
    Money money;

    public AmountChanged(Money money) {
        this.money = money;
    }

    public Money getMoney() {
        return money;
    }
}
