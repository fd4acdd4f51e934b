/*
 * Sends a "feedback-send" request carrying a message, email, phone and numeric type as extras, and
 * reads nothing from the reply. It needs no authorization, and it overrides isSecure to return
 * false.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.network.Request;

public class SendFeedback extends Request
{
    private String email;
    /**
     * Sent as decimal text; it stays 0 unless setType is called.
     */
    private int type;
    private String phone;
    private String message;

    public SendFeedback(Account account)
    {
        super(account);
    }

    public final void setType(int type) {
        this.type = type;
    }

    @Override
    public final void parseResponse(Account account, XmlPullParser parser, Context context)
    {
    }

    @Override
    public final String getRequestBody(Account account, Context context) {
        StringBuilder sb = new StringBuilder();
        // Values are read only here, so the setters must run before the body is built.
        sb.append(createExtra("message", escape(this.message)));
        sb.append(createExtra("email", escape(this.email)));
        sb.append(createExtra("phone", escape(this.phone)));
        sb.append(createExtra("type", escape(String.valueOf(this.type))));
        return sb.toString();
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected final boolean isSecure() {
        return false;
    }

    @Override
    public final String getRequestType() {
        return "feedback-send";
    }

    @Override
    public final boolean isAuthorizationRequired() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes email, type, phone and message after the base state; a reader must take them back
        // in this order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.email);
        dest.writeInt(this.type);
        dest.writeString(this.phone);
        dest.writeString(this.message);
    }
}
