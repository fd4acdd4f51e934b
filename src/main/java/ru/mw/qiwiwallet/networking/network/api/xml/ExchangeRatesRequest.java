/*
 * Fetches a currency cross rate without authentication and with an empty request body. The reply's
 * rate element carries all values as attributes, which are read with no namespace. They are
 * converted to decimals and currencies and passed to setRates in one call.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Currency;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

//Получение текущего курса валют.

public class ExchangeRatesRequest extends QiwiXmlRequest<Void, ExchangeRatesRequest.ExchangeRatesResponseVariables> {

    public interface ExchangeRatesResponseVariables extends ResponseVariablesStorage {
        void setRates(BigDecimal rate, BigDecimal qvcRate, Currency from, Currency to);
    }

    @Override
    public boolean requiresAuthentication() {
        return false;
    }

    @Override
    public String getRequestType() {
        return "get-cross-rates";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {

    }

    @Override
    public void handleUnknownTag(XmlPullParser pullParser) throws XmlPullParserException, IOException {
        if(pullParser.getEventType() == XmlPullParser.START_TAG && "rate".equals(pullParser.getName())) {
            // All four attributes must be present. A missing one yields null, and the conversions
            // here then throw.
            BigDecimal rate = new BigDecimal(pullParser.getAttributeValue(null, "rate"));
            BigDecimal qvcRate = new BigDecimal(pullParser.getAttributeValue(null, "rate_qvc"));
            Currency from = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(pullParser.getAttributeValue(null, "from")));
            Currency to = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(pullParser.getAttributeValue(null, "to")));

            // -1 means the rate is not available
            if (rate.compareTo(new BigDecimal(-1)) == 0) {
                // Reached for -1 at any scale, e.g. -1.00, because compareTo ignores scale where
                // equals would not.
                rate = null;
            }

            // The QVC rate uses the same -1 marker and is set to null independently of the main
            // rate.
            if (qvcRate.compareTo(new BigDecimal(-1)) == 0) {
                qvcRate = null;
            }

            getResponseData().setRates(rate, qvcRate, from, to);
        }
    }

}
