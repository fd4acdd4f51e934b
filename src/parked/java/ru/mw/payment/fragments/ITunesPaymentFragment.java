/*
 * Payment screen that opens ITunesActivity for a result and finishes itself unless that activity
 * returns RESULT_OK. Its account row becomes an eleven-digit phone field preset to country_ru with
 * an ITunesAccountFieldListener. A picked contact fills the field returned by getField.
 */
package ru.mw.payment.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import ru.mw.ITunesActivity;
import ru.mw.R;
import ru.mw.payment.PaymentField;
import ru.mw.payment.fields.PhoneNumberField;

public class ITunesPaymentFragment extends DefaultPaymentFragment {
    @Override
    public final void startITunesActivity() {
        super.startITunesActivity();
        startActivityForResult(new Intent(getActivity(), ITunesActivity.class), 100);
    }

    /**
     * Casts getField() to PhoneNumberField and fills it from the contact URI in the intent data.
     */
    @Override
    public final void onFieldIntent(Intent data) {
        ((PhoneNumberField) getField()).setFromContactUri(getActivity(), data.getData());
    }

    @Override
    public final PaymentField createField(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndex("name"));
        PaymentField ret;
        if ("account".equals(name)) {
            // Pattern "\d{11}" with length 11 demands exactly eleven digits.
            PhoneNumberField phone = new PhoneNumberField(name, cursor.getString(cursor.getColumnIndex("title")), "\\d{11}", 11, getActivity(), getLoaderManager(), R.id.country_ru);
            ret = phone;
            phone.setFieldListener(new ITunesAccountFieldListener(this));
        } else {
            ret = super.createField(cursor);
        }

        return ret;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Code 100 matches the request sent in startITunesActivity; any other code goes to the
            // parent.
            case 100: {
                if (resultCode != Activity.RESULT_OK) {
                    getActivity().finish();
                }
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
