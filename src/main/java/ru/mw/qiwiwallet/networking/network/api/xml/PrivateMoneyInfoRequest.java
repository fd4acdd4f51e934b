/*
 * Fetches, with authentication, the private money rate and reports it as a currency pair plus a
 * rate. The request carries no data, so fillRequest writes nothing. parseUnknownTag acts only on
 * the info start tag.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.math.BigDecimal;
import java.util.Currency;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class PrivateMoneyInfoRequest extends XmlProtocolRequest<Void, PrivateMoneyInfoRequest.PrivateMoneyInfoCallback> {

    public interface PrivateMoneyInfoCallback extends Refreshable {
        void onPrivateMoneyInfo(Currency pvtBase, Currency pvtCost, BigDecimal rate);
    }

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
        if (parser.getEventType() == XmlPullParser.START_TAG && "info".equals(parser.getName())) {
            // The base currency is fixed in code; only the cost currency and the rate come from
            // the currency and course attributes. A missing attribute makes Integer.parseInt or
            // the BigDecimal constructor throw.
            Currency pvtBase = Currency.getInstance("RUB");
            Currency pvtCost = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.getAttributeValue(null, "currency")));
            BigDecimal rate = new BigDecimal(parser.getAttributeValue(null, "course"));
            getResponseData().onPrivateMoneyInfo(pvtBase, pvtCost, rate);
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
    }

    @Override
    public String getRequestType() {
        return "get-private-money-info";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }
}
