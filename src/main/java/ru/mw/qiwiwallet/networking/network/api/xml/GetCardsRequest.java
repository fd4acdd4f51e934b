/*
 * Requests the card list with an authenticated, protocol version 2 vvc-get-cards call that sends
 * no parameters. While the response is parsed, each card start tag becomes one onCardsLoaded call
 * on the CardsListener, so the listener receives cards one at a time in document order rather than
 * as a list.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class GetCardsRequest extends XmlProtocolRequest<Void, GetCardsRequest.CardsListener> {

    public interface CardsListener extends Refreshable {

        void onCardsLoaded(String typeRus, String cardId, String pan, String panFull, Date exp,
                           Money2 bal, boolean valid);

    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    @Override
    public int getProtocolVersion() {
        return 2;
    }

    @Override
    public String getRequestType() {
        return "vvc-get-cards";
    }

    @Override
    public void fillRequest(ExtrasBuilder builder) {
        // nothing here
    }

    @Override
    public void parseUnknownTag(XmlPullParser pullParser) throws Exception {
        int eventType = pullParser.getEventType();

        // Attributes are read from the card start tag itself. A missing attribute leaves its value
        // null, or false for valid, and unknown attribute names are ignored.
        if ((eventType == XmlPullParser.START_TAG) && ("card".equals(pullParser.getName()))) {

            String typeRus = null;
            String cardId = null;
            String pan = null;
            String panFull = null;
            Date exp = null;
            BigDecimal bal = null;
            Currency ccy = null;
            boolean valid = false;
            int len = pullParser.getAttributeCount();
            for (int i = 0; i < len; i++) {
                String attributeName = pullParser.getAttributeName(i);
                if ("id".equals(attributeName)) {
                    cardId = pullParser.getAttributeValue(i);
                } else if ("pan".equals(attributeName)) {
                    pan = pullParser.getAttributeValue(i);
                } else if ("pan_full".equals(attributeName)) {
                    panFull = pullParser.getAttributeValue(i);
                } else if ("exp".equals(attributeName)) {
                    // exp is parsed with the pattern yyyyMM, giving the first day of that month at
                    // midnight in the default time zone. A malformed value throws ParseException
                    // out of this method.
                    exp = new SimpleDateFormat("yyyyMM").parse(pullParser.getAttributeValue(i));
                } else if ("bal".equals(attributeName)) {
                    bal = new BigDecimal(pullParser.getAttributeValue(i));
                } else if ("card_type".equals(attributeName)) {
                    typeRus = pullParser.getAttributeValue(i);
                } else if ("ccy".equals(attributeName)) {
                    // ccy holds a numeric currency code that CurrencyUtils maps to a Currency; a
                    // non-numeric value throws NumberFormatException.
                    ccy = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(pullParser.getAttributeValue(i)));
                } else if ("valid".equals(attributeName)) {
                    // Only the exact lowercase string true counts as valid; any other text gives
                    // false.
                    valid = "true".equals(pullParser.getAttributeValue(i));
                }
            }
            // The amount and currency are combined into one Money2 even when either attribute was
            // missing.
            getResponseData().onCardsLoaded(typeRus, cardId, pan, panFull, exp, new Money2(ccy, bal), valid);
        }
    }

}
