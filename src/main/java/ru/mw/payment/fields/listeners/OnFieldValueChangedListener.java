package ru.mw.payment.fields.listeners;

import ru.mw.payment.PaymentField;

public interface OnFieldValueChangedListener {
		
    /**
     * Called with the changed field; ELMEVIKSuggestionField uses it to stop tracking that field.
     */
    public void onValueChanged(PaymentField<? extends Object> field);
}
