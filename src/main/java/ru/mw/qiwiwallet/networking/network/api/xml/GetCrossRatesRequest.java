/*
 * Requests currency cross rates with get-cross-rates, which needs no authentication and no
 * parameters. Each rate element's attributes become two BigDecimal rates and a from/to currency
 * pair built from numeric codes. Each pair is reported through onCrossRates, one call per element.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Currency;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class GetCrossRatesRequest extends XmlProtocolRequest<Void, GetCrossRatesRequest.CrossRatesCallback> {

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Handles one rate element per call and reads attributes by name with no namespace; the
        // parser is not advanced here.
        if (parser.getEventType() == XmlPullParser.START_TAG && "rate".equals(parser.getName())) {
            // A missing attribute yields null from getAttributeValue and new BigDecimal(null)
            // throws NullPointerException; non-numeric text throws NumberFormatException.
            BigDecimal rate = new BigDecimal(parser.getAttributeValue(null, "rate"));
            BigDecimal rateQvc = new BigDecimal(parser.getAttributeValue(null, "rate_qvc"));
            Currency from = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.getAttributeValue(null, "from")));
            Currency to = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.getAttributeValue(null, "to")));
            // -1 marks a missing rate
            if (rate.compareTo(new BigDecimal(-1)) == 0) {
                rate = null;
            }

            // Checked independently, so one rate can be null while the other holds a value.
            if (rateQvc.compareTo(new BigDecimal(-1)) == 0) {
                rateQvc = null;
            }
            getResponseData().onCrossRates(rate, rateQvc, from, to);
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder builder) {

    }

    @Override
    public String getRequestType() {
        return "get-cross-rates";
    }

    @Override
    public boolean needsAuth() {
        return false;
    }

    public interface CrossRatesCallback extends Refreshable {
        void onCrossRates(BigDecimal rate, BigDecimal rateQvc, Currency from, Currency to);
    }
}
