/*
 * Builds an authenticated egg-get-remittances request for a date range and turns each egg element
 * of the reply list into one addEgg call. The range goes out as two dd.MM.yyyy strings. On a list
 * start tag, handleUnknownTag walks the whole list. For each egg it reads the attributes, then
 * scans a nested list of egg_key elements for the accept key and the sender email, and only then
 * reports the egg. The addEgg calls therefore follow document order.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class QiwiEggsHistoryRequest extends QiwiXmlRequest<
        QiwiEggsHistoryRequest.QiwiEggsHistoryRequestVariables,
        QiwiEggsHistoryRequest.QiwiEggsHistoryResponseVariables> {

    public interface QiwiEggsHistoryRequestVariables {
        /**
         * Both dates must be non-null; each is sent with day precision only, so the time of day is
         * dropped.
         */
        Date getBeginDate();

        Date getEndDate();
    }

    public interface QiwiEggsHistoryResponseVariables extends ResponseVariablesStorage {
        void addEgg(
                Long eggId,
                Money2 money,
                String comment,
                Integer state,
                Date dateCreate,
                Date dateExpire,
                String acceptKey,
                String emailFrom
        );
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "egg-get-remittances";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder xmlBuilder) {
        // A new formatter is made for each element, and no time zone is set, so the day is taken
        // in the JVM default zone.
        xmlBuilder.startElement("date_begin")
                .value(new SimpleDateFormat("dd.MM.yyyy").format(getRequestData().getBeginDate()))
                .endElement();
        xmlBuilder.startElement("date_end")
                .value(new SimpleDateFormat("dd.MM.yyyy").format(getRequestData().getEndDate()))
                .endElement();
    }

    @Override
    public void handleUnknownTag(XmlPullParser parser) throws Exception {
        if (parser.getEventType() == XmlPullParser.START_TAG && "list".equals(parser.getName())) {
            // Runs until the closing list tag. Each egg is consumed through its own end tag below,
            // so the end tag of an egg's nested list never reaches this check.
            while (parser.getEventType() != XmlPullParser.END_TAG || !"list".equals(parser.getName())) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "egg".equals(parser.getName())) {
                    // Values reset for each egg, so an attribute missing from one egg is passed as
                    // null rather than carried over from the previous egg.
                    Long eggId = null;
                    Money2 money = null;
                    String comment = null;
                    Integer state = null;
                    Date dateCreate = null;
                    Date dateExpire = null;
                    String acceptKey = null;
                    String emailFrom = null;
                    // Unrecognised attribute names are skipped and amounts are fixed to RUB. Dates
                    // use a pattern with fractional seconds and a literal Z and are read as UTC; a
                    // value that does not match makes parse throw ParseException out of this
                    // handler.
                    for (int i = 0, cnt = parser.getAttributeCount(); i < cnt; ++i) {
                        String key = parser.getAttributeName(i);
                        if ("egg_id".equals(key)) {
                            eggId = Long.parseLong(parser.getAttributeValue(i));
                        } else if ("amount".equals(key)) {
                            money = new Money2(Currency.getInstance("RUB"), new BigDecimal(parser.getAttributeValue(i)));
                        } else if ("comment".equals(key)) {
                            comment = parser.getAttributeValue(i);
                        } else if ("state".equals(key)) {
                            state = Integer.parseInt(parser.getAttributeValue(i));
                        } else if ("date_create".equals(parser.getAttributeName(i))) {
                            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS'Z'");
                            date.setTimeZone(TimeZone.getTimeZone("UTC"));
                            dateCreate = date.parse(parser.getAttributeValue(i));
                        } else if ("date_expire".equals(parser.getAttributeName(i))) {
                            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS'Z'");
                            date.setTimeZone(TimeZone.getTimeZone("UTC"));
                            dateExpire = date.parse(parser.getAttributeValue(i));
                        }
                    }
                    // Consumes the egg up to its end tag. Only a nested list is searched, and
                    // other children are stepped over.
                    while (parser.getEventType() != XmlPullParser.END_TAG
                            || !"egg".equals(parser.getName())) {
                        if (parser.getEventType() == XmlPullParser.START_TAG && "list".equals(parser.getName())) {
                            while (parser.getEventType() != XmlPullParser.END_TAG
                                    || !"list".equals(parser.getName())) {
                                if (parser.getEventType() == XmlPullParser.START_TAG && "egg_key".equals(parser.getName())) {
                                    // A key whose rec_account_type is empty supplies acceptKey,
                                    // and one whose type is email supplies emailFrom from
                                    // rec_account. Other types are ignored, and a later matching
                                    // key overwrites an earlier one.
                                    if ("empty".equals(parser.getAttributeValue(null, "rec_account_type"))) {
                                        acceptKey = parser.getAttributeValue(null, "accept_key");
                                    } else if ("email".equals(parser.getAttributeValue(null, "rec_account_type"))) {
                                        emailFrom = parser.getAttributeValue(null, "rec_account");
                                    }
                                }
                                parser.next();
                            }
                        }
                        // This also steps past the nested list end tag, where the inner loop
                        // stopped.
                        parser.next();
                    }

                    // Reported only after the egg end tag, so acceptKey and emailFrom from the
                    // egg's key list are included.
                    getResponseData().addEgg(
                            eggId,
                            money,
                            comment,
                            state,
                            dateCreate,
                            dateExpire,
                            acceptKey,
                            emailFrom
                    );
                }
                // Moves past the egg end tag, or any other event in the list, before the loop
                // check runs again.
                parser.next();
            }
        }
    }
}
