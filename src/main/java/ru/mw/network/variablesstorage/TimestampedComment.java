package ru.mw.network.variablesstorage;

import android.content.Context;

import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.api.xml.NewBillRequest;

/**
 * Parameters for creating a new bill: phone, amount and comment, with the transaction id taken
 * from the creation time in milliseconds.
 */
public class TimestampedComment implements NewBillRequest.NewBillParams {

    private String phone;
    private String comment;
    private Money2 amount;
    private Long timestamp;

    public TimestampedComment(String phone, Money2 sum, String comment, Context context) {
        this.comment = comment;
        this.amount = sum;
        // The phone is passed once through PhoneNumberUtils2.formatNumber for the given context,
        // so getToAccount returns the formatted number, not the raw input.
        this.phone = PhoneNumberUtils2.getInstance(context)
                .formatNumber(phone);

        timestamp = System.currentTimeMillis();
    }

    @Override
    public Long getTxnId() {
        return timestamp;
    }

    @Override
    public String getToAccount() {
        return phone;
    }

    @Override
    public Money2 getAmount() {
        return amount;
    }

    @Override
    public String getComment() {
        return comment;
    }
}
