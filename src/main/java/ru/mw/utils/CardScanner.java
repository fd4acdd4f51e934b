/*
 * Starts card.io scanning and copies its result into a payment field. createScanIntent builds the
 * CardIOActivity intent with the logo hidden, the app theme kept and an amber guide colour.
 * readScanResult writes the scanned, formatted number into the field when the result Intent
 * carries one.
 */
package ru.mw.utils;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import ru.mw.R;
import ru.mw.payment.PaymentField;

public class CardScanner {

    public static Intent createScanIntent(Context context) {
        return new Intent(context, CardIOActivity.class)
                .putExtra("io.card.payment.hideLogo", true)
                .putExtra("io.card.payment.intentSenderIsPayPal", false)
                .putExtra("io.card.payment.keepApplicationTheme", true)
                .putExtra("io.card.payment.guideColor", ContextCompat.getColor(context, R.color.amber_700));
    }

    public static void readScanResult(Intent data, PaymentField<? super String> field) {
        if (data != null && data.hasExtra("io.card.payment.scanResult")) {
            CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");
            if (field != null) {
                field.setFieldValue(scanResult.getFormattedCardNumber());
            }
        }
        // Focus is requested even when the scan was cancelled or returned no card.
        if (field != null) {
            field.requestFocus();
        }
    }
}
