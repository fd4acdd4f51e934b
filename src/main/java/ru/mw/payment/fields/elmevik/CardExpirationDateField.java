/*
 * Validates a month/year card expiry typed into an ELMEVIK text field built with mask "dd/dd", and
 * rejects dates that have already passed. The value is sent with its slash removed, and the field
 * can convert itself into a day-month field for the newer rendering model.
 */
package ru.mw.payment.fields.elmevik;

import org.joda.time.base.AbstractInstant;
import org.joda.time.format.DateTimeFormat;


import ru.mw.R;
import ru.mw.network.PaymentRequest;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.fields.dataTypes.DayMonthField;
import ru.mw.utils.Utils;

import rx.Observable;

public class CardExpirationDateField extends ELMEVIKTextField {


    public CardExpirationDateField() {
        super("dd/dd");
    }

    @Override
    public void toProtocol(PaymentRequest request) {
        // For example, "05/27" is sent as "0527".
        request.addExtra(getName(), getFieldValue().replaceAll("/", ""));
    }

    @Override
    public boolean checkValue() {
        if (super.checkValue()) {
            AbstractInstant card = null;
            try {
                // The value is parsed as MM/yy with pivot year 2000, so two-digit years map into
                // 1950–2049. One month is added so the card stays valid through its whole expiry
                // month: "05/27" becomes 2027-06-01 and passes until that moment.
                card = org.joda.time.DateTime.parse(getFieldValue(), new org.joda.time.format.DateTimeFormatterBuilder().append(DateTimeFormat.forPattern("MM/yy")).toFormatter().withPivotYear(2000)).plusMonths(1);
            } catch (Exception e) {
                Utils.logThrowable(e);
            }
            if (card != null) {
                // When the date is not after now, the expired-date error is shown instead of accepting.
                if (card.isAfterNow()) {
                    return true;
                } else {
                    showError(R.string.error_expiration_date_in_past);
                }
            } else {
                // Reached when parsing threw; the validator's message is shown instead of the
                // past-date error.
                showError(mValidator.getMessage());
            }
        }
        return false;
    }

    @Override
    public Observable<? extends FieldGroup2> convertToNewField() {
        return Observable.just(new FieldGroup2<>(new DayMonthField(getName(), getTitle(), getFieldValue(), getHint())));
    }

    @Override
    public String getFieldValueForPredicate() {
        return getFieldValue() != null ? getStripStaticSymbols() ? getFieldValueNoStaticSymbols() : getFieldValue().replaceAll("/", ""): "";
    }
}
