/*
 * A button field that controls a linked field set: the watcher it registers on that set reports
 * enabled exactly when this button's own value is true.
 */
package ru.mw.payment.fields.elmevik;

import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;

public class ELMEVIKButtonField extends ButtonField {

	private ELMEVIKFieldSetField mFieldSetField;

	public void setLinkedFieldSetField(ELMEVIKFieldSetField fieldSetField) {
		mFieldSetField = fieldSetField;
		mFieldSetField.addDependancyWatcher(new FieldDependancyWatcher(){
			@Override
			public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fields) {
				// This is read at every check, so toggling the button changes the set's state
				// without registering again.
				return getFieldValue();
			}
		});

	}

	public ELMEVIKButtonField(String name) {
		super(name);
	}

	public ELMEVIKFieldSetField getLinkedFieldSetField() {
		return mFieldSetField;
	}
}
