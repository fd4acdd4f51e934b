/*
 * Fetches the payments of one virtual card, named by its pan and id, and turns each txn start tag
 * it is handed into one addTransaction call. Amounts arrive as signed text: the sign sets incoming
 * and is stripped. One amount is paired with card_ccy and the other with ccy, giving two Money
 * values. The two dates are parsed leniently and stay null when they cannot be read.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.moneyutils.Money;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class QiwiVisaVirtualPaymentsRequest extends QiwiXmlRequest<QiwiVisaVirtualPaymentsRequest.QiwiVisaVirtualPaymentsRequestVariables, QiwiVisaVirtualPaymentsRequest.QiwiVisaVirtualPaymentsResponseVariables> {
    @Override
    public String getRequestType() {
        return "vvc-get-payments";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder v) {
        // The pan is sent exactly as returned, with no masking.
        v.addExtraName("pan").value(getRequestData().getPan()).endElement();
        v.addExtraName("id").value(getRequestData().getCardId()).endElement();
    }

    public interface QiwiVisaVirtualPaymentsRequestVariables {
        String getPan();
        String getCardId();
    }

    public interface QiwiVisaVirtualPaymentsResponseVariables extends ResponseVariablesStorage {
        void addTransaction(Boolean incoming, String dst, String cmnt, Money sum_rur, Money sum_ccy, Date auth_dt, Date pay_dt);
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public void handleUnknownTag(XmlPullParser xpp) throws Exception {
        if (xpp.getEventType() == XmlPullParser.START_TAG && "txn".equals(xpp.getName())) {
            String dst = null;
            String cmnt = null;
            BigDecimal sumRur = null;
            Currency cardCcy = null;
            Boolean incoming = null;
            BigDecimal sumPayment = null;
            Currency paymentCcy = null;
            Date payDate = null;
            Date authDate = null;

            for (int i = 0; i < xpp.getAttributeCount(); i++) {
                String attrName = xpp.getAttributeName(i);
                if ("dst".equals(attrName)) {
                    dst = xpp.getAttributeValue(i);
                } else if ("cmnt".equals(attrName)) {
                    cmnt = xpp.getAttributeValue(i);
                } else if ("sum_rur".equals(attrName)) {
                    String sumRurText = xpp.getAttributeValue(i);
                    // A leading minus marks the transaction as outgoing and is removed: "-150.00"
                    // gives incoming false and sumRur 150.00. Any other text, including a leading
                    // plus, counts as incoming and is passed to BigDecimal unchanged; BigDecimal
                    // accepts a leading plus.
                    if (sumRurText.startsWith("-")) {
                        incoming = false;
                        sumRurText = sumRurText.substring(1);
                    } else {
                        incoming = true;
                    }
                    sumRur = new BigDecimal(sumRurText);
                } else if ("sum_ccy".equals(attrName)) {
                    String sumCcyText = xpp.getAttributeValue(i);
                    // Both this branch and the sum_rur branch assign incoming, so whichever
                    // attribute comes later in the element decides its final value.
                    if (sumCcyText.startsWith("-")) {
                        incoming = false;
                        sumCcyText = sumCcyText.substring(1);
                    } else {
                        incoming = true;
                    }
                    sumPayment = new BigDecimal(sumCcyText);

                } else if ("ccy".equals(attrName)) {
                    // RUR is rewritten to RUB before the lookup. Any other unknown code makes
                    // Currency.getInstance throw IllegalArgumentException.
                    paymentCcy = Currency.getInstance(xpp.getAttributeValue(i).replace("RUR", "RUB"));
                } else if ("card_ccy".equals(attrName)) {
                    cardCcy = Currency.getInstance(xpp.getAttributeValue(i).replace("RUR", "RUB"));
                } else if ("auth_dt".equals(attrName)) {
                    // A date that does not fit dd.MM.yyyy HH:mm:ss leaves authDate null instead of
                    // aborting the whole transaction.
                    try {
                        authDate = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse(xpp.getAttributeValue(i));
                    } catch (ParseException e) {
                        // Ignore
                    }
                } else if ("pay_dt".equals(attrName)) {
                    try {
                        payDate = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse(xpp.getAttributeValue(i));
                    } catch (ParseException e) {
                        // Ignore
                    }
                }
            }
            // Both Money values are built even when their attributes were absent, so the currency
            // or amount inside may be null. incoming stays null when neither sum attribute was
            // present.
            getResponseData().addTransaction(incoming, dst, cmnt, new Money(cardCcy, sumRur), new Money(paymentCcy, sumPayment), authDate, payDate);
        }
    }
}
