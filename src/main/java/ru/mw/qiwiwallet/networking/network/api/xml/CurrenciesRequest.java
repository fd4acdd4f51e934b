/*
 * Asks the server for its active currencies and reports each currency to the listener as soon as
 * it is parsed. The request adds no body fields and needs authentication.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.util.Currency;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class CurrenciesRequest extends XmlProtocolRequest<Void, CurrenciesRequest.CurrenciesListener> {

    @Override
    public void parseUnknownTag(XmlPullParser xmlPullParser) throws Exception {
        // Acts only when the parser is on the opening cur-list tag; any other tag passed here is
        // left untouched.
        if(xmlPullParser.getEventType() == XmlPullParser.START_TAG && "cur-list".equals(xmlPullParser.getName())) {
            // Walks events until the matching closing cur-list tag, which leaves the parser on
            // that end tag for the caller.
            for(;xmlPullParser.getEventType()!=XmlPullParser.END_TAG || !"cur-list".equals(xmlPullParser.getName());xmlPullParser.next()) {
                if(xmlPullParser.getEventType() == XmlPullParser.START_TAG && "cur".equals(xmlPullParser.getName())) {
                    // Each cur element's text is a numeric currency code. Non-numeric text makes
                    // parseInt throw, which aborts parsing.
                    getResponseData().onCurrency(CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(xmlPullParser.nextText())));
                }
            }
        }
    }

    @Override
    public String getBody() throws Exception {
        return null;
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
    }

    public interface CurrenciesListener extends Refreshable {
        public void onCurrency(Currency currency);
    }

    @Override
    public String getRequestType() {
        return "get-active-currencies";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }
}
