/*
 * Handles a bank card number. It formats the number in groups of four, validates it with the mask
 * pattern and a Luhn check, guesses the card type from the first digit and can start a camera
 * scan. setFragmentAndRequestCode must be called before the photo button is tapped, because the
 * click uses the stored fragment and request code. toProtocol sends the digits without spaces.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;

import ru.mw.R;
import ru.mw.network.PaymentRequest;
import ru.mw.utils.CardScanner;
import ru.mw.utils.ChecksumUtils;
import ru.mw.utils.WildcardMask;

public class BankCardField extends MaskedField {

    public enum BankCardType {
        CARD_VISA(),
        CARD_MASTERCARD(),
        CARD_UNKNOWN(),;
    }

    @Override
    @JsonIgnore
    public EditText getEditTextFromNewView(View container) {
        return (EditText) container.findViewById(R.id.fieldValue);
    }

    @Override
    public int getViewId() {
        return R.layout.field_bank_card_number;
    }

    public BankCardType getCardType() {
        String value = getFieldValue();
        if (TextUtils.isEmpty(value)) {
            return BankCardType.CARD_UNKNOWN;
        }

        // Only the first digit is checked: 4 gives Visa, 5 or 6 gives Mastercard, and anything
        // else gives unknown.
        char type = value.charAt(0);

        switch (type) {
            case '4':
                return BankCardType.CARD_VISA;
            case '5':
            case '6':
                return BankCardType.CARD_MASTERCARD;
            default:
                return BankCardType.CARD_UNKNOWN;
        }
    }

    @Override
    public boolean checkValue() {
        boolean valid = super.checkValue();

        if (valid) {
            // The Luhn check runs only after the mask pattern passes, and it is given the mBins
            // list as well.
            valid = ChecksumUtils.isLuhnValid(getFieldValue(), mBins);
            if (!valid) {
                showError(R.string.paymentFieldErrorWrongCardNumber);
            }
        }

        return valid;
    }

    private final ArrayList<String> mBins;

    @Override
    public View newView(final Context context, ViewGroup root) {
        View view = super.newView(context, root);

        view.findViewById(R.id.btCardPhoto).setVisibility(View.VISIBLE);
        // The scan result comes back to the stored fragment under mRequestCode.
        view.findViewById(R.id.btCardPhoto).setOnClickListener(v -> mFragment.startActivityForResult(CardScanner.createScanIntent(v.getContext()), mRequestCode));
        getDescriptionManager()
                .setAll("card_number", view.getContext().getResources().getString(R.string.payment_field_method_add_card_card_number) , null, null);

        return view;
    }

    @Override
    public void requestFocus() {
        View edit = getEditText();
        if (edit != null) {
            // Focus is requested on the edit text after a 10 ms delay. With no edit text nothing
            // happens.
            edit.postDelayed(() -> BankCardField.super.requestFocus(), 10);
        }
    }

    public void setFragmentAndRequestCode(Fragment fragment, int requestCode) {
        mFragment = fragment;
        mRequestCode = requestCode;
    }

    private Fragment mFragment;
    private int mRequestCode;

    @Override
    protected void onFormattingFinished() {
        // Only digits are counted: "4111 1111 1111 1111" has 16, so validation fires once the
        // shortest full number is typed.
        if (!TextUtils.isEmpty(getFieldValue()) && getFieldValue().replaceAll("[^\\d]", "").length() >= 16) {
            checkValue();
        }
    }

    @Override
    public void toProtocol(PaymentRequest request) {
        if (!TextUtils.isEmpty(getName())) {
            request.addExtra(getName(), getFieldValue().replaceAll("\\s", ""));
        }
    }

    @Override
    public void setFieldValue(String fieldValue) {
        // Incoming values go through the formatter first, so raw digits gain the grouping spaces.
        super.setFieldValue(getFormatter().format(fieldValue));
    }

    public BankCardField(String otherName, String title, ArrayList<String> bins) {
        // The pattern accepts 16 to 19 digits: three groups of four, then a last group of four to
        // seven.
        super(otherName, title, "dddd dddd dddd dddd?ddd", "\\d{4} \\d{4} \\d{4} \\d{4,7}");
        mBins = bins;
    }

    private WildcardMask mProtocolMask;
}
