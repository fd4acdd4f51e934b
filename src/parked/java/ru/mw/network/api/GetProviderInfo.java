/*
 * Loads a provider's payment settings by provider id. getRequestBody sends the id in <pid>.
 * parseResponse handles three cases. A <prv> or <prvpin> start tag gives its attributes as
 * commission, limits, fixed amount, currency, names and url, and any <sum> child up to its end tag
 * gives the sum. A <prvfgrp> group maps each <field>'s fn name to its ft type. Each value is read
 * through its getter, and writeToParcel saves the id, parsed values and field map.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.Request;
import ru.mw.utils.CurrencyResolver;

public class GetProviderInfo extends Request
{
    /**
     * Every amount stays zero when its attribute is missing.
     */
    private BigDecimal commission = BigDecimal.ZERO;
    private BigDecimal fixedAmount = BigDecimal.ZERO;
    private BigDecimal maxAmount = BigDecimal.ZERO;
    private BigDecimal minAmount = BigDecimal.ZERO;
    private BigDecimal minPercent = BigDecimal.ZERO;
    private BigDecimal sum = BigDecimal.ZERO;
    private String longName;
    /**
     * Stays rubles unless a ccy attribute is present.
     */
    private Currency currency = Currency.getInstance("RUB");
    private String providerNumber;
    private Long providerId;
    /**
     * Maps field name to field type. The "account" entry comes from the deft attribute, the others
     * from <field> elements.
     */
    private HashMap fieldTypes = new HashMap();
    /**
     * The default when no ma-p attribute comes; the double 15000.0 converts to exactly 15000.
     */
    private BigDecimal maxPercent = new BigDecimal(15000.0D);
    private String url;
    
    public GetProviderInfo(Account account)
    {
        super(account);
    }
    
    public final String getUrl()
    {
        return this.url;
    }
    
    @Override
    public final void parseResponse(Account account, XmlPullParser parser, Context context) throws IOException, XmlPullParserException
    {
        // prv and prvpin are handled the same way. The tag name is kept so the loop below stops at
        // its own end tag.
        if(parser.getEventType() == 2 && ("prv".equals(parser.getName()) || "prvpin".equals(parser.getName())))
        {
            String tagName = parser.getName();
            int count = parser.getAttributeCount();
            for(int index = 0; index < count; ++index)
            {
                if("pn".equals(parser.getAttributeName(index)))
                    this.providerNumber = parser.getAttributeValue(index);
                else if("url".equals(parser.getAttributeName(index)))
                    this.url = Uri.decode(parser.getAttributeValue(index));
                else if("deft".equals(parser.getAttributeName(index)))
                    this.fieldTypes.put("account", parser.getAttributeValue(index));
                else if("pln".equals(parser.getAttributeName(index)))
                    this.longName = parser.getAttributeValue(index);
                else if("ccy".equals(parser.getAttributeName(index)))
                    this.currency = Currency.getInstance(CurrencyResolver.getInstance(context).getCurrencyCode(parser.getAttributeValue(index)));
                else if("c".equals(parser.getAttributeName(index)))
                    this.commission = new BigDecimal(parser.getAttributeValue(index));
                else if("ma-p".equals(parser.getAttributeName(index)))
                    this.maxPercent = new BigDecimal(parser.getAttributeValue(index));
                else if("ma-a".equals(parser.getAttributeName(index)))
                    this.maxAmount = new BigDecimal(parser.getAttributeValue(index));
                else if("mi-p".equals(parser.getAttributeName(index)))
                    this.minPercent = new BigDecimal(parser.getAttributeValue(index));
                else if("mi-a".equals(parser.getAttributeName(index)))
                    this.minAmount = new BigDecimal(parser.getAttributeValue(index));
                else if("fi-a".equals(parser.getAttributeName(index)))
                    this.fixedAmount = new BigDecimal(parser.getAttributeValue(index));
            }
            // Scans children up to the end tag of the element that matched. A later <sum>
            // overwrites an earlier one.
            while(parser.getEventType() != 3 || !tagName.equals(parser.getName()))
            {
                if(parser.getEventType() == 2 && "sum".equals(parser.getName()))
                    this.sum = new BigDecimal(parser.nextText());
                parser.next();
            }
        }
        else if(parser.getEventType() == 2 && "prvfgrp".equals(parser.getName()))
            while(parser.getEventType() != 3 || !"prvfgrp".equals(parser.getName()))
            {
                // The first type seen for a field name is kept, and later duplicates are ignored.
                // The attribute is read twice, once for the check and once for the key.
                if(parser.getEventType() == 2 && "field".equals(parser.getName()) && !this.fieldTypes.containsKey(parser.getAttributeValue(null, "fn")))
                    this.fieldTypes.put(parser.getAttributeValue(null, "fn"), parser.getAttributeValue(null, "ft"));
                parser.next();
            }
    }
    
    public final void setProviderId(Long providerId)
    {
        this.providerId = providerId;
    }
    
    @Override
    public final String getRequestBody(Account account, Context context)
    {
        // A null providerId is sent as the text "null".
        return Request.element("pid", null, null, Request.escape(String.valueOf(this.providerId)));
    }
    
    @Override
    public final String getRequestType()
    {
        return "get-provider-info";
    }
    
    @Override
    public final boolean requiresAuth()
    {
        return true;
    }
    
    public final String getLongName()
    {
        return this.longName;
    }
    
    public final BigDecimal getCommission()
    {
        return this.commission;
    }
    
    public final BigDecimal getMinAmount()
    {
        return this.minAmount;
    }
    
    public final BigDecimal getMaxAmount()
    {
        return this.maxAmount;
    }
    
    public final BigDecimal getFixedAmount()
    {
        return this.fixedAmount;
    }
    
    public final BigDecimal getSum()
    {
        return this.sum;
    }
    
    public final Currency getCurrency()
    {
        return this.currency;
    }
    
    public final String getProviderNumber()
    {
        return this.providerNumber;
    }
    
    public final HashMap getFieldTypes()
    {
        return this.fieldTypes;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);
        // providerId is unboxed, so it must be set before parceling. The write order must match
        // the reading side.
        parcel.writeLong(this.providerId.longValue());
        parcel.writeString(this.providerNumber);
        parcel.writeSerializable(this.fieldTypes);
        parcel.writeSerializable(this.currency);
        parcel.writeSerializable(this.commission);
        parcel.writeSerializable(this.fixedAmount);
        parcel.writeSerializable(this.minPercent);
        parcel.writeSerializable(this.maxPercent);
        parcel.writeSerializable(this.minAmount);
        parcel.writeSerializable(this.maxAmount);
        parcel.writeSerializable(this.sum);
        parcel.writeString(this.url);
        parcel.writeString(this.longName);
    }
}
