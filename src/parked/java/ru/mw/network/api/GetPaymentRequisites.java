/*
 * Looks up payment details for a provider from an account or key, plus an optional post date and
 * okato code. The request body sends prv_id and only the optional fields that are set.
 * parseResponse fills one Requisites from <amount> and <extra> elements, and adds one Requisites
 * per <info> in <infos>. getInfos adds the top-level Requisites to that list. As a PaymentOptions,
 * setField accepts only post_date, account and okato, and setAmount ignores its argument.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Currency;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.PaymentOptions;
import ru.mw.network.Request;
import ru.mw.objects.Amount;
import ru.mw.objects.Requisites;

public class GetPaymentRequisites extends Request implements PaymentOptions
{
    /**
     * Holds one Requisites per <info> element; getInfos also adds the top-level requisites here.
     */
    private ArrayList infos = new ArrayList();
    /**
     * Collects <amount> and <extra> values that sit outside <infos>.
     */
    private Requisites requisites = new Requisites();
    private String account;
    private String key;
    private String okato;
    private String postDate;
    private Long providerId;
    
    @Override
    public final String getRequestType()
    {
        return "get-ogv-info";
    }
    
    @Override
    public final boolean requiresAuth()
    {
        return true;
    }
    
    public GetPaymentRequisites(Account account)
    {
        super(account);
    }
    
    public final ArrayList getInfos()
    {
        // The top-level requisites is added only if it holds data. The contains check keeps
        // repeated getInfos calls from adding it twice.
        if(!this.requisites.isEmpty() && !this.infos.contains(this.requisites))
            this.infos.add(this.requisites);
        return this.infos;
    }
    
    @Override
    public final void parseResponse(Account account, XmlPullParser parser, Context context) throws IOException, XmlPullParserException
    {
        if(parser.getEventType() == 2 && "amount".equals(parser.getName()))
            this.requisites.setAmount(new Amount(Currency.getInstance("RUB"), parser.nextText()));
        else if(parser.getEventType() == 2 && "extra".equals(parser.getName()))
            this.requisites.putData(parser.getAttributeValue(null, "name"), parser.nextText());
        else if(parser.getEventType() == 2 && "infos".equals(parser.getName()))
            while(parser.getEventType() != 3 || !"infos".equals(parser.getName()))
            {
                if(parser.getEventType() == 2 && "info".equals(parser.getName()))
                {
                    Requisites info = new Requisites();
                    int count = parser.getAttributeCount();
                    for(int index = 0; index < count; ++index)
                        info.putData(parser.getAttributeName(index), parser.getAttributeValue(index));
                    this.infos.add(info);
                }
                parser.next();
            }
    }
    
    public final void setProviderId(Long providerId)
    {
        this.providerId = providerId;
    }
    
    @Override
    public final void setField(String name, String value)
    {
        // Any other field name is ignored.
        if("post_date".equals(name))
            this.postDate = value;
        else if("account".equals(name))
            this.account = value;
        else if("okato".equals(name))
            this.okato = value;
    }
    
    /**
     * Left empty: the amount is not part of this request.
     */
    @Override
    public final void setAmount(Amount amount)
    {
    }
    
    @Override
    public final String getRequestBody(Account account, Context context)
    {
        StringBuilder builder = new StringBuilder();
        // prv_id is always written; a null providerId turns into the text "null" through
        // String.valueOf.
        builder.append(Request.tag("prv_id", Request.escape(String.valueOf(this.providerId))));
        // The account value is sent under the tag name "post". Each optional tag is left out when
        // its value is null or empty.
        if(!TextUtils.isEmpty(this.account))
            builder.append(Request.tag("post", Request.escape(this.account)));
        if(!TextUtils.isEmpty(this.key))
            builder.append(Request.tag("key", Request.escape(this.key)));
        if(!TextUtils.isEmpty(this.postDate))
            builder.append(Request.tag("post_date", Request.escape(this.postDate)));
        if(!TextUtils.isEmpty(this.okato))
            builder.append(Request.tag("okato", Request.escape(this.okato)));
        return builder.toString();
    }
    
    public final void setKey(String key)
    {
        this.key = key;
    }
    
    public final void setAccount(String account)
    {
        this.account = account;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // Fields are written after the base state in a fixed order, and the reading side must use
        // that same order. providerId is unboxed, so it must be set.
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.key);
        parcel.writeString(this.account);
        parcel.writeString(this.postDate);
        parcel.writeString(this.okato);
        parcel.writeLong(this.providerId.longValue());
        parcel.writeList(this.infos);
        parcel.writeParcelable(this.requisites, flags);
    }
}
