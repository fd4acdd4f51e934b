/*
 * Builds a "qvc-recreate" request from a holder's name, surname, address, document and a currency,
 * each sent as an extra, and reads nothing from the reply. The extra names for the four personal
 * fields come from string resources rather than constants in this class. The currency goes out as
 * the code CurrencyResolver gives for it, under from_currency.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;

import java.util.Currency;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.R;
import ru.mw.network.Request;
import ru.mw.utils.CurrencyResolver;

public class ReissueQVC extends Request
{
    private String name;
    private String surname;
    private String address;
    private String document;
    private Currency currency;

    public ReissueQVC(Account account)
    {
        super(account);
    }

    @Override
    public final void parseResponse(Account account, XmlPullParser parser, Context context)
    {
    }

    public final void setCurrency(Currency currency) {
        this.currency = currency;
    }

    @Override
    public final String getRequestBody(Account account, Context context) {
        StringBuilder sb = new StringBuilder();
        // All four setters and setCurrency should be called first; the values are read only here,
        // when the body is built.
        sb.append(createExtra(context.getString(R.string.field_qvc_name_name), escape(this.name)));
        sb.append(createExtra(context.getString(R.string.field_qvc_surname_name), escape(this.surname)));
        sb.append(createExtra(context.getString(R.string.field_qvc_address_name), escape(this.address)));
        sb.append(createExtra(context.getString(R.string.field_qvc_document_name), escape(this.document)));
        sb.append(createExtra("from_currency", escape(CurrencyResolver.getInstance(context).getCode(this.currency))));
        // transaction-number is the current time in milliseconds, so each call to getRequestBody
        // yields a new number and two bodies built from the same object differ.
        sb.append(createExtra("transaction-number", escape(String.valueOf(System.currentTimeMillis()))));
        return sb.toString();
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSurname(String surname) {
        this.surname = surname;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setDocument(String document) {
        this.document = document;
    }

    @Override
    public final String getRequestType() {
        return "qvc-recreate";
    }

    @Override
    public final boolean isAuthorizationRequired() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes the four strings and then the currency after the base state; a reader must take
        // them back in this order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.surname);
        dest.writeString(this.address);
        dest.writeString(this.document);
        dest.writeSerializable(this.currency);
    }
}
