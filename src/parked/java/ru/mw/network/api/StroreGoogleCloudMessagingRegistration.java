/*
 * Sends a "push-register-id" request that gives the server a registration id together with the
 * fixed service value "GCM", and reads nothing from the reply.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.network.Request;

public class StroreGoogleCloudMessagingRegistration extends Request
{
    private String registrationId;

    public StroreGoogleCloudMessagingRegistration(Account account)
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
        sb.append(createExtra("registration_id", escape(this.registrationId)));
        // The service value is a constant, so unlike the id it is passed without escape.
        sb.append(createExtra("service", "GCM"));
        return sb.toString();
    }

    public final void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    @Override
    public final String getRequestType() {
        return "push-register-id";
    }

    @Override
    public final boolean isAuthorizationRequired() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Only the registration id follows the base state in the parcel.
        super.writeToParcel(dest, flags);
        dest.writeString(this.registrationId);
    }
}
