/*
 * Starts the card.io scanning screen and copies the scanned card number, formatted, into a form
 * field.
 */
package ru.mw.utils;

import android.content.Context;
import android.content.Intent;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import ru.mw.payment.Field;

public class CardIoHelper {

    public static Intent createScanIntent(Context context) {
        return new Intent(context, CardIOActivity.class);
    }

    public static void applyScanResult(Intent data, Field<? super String> viewField) {
        if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            if (viewField != null) viewField.setFieldValue(scanResult.getFormattedCardNumber());
        }
        // Focus moves to the field even when no scan result came back.
        if (viewField != null) viewField.requestFocus();
    }
}
