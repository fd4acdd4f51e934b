/*
 * Builds the authenticated new-bill request from an amount, a target account and an optional
 * comment, and keeps nothing from the reply. The three setters feed buildParams. buildParams reads
 * amount without a null check, so setAmount has to be called before the request is built.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.network.Request;
import ru.mw.objects.Amount;
import ru.mw.phone.AccountLookup;
import ru.mw.utils.CurrencyResolver;

/**
 * Метод new-bill
 */
public class NewBill extends Request
{
    @Override
    public final String getMethodName()
    {
        return "new-bill";
    }

    @Override
    public final boolean isAuthRequired()
    {
        return true;
    }

    @Override
    public final String buildParams(Account account, Context context)
    {
        // A '.' decimal separator with no grouping keeps the amount independent of locale; a sum
        // of 100 is sent as 100.00.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        symbols.setMonetaryDecimalSeparator('.');
        DecimalFormat amountFormat = new DecimalFormat("#0.00", symbols);
        amountFormat.setGroupingUsed(false);
        StringBuilder sbParams = new StringBuilder();
        sbParams.append(extra("amount", amountFormat.format(amount.getSum())));
        // The transaction id is the time of building in milliseconds, so each call to buildParams
        // produces a fresh id.
        sbParams.append(extra("txn-id", String.valueOf(System.currentTimeMillis())));
        if (!TextUtils.isEmpty(comment))
            sbParams.append(extra("comment", TextUtils.htmlEncode(comment)));
        // The target account goes through AccountLookup.formatAccount before sending.
        sbParams.append(extra("to-account", AccountLookup.getInstance(context).formatAccount(toAccount)));
        // The currency code comes from the amount, not from a separate field.
        sbParams.append(extra("currency", CurrencyResolver.getInstance(context).getCode(amount.getCurrency())));
        return sbParams.toString();
    }

    public NewBill(Account account)
    {
        super(account);
    }

    private String toAccount;
    private String comment;
    private Amount amount;

    @Override
    public final void parseResponse(Account account, XmlPullParser xpp, Context context)
    {
    }
    
    public final void setAmount(Amount amount)
    {
        this.amount = amount;
    }

    public final void setToAccount(String toAccount)
    {
        this.toAccount = toAccount;
    }

    public final void setComment(String comment)
    {
        this.comment = comment;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        // Written order: comment, target account, amount.
        dest.writeString(comment);
        dest.writeString(toAccount);
        dest.writeParcelable(amount, flags);
    }

}
