/*
 * After the default form is built, moves the pay type and counter choice fields in front of the
 * first account field and makes their visibility depend on one another. Counter is enabled only
 * when pay type is "1". Each account field is enabled only when both pay type and counter are "1".
 */
package ru.mw.payment.fragments;

import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.SimpleTextChoiceField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;

public class MosoblgazPaymentFragment extends DefaultPaymentFragment {
    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage xml) {
        super.onProviderInformationLoaded(xml);
        final PaymentField<? extends Object> payTypeField = getFieldByName("pay_type");
        final PaymentField<? extends Object> counterField = getFieldByName("counter");
        final PaymentField<? extends Object> account1Field = getFieldByName("account1");
        final PaymentField<? extends Object> account2Field = getFieldByName("account2");

        // All four fields must exist; if any one is missing, the form is left as the default built
        // it.
        if (payTypeField != null && counterField != null && account1Field != null && account2Field != null) {
            // Both are taken out so they can be put back in a new position.
            getFields().remove(payTypeField);
            getFields().remove(counterField);

            PaymentField<? extends Object> af = null;
            // Finds whichever of account1 or account2 comes first in the list, so the two choice
            // fields land before the earlier one.
            for (PaymentField<? extends Object> i : getFields()) {
                if (i.equals(account1Field)) {
                    af = account1Field;
                    break;
                }
                if (i.equals(account2Field)) {
                    af = account2Field;
                    break;
                }
            }

            if (af != null) {
                getFields().addBefore(af, payTypeField, counterField);
            } else {
                // Without either account field in the list, counter and then pay type are appended
                // at the end.
                getFields().add(counterField);
                getFields().add(payTypeField);
            }

            FieldDependancyWatcher payTypeWatcher = new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // The field is looked up in the fieldset each time this runs; if pay_type is
                    // absent, the dependent field stays enabled.
                    PaymentField<? extends Object> payTypeField = fieldset.getFieldByName("pay_type");
                    if (payTypeField != null) {
                        return ((SimpleTextChoiceField) payTypeField).getFieldValue().getValue().equals("1");
                    }
                    return true;
                }
            };
            FieldDependancyWatcher counterWatcher = new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    PaymentField<? extends Object> counterField = fieldset.getFieldByName("counter");
                    if (counterField != null) {
                        return ((SimpleTextChoiceField) counterField).getFieldValue().getValue().equals("1");
                    }
                    return true;
                }
            };
            // Because both watchers are added to the account fields, each account field needs
            // pay_type and counter both set to "1".
            counterField.addDependancyWatcher(payTypeWatcher);
            account1Field.addDependancyWatcher(payTypeWatcher);
            account2Field.addDependancyWatcher(payTypeWatcher);
            account1Field.addDependancyWatcher(counterWatcher);
            account2Field.addDependancyWatcher(counterWatcher);
        }
    }
}
