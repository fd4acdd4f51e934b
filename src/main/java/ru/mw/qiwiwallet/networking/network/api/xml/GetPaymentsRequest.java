/*
 * Fetches the transactions of one card with an authenticated vvc-get-payments request that sends
 * the card pan and id from PaymentsSource. Each txn start tag in the response becomes one
 * onPaymentsLoaded call. Amounts are split into an unsigned value plus a direction flag, currency
 * codes are turned into Currency objects, and the two timestamps are parsed leniently, so a bad
 * date becomes null instead of failing the parse.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class GetPaymentsRequest extends XmlProtocolRequest<GetPaymentsRequest.PaymentsSource, GetPaymentsRequest.PaymentsListener> {

    public interface PaymentsListener extends Refreshable {
        void onPaymentsLoaded(Boolean plus, String dst, String cmnt, Money2 cardSum,
                              Money2 sum, Date auth, Date pay);

    }

    public interface PaymentsSource {
        String getPan();

        String getCardId();
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "vvc-get-payments";
    }

    @Override
    public void fillRequest(ExtrasBuilder builder) {
        builder.putName("pan").value(getRequestData().getPan()).build();
        builder.putName("id").value(getRequestData().getCardId()).build();
    }

    @Override
    public void parseUnknownTag(XmlPullParser pullParser) throws Exception {
        int eventType = pullParser.getEventType();
        if ((eventType == XmlPullParser.START_TAG) && ("txn".equals(pullParser.getName()))) {
            // plus is a boxed Boolean and stays null when the tag carries neither sum_rur nor
            // sum_ccy.
            Boolean plus = null;
            String dst = null;
            String cmnt = null;
            BigDecimal sum_rur = null, sum_ccy = null;
            Currency ccy = null, card_ccy = null;
            Date auth = null, pay = null;
            int len = pullParser.getAttributeCount();
            for (int i = 0; i < len; i++) {
                if ("dst".equals(pullParser.getAttributeName(i))) {
                    dst = pullParser.getAttributeValue(i);
                } else if ("cmnt".equals(pullParser.getAttributeName(i))) {
                    cmnt = pullParser.getAttributeValue(i);
                } else if ("sum_rur".equals(pullParser.getAttributeName(i))) {
                    String val = pullParser.getAttributeValue(i);
                    // A leading minus sign is stripped and recorded in plus, so "-150.00" yields
                    // sum_rur 150.00 with plus false, while "150.00" yields plus true.
                    if (val.startsWith("-")) {
                        val = val.substring(1);
                        plus = false;
                    } else {
                        plus = true;
                    }
                    sum_rur = new BigDecimal(val);
                } else if ("sum_ccy".equals(pullParser.getAttributeName(i))) {
                    String val = pullParser.getAttributeValue(i);
                    // Both sum attributes write the same plus flag, so the sign reported is that
                    // of whichever of the two comes later in the attribute order.
                    if (val.startsWith("-")) {
                        val = val.substring(1);
                        plus = false;
                    } else {
                        plus = true;
                    }
                    sum_ccy = new BigDecimal(val);
                } else if ("ccy".equals(pullParser.getAttributeName(i))) {
                    String charCodeAlphabetic = pullParser.getAttributeValue(i);
                    // The code RUR is rewritten to RUB before lookup. Any other code goes to
                    // Currency.getInstance unchanged, which throws IllegalArgumentException for an
                    // unknown code.
                    charCodeAlphabetic = charCodeAlphabetic.replace("RUR", "RUB");
                    ccy = Currency.getInstance(charCodeAlphabetic);
                } else if ("card_ccy".equals(pullParser.getAttributeName(i))) {
                    String charCodeAlphabetic = pullParser.getAttributeValue(i);
                    charCodeAlphabetic = charCodeAlphabetic.replace("RUR", "RUB");
                    card_ccy = Currency.getInstance(charCodeAlphabetic);
                } else if ("auth_dt".equals(pullParser.getAttributeName(i))) {
                    try {
                        // Dates use the day.month.year hour:minute:second layout in the default
                        // time zone. A ParseException is swallowed and leaves auth null.
                        auth = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse(
                                pullParser.getAttributeValue(i));
                    } catch (ParseException ignored) {
                    }
                } else if ("pay_dt".equals(pullParser.getAttributeName(i))) {
                    try {
                        pay = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse(
                                pullParser.getAttributeValue(i));
                    } catch (ParseException ignored) {
                    }
                }
            }

            // The first Money2 pairs card_ccy with sum_rur, and the second pairs ccy with sum_ccy;
            // either may hold null parts when attributes are absent.
            getResponseData().onPaymentsLoaded(plus, dst, cmnt, new Money2(card_ccy, sum_rur),
                    new Money2(ccy, sum_ccy), auth, pay);
        }
    }
}
