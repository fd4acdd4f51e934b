/*
 * Sends an authenticated get-ogv-info request for a provider and reads the reply's amount, named
 * extras and info attributes into response storage. The provider id is always sent. The post, key,
 * post date and okato values are sent only when they are not null.
 */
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

public class PaymentRequisitesRequest extends QiwiXmlRequest<PaymentRequisitesRequest.PaymentRequisitesRequestVariables, PaymentRequisitesRequest.PaymentRequisitesResponseVariables> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "get-ogv-info";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        builder.startExtra("prv_id").value(Long.toString(getRequestData().getPrvId())).endElement();
        if (getRequestData().getPost() != null) {
            builder.startExtra("post").value(getRequestData().getPost()).endElement();
        }
        if (getRequestData().getKey() != null) {
            builder.startExtra("key").value((getRequestData().getKey())).endElement();
        }
        if (getRequestData().getPostDate() != null) {
            // A new SimpleDateFormat is created on each call; it writes day, month and four-digit
            // year joined by dots, in the device's default time zone.
            builder.startExtra("post_date").value(new SimpleDateFormat("dd.MM.yyyy").format(getRequestData().getPostDate()))
                    .endElement();
        }

        if (getRequestData().getOkato() != null) {
            builder.startExtra("okato").value(getRequestData().getOkato()).endElement();
        }
    }

    @Override
    public void handleUnknownTag(XmlPullParser parser) throws Exception {
        if (parser.getEventType() == XmlPullParser.START_TAG && "amount".equals(parser.getName())) {
            // The amount is always taken as rubles, whatever the reply contains; text that is not
            // a decimal number throws NumberFormatException.
            getResponseData().setAmount(new Money(Currency.getInstance("RUB"), new BigDecimal(parser.nextText())));
        } else if (parser.getEventType() == XmlPullParser.START_TAG && "extra".equals(parser.getName())) {
            // The extra's name attribute becomes the key and its text the value.
            getResponseData().addExtra(parser.getAttributeValue(null, "name"), parser.nextText());
        } else if (parser.getEventType() == XmlPullParser.START_TAG && "infos".equals(parser.getName())) {
            // Walks from the infos start tag to its end tag and leaves the parser on that end tag.
            while (true) {
                if (parser.getEventType() == XmlPullParser.END_TAG && "infos".equals(parser.getName())) {
                    break;
                }
                if (parser.getEventType() == XmlPullParser.START_TAG && "info".equals(parser.getName())) {
                    // Each info element gets a new map holding all of its attributes, and setInfos
                    // is called once per info element. With several info elements, setInfos
                    // therefore receives several separate maps in document order.
                    HashMap<String, String> info = new HashMap<String, String>();

                    for (int i = 0, count = parser.getAttributeCount(); i < count; i++) {
                        info.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }

                    getResponseData().setInfos(info);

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
