/*
 * Decides whether a dependency is enabled, given the field and its holder.
 */
package ru.mw.payment.fields.listeners;

import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;

public interface FieldDependancyWatcher {

    boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fields);
}
