package ru.mw.qiwiwallet.networking.network.api.xml;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.moneyutils.Money;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

/**
 * Sends a provider id with optional filters. It reads back an amount, named extras and info rows.
 */
public class PaymentRequisitesRequest extends QiwiXmlRequest<PaymentRequisitesRequest.PaymentRequisitesRequestVariables, PaymentRequisitesRequest.PaymentRequisitesResponseVariables> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getMethodName() {
        return "get-ogv-info";
    }

    @Override
    public void buildRequest(QiwiXmlBuilder builder) {
        // prv_id is always sent. A null from getPrvId() fails on unboxing.
        builder.startExtra("prv_id").value(Long.toString(getRequestVariables().getPrvId())).endElement();
        // Each optional value below is sent only when it is non-null.
        if (getRequestVariables().getPost() != null) {
            builder.startExtra("post").value(getRequestVariables().getPost()).endElement();
        }
        if (getRequestVariables().getKey() != null) {
            builder.startExtra("key").value((getRequestVariables().getKey())).endElement();
        }
        if (getRequestVariables().getPostDate() != null) {
            // Formatted as two-digit day, two-digit month and four-digit year, separated by dots,
            // in the default time zone.
            builder.startExtra("post_date").value(new SimpleDateFormat("dd.MM.yyyy").format(getRequestVariables().getPostDate()))
                    .endElement();
        }

        if (getRequestVariables().getOkato() != null) {
            builder.startExtra("okato").value(getRequestVariables().getOkato()).endElement();
        }
    }

    @Override
    public void parseResponse(XmlPullParser parser) throws Exception {
        // Handles one element per call, except infos, which is consumed up to its end tag.
        if (parser.getEventType() == XmlPullParser.START_TAG && "amount".equals(parser.getName())) {
            // The amount is always treated as RUB; no currency is read from the response.
            getResponseVariables().setAmount(new Money(Currency.getInstance("RUB"), new BigDecimal(parser.nextText())));
        } else if (parser.getEventType() == XmlPullParser.START_TAG && "extra".equals(parser.getName())) {
            getResponseVariables().addExtra(parser.getAttributeValue(null, "name"), parser.nextText());
        } else if (parser.getEventType() == XmlPullParser.START_TAG && "infos".equals(parser.getName())) {
            while (true) {
                if (parser.getEventType() == XmlPullParser.END_TAG && "infos".equals(parser.getName())) {
                    break;
                }
                if (parser.getEventType() == XmlPullParser.START_TAG && "info".equals(parser.getName())) {
                    HashMap<String, String> info = new HashMap<String, String>();

                    for (int i = 0, count = parser.getAttributeCount(); i < count; i++) {
                        info.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }

                    // Called once for each info element, with a new map holding that element's
                    // attributes.
                    getResponseVariables().setInfos(info);

                }

                parser.next();
            }
        }
    }


    public interface PaymentRequisitesRequestVariables {
        Long getPrvId();

        String getPost();

        Date getPostDate();

        String getKey();

        String getOkato();
    }

    public interface PaymentRequisitesResponseVariables extends ResponseVariablesStorage {
        void setInfos(HashMap<String, String> infos);

        void setAmount(Money amount);

        void addExtra(String attributeValue, String s);
    }
}
