/*
 * Builds the authenticated request that lists cards of one type and parses the reply into cards.
 * The body always asks for filter all, then maps three enum values onto two card_type codes.
 * handleUnknownTag receives the parser on a start tag named list and walks to its end tag. Each
 * qvc element inside becomes one addCard call, with dates converted along the way: expiry from
 * MM/yy, and creation and deletion times through parseUtc.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class QiwiVisaCardsRequest extends QiwiXmlRequest<QiwiVisaCardsRequest.QiwiVisaCardsRequestVariables, QiwiVisaCardsRequest.QiwiVisaCardsResponseVariables> {
    @Override
    public String getRequestType() {
        return "qvc-get-cards";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder v) {
        // The filter element is written before card_type and is the same for every card type.
        v.addExtraName("filter").value("all").endElement();
        switch (getRequestData().getCardType()) {
            case QIWI_VISA_CARD:
                v.addExtraName("card_type").value("qvc").endElement();
                break;
            // Premium and plastic share the qvp code, so the server cannot tell them apart from
            // this request.
            case QIWI_VISA_PREMIUM:
            case QIWI_VISA_PLASTIC:
                v.addExtraName("card_type").value("qvp").endElement();
                break;
        }
    }


    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    public interface QiwiVisaCardsRequestVariables {
        CardType getCardType();
    }

    public interface QiwiVisaCardsResponseVariables extends ResponseVariablesStorage {
        void addCard(Long id, String pan, String fullPan, String cvv, String addr, String errorMessage, String name,
                     String alias, String postNumber, String doc, Integer status, Date exp, Date created_utc,
                     Date deleted_utc, String card_product);
    }

    public enum CardType {
        QIWI_VISA_CARD,
        QIWI_VISA_PLASTIC,
        QIWI_VISA_PREMIUM,
    }


    /**
     * Each call creates its own format, so no SimpleDateFormat instance is shared between calls.
     * Setting UTC makes the time be read as UTC, not in the device's default zone.
     */
    static Date parseUtc(String value) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(value);
    }

    @Override
    public void handleUnknownTag(XmlPullParser xpp) throws Exception {
        if (xpp.getEventType() == XmlPullParser.START_TAG && "list".equals(xpp.getName())) {
            // Repeats until the parser stands on the end tag of list; only start tags named qvc
            // are read, and any other event is skipped.
            while (xpp.getEventType() != XmlPullParser.END_TAG || !"list".equals(xpp.getName())) {
                if (xpp.getEventType() == XmlPullParser.START_TAG && ("qvc").equals(xpp.getName())) {
                    Long id = null;
                    String pan = null;
                    String fullPan = null;
                    String addr = null;
                    String errorMessage = null;
                    String cvv = null;
                    String name = null;
                    String alias = null;
                    String postNumber = null;
                    String doc = null;
                    Integer status = null;
                    Date exp = null;
                    Date created_utc = null;
                    Date deleted_utc = null;
                    String card_product = null;

                    for (int i = 0; i < xpp.getAttributeCount(); i++) {
                        if ("id".equals(xpp.getAttributeName(i))) {
                            // A non-numeric id throws NumberFormatException and stops parsing of
                            // the whole list.
                            id = Long.parseLong(xpp.getAttributeValue(i));
                        } else if ("pan".equals(xpp.getAttributeName(i))) {
                            pan = xpp.getAttributeValue(i);
                        } else if ("full_pan".equals(xpp.getAttributeName(i))) {
                            fullPan = xpp.getAttributeValue(i);
                        } else if ("addr".equals(xpp.getAttributeName(i))) {
                            addr = xpp.getAttributeValue(i);
                        } else if ("error_message".equals(xpp.getAttributeName(i))) {
                            errorMessage = xpp.getAttributeValue(i);
                        } else if ("cvv".equals(xpp.getAttributeName(i))) {
                            cvv = xpp.getAttributeValue(i);
                        } else if ("name".equals(xpp.getAttributeName(i))) {
                            name = xpp.getAttributeValue(i);
                        } else if ("alias".equals(xpp.getAttributeName(i))) {
                            alias = xpp.getAttributeValue(i);
                        } else if ("post_number".equals(xpp.getAttributeName(i))) {
                            postNumber = xpp.getAttributeValue(i);
                        } else if ("doc".equals(xpp.getAttributeName(i))) {
                            doc = xpp.getAttributeValue(i);
                        } else if ("status".equals(xpp.getAttributeName(i))) {
                            status = Integer.parseInt(xpp.getAttributeValue(i));
                        } else if ("exp".equals(xpp.getAttributeName(i))) {
                            // Expiry is month/two-digit year, so "07/25" becomes midnight on the
                            // first day of that month in the default zone. SimpleDateFormat places
                            // a two-digit year within 80 years before and 20 years after the
                            // present.
                            exp = new SimpleDateFormat("MM/yy").parse(xpp.getAttributeValue(i));
                        } else if ("created_utc".equals(xpp.getAttributeName(i))) {
                            // Parsed in UTC.
                            created_utc = parseUtc(xpp.getAttributeValue(i));
                        } else if ("deleted_utc".equals(xpp.getAttributeName(i))) {
                            // deleted_utc uses the same UTC parsing as created_utc.
                            deleted_utc = parseUtc(xpp.getAttributeValue(i));
                        } else if ("card_product".equals(xpp.getAttributeName(i))) {
                            card_product = xpp.getAttributeValue(i);
                        }
                    }
                    // Attributes missing from the element are passed as null.
                    getResponseData().addCard(id, pan, fullPan, cvv, addr, errorMessage, name, alias, postNumber, doc, status, exp, created_utc, deleted_utc, card_product);
                }
                // This call is what advances the walk; without it the loop would never reach the
                // end tag.
                xpp.next();
            }
        }
    }
}
