/*
 * Locks the shared payment screen for a blocked provider. The message fills the payment title and
 * a zero percent into an HTML resource. Amount input and auto payment are off, and once fields
 * load every field is made read-only.
 */
package ru.mw.payment.fragments;

import android.text.Html;

import java.text.NumberFormat;
import java.util.Iterator;

import ru.mw.R;
import ru.mw.payment.PaymentField;

public class BlockedProviderPaymentFragment extends DefaultPaymentFragment{
    @Override
    public CharSequence getBlockedMessage() {
         return Html.fromHtml(getString(R.string.field_blocked_into_title, getPaymentTitle(), NumberFormat.getPercentInstance().format(0.0)));
    }

    @Override
    public boolean isAmountInputEnabled() {
        return false;
    }

    @Override
    public boolean isAutoPaymentAllowed() {
        return false;
    }

    @Override
    public void onFieldsLoaded() {
        super.onFieldsLoaded();
        Iterator iterator = getFields().iterator();
        while (iterator.hasNext()) {
            ((PaymentField) iterator.next()).setIsEditable(false);
        }
    }
}
