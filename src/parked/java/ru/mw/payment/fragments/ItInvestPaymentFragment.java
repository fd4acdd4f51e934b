/*
 * Builds the form from cursor rows. It drops the mfo row by returning null and gives oper_type,
 * account_type and pay_type fixed values. It generates pfp, and every other row uses the parent's
 * field creation.
 */
package ru.mw.payment.fragments;

import android.database.Cursor;

import ru.mw.payment.PaymentField;
import ru.mw.payment.fields.ValueField;

public class ItInvestPaymentFragment extends DefaultPaymentFragment {
    @Override
    public final PaymentField createField(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndex("name"));
        if ("mfo".equals(name)) return null;
        if ("oper_type".equals(name)) {
            return new ValueField("oper_type", "1");
        } else if ("account_type".equals(name)) {
            return new ValueField("account_type", "2");
        } else if ("pay_type".equals(name)) {
            return new ValueField("pay_type", "3005");
        } else if ("pfp".equals(name)) {
            // pfp is the account's digits, epoch seconds and country id, fixed once when the field
            // is created.
            return new ValueField("pfp", account.name.replaceAll("\\D", "")
                    + String.valueOf(System.currentTimeMillis() / 1000) + getCountryId());
        }
        return super.createField(cursor);
    }
}
