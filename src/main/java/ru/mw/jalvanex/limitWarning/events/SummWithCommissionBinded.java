/*
 * A user-input event that carries one amount. It is fixed when the event is built and handed back
 * unchanged by its getter.
 */
package ru.mw.jalvanex.limitWarning.events;

import java.math.BigDecimal;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

public class SummWithCommissionBinded extends UserInputEvent {
    private BigDecimal mAmountWithCommission;

    public SummWithCommissionBinded(BigDecimal amountWithCommission) {
        mAmountWithCommission = amountWithCommission;
    }

    public BigDecimal getAmountWithCommission() {
        return mAmountWithCommission;
    }
}
