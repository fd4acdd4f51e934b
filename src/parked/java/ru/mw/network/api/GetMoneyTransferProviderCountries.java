/*
 * Asks which countries a money-transfer provider group serves, and with which currency and
 * provider id in each. buildRequest adds the group id as a pgrp_id tag after the base request.
 * parseResponse walks a <list> of <item> countries, each built from its code and name. Nested
 * <data> elements add a currency and provider id pair to that country.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Currency;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.NetworkException;
import ru.mw.network.Request;
import ru.mw.network.RequestException;
import ru.mw.network.RequestParams;
import ru.mw.objects.MoneyTransferCountry;
import ru.mw.utils.CurrencyResolver;

public class GetMoneyTransferProviderCountries extends Request
{
    /**
     * Final and never cleared, so each further parse appends more countries to the same list.
     */
    private final ArrayList countries = new ArrayList();
    /**
     * Sent as 0 unless setGroupId is called before the request is built.
     */
    private long groupId;
    
    @Override
    public final String getRequestType()
    {
        return "get-prv-countries";
    }
    
    @Override
    public final boolean requiresAuth()
    {
        return true;
    }
    
    public GetMoneyTransferProviderCountries(Account account)
    {
        super(account);
    }
    
    @Override
    public final String buildRequest(Account account, Context context, RequestParams params) throws NetworkException, RequestException
    {
        // The pgrp_id tag comes after whatever the base buildRequest returns.
        return super.buildRequest(account, context, params) + Request.tag("pgrp_id", Long.toString(this.groupId));
    }
    
    public final ArrayList getCountries()
    {
        return this.countries;
    }
    
    public final void setGroupId(long groupId)
    {
        this.groupId = groupId;
    }
    
    @Override
    public final void parseResponse(Account account, XmlPullParser parser, Context context) throws IOException, XmlPullParserException
    {
        if(parser.getEventType() == 2 && "list".equals(parser.getName()))
        {
            // Event 3 is END_TAG: the loop runs from the <list> start tag until </list>.
            while(parser.getEventType() != 3 || !"list".equals(parser.getName()))
            {
                if(parser.getEventType() == 2 && "item".equals(parser.getName()))
                {
                    MoneyTransferCountry country = new MoneyTransferCountry(parser.getAttributeValue(null, "code"), parser.getAttributeValue(null, "name"));
                    // The inner loop begins on the item's start tag and stops on </item>. The
                    // outer parser.next() then moves past that end tag.
                    while(parser.getEventType() != 3 || !"item".equals(parser.getName()))
                    {
                        if(parser.getEventType() == 2 && "data".equals(parser.getName()))
                            country.addCurrencyForProviderID(Currency.getInstance(CurrencyResolver.getInstance(context).getCurrencyCode(parser.getAttributeValue(null, "ccy_id"))), Long.parseLong(parser.getAttributeValue(null, "prv")));
                        parser.next();
                    }
                    this.countries.add(country);
                }
                parser.next();
            }
        }
    }
}
