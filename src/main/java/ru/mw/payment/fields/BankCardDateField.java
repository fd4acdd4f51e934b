/*
 * Validates a card expiry date typed as MM/YY and turns it into a CardExpirationDate with a
 * four-digit year.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import org.joda.time.DateTime;

import ru.mw.R;
import ru.mw.jalvanex.payment.CardExpirationDate;

public class BankCardDateField extends MaskedField {

    @Override
    public boolean checkValue() {
        if (!super.checkValue()) {
            return false;
        }

        // Characters 0–1 hold the month and 3–4 the year, following the dd/dd mask given in the
        // constructor. Months outside 1–12 are rejected.
        Integer mm = Integer.parseInt(getFieldValue().substring(0, 2));
        if (mm == null || mm <= 0 || mm > 12) {
            showError(R.string.paymentFieldErrorIncorrect);
            return false;
        }

        Integer yy = Integer.parseInt(getFieldValue().substring(3, 5));
        if (yy == null) {
            showError(R.string.paymentFieldErrorIncorrect);
            return false;
        }

        // Two-digit years are read as 20yy: "07/26" gives July 2026, which is checked against 31
        // July 2026 at 23:59.
        DateTime date = new DateTime(2000 + yy, mm, 1, 23, 59);

        // the card stays valid until the last day of its expiry month
        if (!date.dayOfMonth().withMaximumValue().isAfterNow()) {
            showError(R.string.paymentFieldErrorIncorrect);
            return false;
        }

        return true;
    }

    @Override
    public View newView(Context context, ViewGroup root) {
        View view = super.newView(context, root);

        getDescriptionManager()
                .setAll("card_date",
                        view.getContext().getResources().getString(R.string.payment_field_method_add_card_issue_date),
                        null,
                        null);

        return view;
    }

    /**
     * @return MM/YYYY, or null if the value is invalid
     */
    public CardExpirationDate getElmevikExpirationDate() {
        if (checkValue()) {
            // checkValue runs first, so a null result means the value failed validation. "07/26"
            // yields "07" and "2026".
            return new CardExpirationDate(getFieldValue().substring(0, 2), "20" + getFieldValue().substring(3, 5));
        }
        return null;
    }

    @Override
    protected void onFormattingFinished() {
        // Validation starts only once all five characters of MM/YY are present, so partial input
        // shows no error.
        if (!TextUtils.isEmpty(getFieldValue()) && getFieldValue().length() == 5) {
            checkValue();
        }
    }

    public BankCardDateField(String otherName, String title) {
        super(otherName, title, "dd/dd", "\\d{2}\\/\\d{2}");
    }
}
