/*
 * Asks which provider serves a given phone number. The number given to the constructor is sent
 * escaped in a <phonenumber> element. parseResponse reads the id attribute of a <provider> start
 * tag into providerId.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.Request;

public class GetProviderByPhone extends Request
{
    private String phoneNumber;
    /**
     * Stays 0 until a <provider> element is parsed.
     */
    private long providerId;
    
    @Override
    public final String getRequestType()
    {
        return "get-provider-by-phone-number";
    }
    
    @Override
    public final boolean requiresAuth()
    {
        return true;
    }
    
    public GetProviderByPhone(Account account, String phoneNumber)
    {
        super(account);
        this.phoneNumber = phoneNumber;
    }
    
    public final long getProviderId()
    {
        return this.providerId;
    }
    
    @Override
    public final void parseResponse(Account account, XmlPullParser parser, Context context) throws XmlPullParserException
    {
        if(parser.getEventType() == 2 && "provider".equals(parser.getName()))
            this.providerId = Long.parseLong(parser.getAttributeValue(null, "id"));
    }
    
    @Override
    public final String getRequestBody(Account account, Context context)
    {
        // String.valueOf turns a null number into the text "null" before it is escaped.
        return Request.element("phonenumber", null, null, Request.escape(String.valueOf(this.phoneNumber)));
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // Write order (providerId, then phoneNumber) must match the reading side.
        super.writeToParcel(parcel, flags);
        parcel.writeLong(this.providerId);
        parcel.writeString(this.phoneNumber);
    }
}
