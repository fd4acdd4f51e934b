/*
 * Sends an authenticated "get-total-cashback" XML request whose body is one period element taken
 * from the request data, then reads the reply. Each tag given to handleUnknownTag that opens an
 * amount element becomes one addCashback call on the response storage, carrying its type
 * attribute, numeric currency code and decimal value.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.math.BigDecimal;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class GetTotalCashback extends QiwiXmlRequest<GetTotalCashback.CashBackRequestVariables, GetTotalCashback.CashBackResponseVariables> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "get-total-cashback";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        // The three cases cover every Period value, so exactly one period element is written; a
        // null period makes the switch throw NullPointerException before anything is written.
        switch (getRequestData().getPeriod()){
            case DAY:
                builder.startElement("period").value("day").endElement();
                break;
            case WEEK:
                builder.startElement("period").value("week").endElement();
                break;
            case MONTH:
                builder.startElement("period").value("month").endElement();
                break;
        }
    }

    @Override
    public void handleUnknownTag(XmlPullParser p) throws Exception {
        if (p.getEventType() == XmlPullParser.START_TAG) {
            if (p.getName() != null) {                
                if("amount".equals(p.getName())){
                    String type = p.getAttributeValue(null, "type");
                    // A missing or non-numeric currency attribute makes parseInt throw
                    // NumberFormatException, and that amount is not recorded.
                    Integer currencyCode = Integer.parseInt(p.getAttributeValue(null, "currency"));
                    // nextText returns the element's text and leaves the parser on the amount end
                    // tag, so the loop below normally stops at once; it only steps forward if the
                    // parser is anywhere else.
                    BigDecimal value = new BigDecimal(p.nextText());
                    while (!(p.getEventType() == XmlPullParser.END_TAG && "amount".equals(p.getName()))){
                        p.next();
                    }
                    getResponseData().addCashback(type, currencyCode, value);
                }
            }
        }
    }

    public interface CashBackRequestVariables {

        public enum Period{
            DAY,WEEK,MONTH
        }

        Period getPeriod();
    }

    public interface CashBackResponseVariables extends ResponseVariablesStorage {
        void addCashback(String type, Integer fromList, BigDecimal out);
    }
}
