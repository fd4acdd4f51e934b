/*
 * Turns online-check result records into label fields shown as one group, and writes every record
 * into the payment request as an extra keyed by its name. setOnlineCheckResultFields must run
 * before toProtocol, because both read the same stored record list.
 */
package ru.mw.payment.fields;

import java.util.ArrayList;

import ru.mw.network.PaymentRequest;
import ru.mw.network.variablesstorage.RecordCollector.Record;
import ru.mw.payment.PaymentField;

public class OnlineCheckResultFieldSet extends FieldSetField{

	private ArrayList<Record> mIncomingExtraFields;

	public PaymentField<? extends Object> createFieldFromOnlineCheck(Record field) {
		// The record's name and subtitle go to the label's constructor, and its title becomes the
		// shown value.
		LabelField f = new LabelField(field.getName(), field.getSubtitle());
		f.setFieldValue(field.getTitle());
		return f;
	}

	public void setOnlineCheckResultFields(ArrayList<Record> fields) {
		mIncomingExtraFields = fields;
		ArrayList<PaymentField<? extends Object>> paymentFields = new ArrayList<PaymentField<? extends Object>>();
		for (Record field : mIncomingExtraFields) {
			PaymentField<? extends Object> f = createFieldFromOnlineCheck(field);
			// The base mapping never returns null, so this check only matters for an override of
			// createFieldFromOnlineCheck.
			if (f != null) {
				paymentFields.add(f);
			}
		}
		super.setUnderlyingFields(paymentFields);
	}

	@Override
	public void setUnderlyingFields(ArrayList<PaymentField<? extends Object>> fields) {
		// Blocked so that the shown fields cannot drift from the stored records that toProtocol
		// sends; the parent's setter is reached only through super above.
		throw new IllegalArgumentException("Use setOnlineCheckResultFields method.");
	}

	@Override
	public void toProtocol(PaymentRequest paymentRequest) {
		// Сохраняем результат online check в протокол платежа
		for (Record field : mIncomingExtraFields) {
			paymentRequest.addExtra(field.getName(), field.getTitle());
		}
	}
}
