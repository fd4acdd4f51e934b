/*
 * Builds a "vvc-resend-sms" request carrying a card id, the full card number and an expiry, and
 * reads nothing from the reply. The three values come from setters and are written to the parcel
 * after the base state.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.network.Request;

public class ResendQVVSMS extends Request
{
    private String id;
    private String panFull;
    private Date expiry;

    public ResendQVVSMS(Account account)
    {
        super(account);
    }

    @Override
    public final void parseResponse(Account account, XmlPullParser parser, Context context)
    {
    }

    public final void setExpiry(Date expiry) {
        this.expiry = expiry;
    }

    @Override
    public final String getRequestBody(Account account, Context context) {
        // The expiry is sent as a four-digit year followed by a two-digit month with no day, so
        // setExpiry must be called first.
        return createExtra("id", escape(this.id)) + createExtra("pan_full", escape(this.panFull)) + createExtra("exp", escape(new SimpleDateFormat("yyyyMM").format(this.expiry)));
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setPanFull(String panFull) {
        this.panFull = panFull;
    }

    @Override
    public final String getRequestType() {
        return "vvc-resend-sms";
    }

    @Override
    public final boolean isAuthorizationRequired() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.panFull);
        // Date is Serializable, so it goes through writeSerializable rather than a typed write.
        dest.writeSerializable(this.expiry);
    }
}
