/*
 * Event carrying one Money2 value, set in the constructor and read via getMoney.
 */
package ru.mw.bus.events;

import ru.mw.moneyutils.Money2;

public class MoneyEvent {
    Money2 money;

    public MoneyEvent(Money2 money) {
        this.money = money;
    }

    public Money2 getMoney() {
        return this.money;
    }
}
