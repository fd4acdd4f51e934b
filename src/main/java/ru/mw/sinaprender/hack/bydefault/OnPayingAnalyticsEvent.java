/*
 * Provider event holding a Money value given to the constructor; getMoney returns it, and null is
 * accepted.
 */
package ru.mw.sinaprender.hack.bydefault;

import ru.mw.moneyutils.Money;
import ru.mw.sinaprender.model.events.provider.FieldProviderEvent;

public class OnPayingAnalyticsEvent extends FieldProviderEvent {
    Money money;

    public OnPayingAnalyticsEvent(Money money) {
        this.money = money;
    }

    public Money getMoney() {
        return money;
    }
}
