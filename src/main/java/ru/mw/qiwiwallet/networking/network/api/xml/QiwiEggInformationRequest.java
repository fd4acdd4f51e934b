/*
 * Builds an authenticated egg-check-key request that sends one accept key and turns the egg
 * element of the reply into a single setEggInfo call. The egg attributes are read by name, so
 * their order in the tag does not matter. The amount is always taken as rubles and the three
 * timestamps are parsed as UTC.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.moneyutils.Money;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class QiwiEggInformationRequest extends QiwiXmlRequest<
        QiwiEggInformationRequest.QiwiEggInformationRequestVariables,
        QiwiEggInformationRequest.QiwiEggInformationResponseVariables
        > {

    public interface QiwiEggInformationRequestVariables {
        /**
         * Sent as the accept_key element text, the same element the activation request uses.
         */
        String getAcceptKey();
    }

    public interface QiwiEggInformationResponseVariables extends ResponseVariablesStorage {
        void setEggInfo(
                Long eggId,
                String senderId,
                Money money,
                Integer state,
                String comment,
                Date dateCreate,
                Date dateExpire,
                Date dateClose);
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "egg-check-key";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder xmlBuilder) {
        xmlBuilder.startElement("accept_key")
                .value(getRequestData().getAcceptKey())
                .endElement();
    }

    @Override
    public void handleUnknownTag(XmlPullParser parser) throws Exception {
        if (parser.getEventType() == XmlPullParser.START_TAG && "egg".equals(parser.getName())) {
            // Every attribute read below is required. A missing egg_id, amount or state makes
            // parsing throw, and a missing or malformed date makes SimpleDateFormat.parse throw;
            // either exception escapes handleUnknownTag.
            Long eggId = Long.parseLong(parser.getAttributeValue(null, "egg_id"));
            String senderId = parser.getAttributeValue(null, "from_agt_id");
            // The egg tag carries no currency attribute, so the amount is fixed to RUB.
            Money money = new Money(Currency.getInstance("RUB"), new BigDecimal(parser.getAttributeValue(null, "amount")));
            Integer state = Integer.parseInt(parser.getAttributeValue(null, "state"));
            String comment = parser.getAttributeValue(null, "comment");
            // The pattern expects milliseconds and no zone suffix. Setting UTC makes these
            // wall-clock values read as UTC rather than in the device zone.
            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            date.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date dateCreate = date.parse(parser.getAttributeValue(null, "date_create"));
            Date dateExpire = date.parse(parser.getAttributeValue(null, "date_expire"));
            // The date_action attribute is what is passed on as dateClose.
            Date dateClose = date.parse(parser.getAttributeValue(null, "date_action"));
            getResponseData().setEggInfo(
                    eggId,
                    senderId,
                    money,
                    state,
                    comment,
                    dateCreate,
                    dateExpire,
                    dateClose
            );
        }
    }
}
