/*
 * Callback told when a payment field gains or loses focus.
 */
package ru.mw.payment.fields.listeners;

import ru.mw.payment.PaymentField;

public interface OnFieldFocusListener {
		
    public void onFocusChange(PaymentField<?> field, boolean isFocused);
}
