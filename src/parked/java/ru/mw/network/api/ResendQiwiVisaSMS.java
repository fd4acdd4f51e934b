/*
 * Builds a "qvc-resend-sms" request for a single card, sending its id as the only extra and
 * reading nothing from the reply.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.network.Request;

public class ResendQiwiVisaSMS extends Request
{
    private String cardId;

    public ResendQiwiVisaSMS(Account account)
    {
        super(account);
    }

    @Override
    public final void parseResponse(Account account, XmlPullParser parser, Context context)
    {
    }

    @Override
    public final String getRequestBody(Account account, Context context) {
        StringBuilder sb = new StringBuilder();
        // With no card id set, the body is empty and the request goes out without a card_id extra.
        if (!TextUtils.isEmpty(this.cardId)) {
            sb.append(createExtra("card_id", escape(this.cardId)));
        }
        return sb.toString();
    }

    public final void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public final String getRequestType() {
        return "qvc-resend-sms";
    }

    @Override
    public final boolean isAuthorizationRequired() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Only the card id follows the base state in the parcel.
        super.writeToParcel(dest, flags);
        dest.writeString(this.cardId);
    }
}
