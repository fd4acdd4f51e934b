/*
 * Fetches cards with an authenticated qvc-get-cards request whose filter is all and whose
 * card_type depends on the requested CardProduct. The parser walks a list element and turns each
 * qvc element's attributes into typed values. Each card goes to onCardsReceived as a separate
 * fifteen-argument call, without building a list. exp uses a month/year pattern, while the created
 * and deleted times go through QiwiVisaCardsRequest.parseUtc.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class QvcCardsRequest extends XmlProtocolRequest<QvcCardsRequest.QvcCardsParams, QvcCardsRequest.QvcCardsCallback> {
    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
        if ((parser.getEventType() == XmlPullParser.START_TAG) && "list".equals(parser.getName())) {
            // Runs until the matching list end tag; any other element inside the list is passed
            // over by next().
            while (parser.getEventType() != XmlPullParser.END_TAG || !"list".equals(parser.getName())) {
                if ((parser.getEventType() == XmlPullParser.START_TAG) && "qvc".equals(parser.getName())) {
                    final int id_ATTRIBUTENUM = parser.getAttributeCount();
                    // Each value starts null, so an attribute the reply omits reaches the callback
                    // as null; unlisted attributes are ignored and a repeated attribute keeps its
                    // last value.
                    Long id = null;
                    String pan = null;
                    String full_pan = null;
                    String cvv = null;
                    String addr = null;
                    String error_message = null;
                    String name = null;
                    String alias = null;
                    String post_number = null;
                    String doc = null;
                    Integer status = null;
                    Date exp = null;
                    Date created_utc = null;
                    Date deleted_utc = null;
                    String card_product = null;
                    for (int i = 0; i < id_ATTRIBUTENUM; i++) {
                        if ("id".equals(parser.getAttributeName(i))) {
                            // id and status are parsed as numbers, so non-numeric text throws
                            // NumberFormatException out of parseUnknownTag and stops the walk.
                            id = Long.parseLong(parser.getAttributeValue(i));
                        } else if ("pan".equals(parser.getAttributeName(i))) {
                            pan = parser.getAttributeValue(i);
                        } else if ("full_pan".equals(parser.getAttributeName(i))) {
                            full_pan = parser.getAttributeValue(i);
                        } else if ("addr".equals(parser.getAttributeName(i))) {
                            addr = parser.getAttributeValue(i);
                        } else if ("error_message".equals(parser.getAttributeName(i))) {
                            error_message = parser.getAttributeValue(i);
                        } else if ("cvv".equals(parser.getAttributeName(i))) {
                            cvv = parser.getAttributeValue(i);
                        } else if ("name".equals(parser.getAttributeName(i))) {
                            name = parser.getAttributeValue(i);
                        } else if ("alias".equals(parser.getAttributeName(i))) {
                            alias = parser.getAttributeValue(i);
                        } else if ("post_number".equals(parser.getAttributeName(i))) {
                            post_number = parser.getAttributeValue(i);
                        } else if ("doc".equals(parser.getAttributeName(i))) {
                            doc = parser.getAttributeValue(i);
                        } else if ("status".equals(parser.getAttributeName(i))) {
                            status = Integer.parseInt(parser.getAttributeValue(i));
                        } else if ("exp".equals(parser.getAttributeName(i))) {
                            // MM/yy yields day 1 of the given month, and SimpleDateFormat places
                            // the two-digit year in a window around the current time; text not
                            // matching the pattern throws ParseException.
                            SimpleDateFormat format = new SimpleDateFormat("MM/yy");
                            exp = format.parse(parser.getAttributeValue(i));
                        } else if ("created_utc".equals(parser.getAttributeName(i))) {
                            // The text is read in UTC; it must
                            // include milliseconds or parse() throws.
                            created_utc = QiwiVisaCardsRequest.parseUtc(parser.getAttributeValue(i));
                        } else if ("deleted_utc".equals(parser.getAttributeName(i))) {
                            deleted_utc = QiwiVisaCardsRequest.parseUtc(parser.getAttributeValue(i));
                        } else if ("card_product".equals(parser.getAttributeName(i))) {
                            card_product = parser.getAttributeValue(i);
                        }
                    }
                    // Argument order must match QvcCardsCallback.onCardsReceived; many
                    // neighbouring parameters are Strings, so the compiler would not catch a swap.
                    getResponseData().onCardsReceived(id, pan, full_pan, cvv, addr, error_message, name, alias, post_number, doc, status, exp, created_utc, deleted_utc, card_product);
                }
                parser.next();
            }
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder builder) {
        // filter is sent as all on every call.
        builder.putName("filter").value("all").endElement();
        // QIWI_VISA_PLASTIC and QIWI_VISA_PREMIUM share the qvp value, QIWI_VISA_METAL matches no
        // case and adds no card_type element, and a null card type throws NullPointerException at
        // the switch.
        switch (getRequestData().getCardType()) {
            case QIWI_VISA_CARD:
                builder.putName("card_type").value("qvc").endElement();
                break;
            case QIWI_VISA_PLASTIC:
            case QIWI_VISA_PREMIUM:
                builder.putName("card_type").value("qvp").endElement();
                break;
        }
    }

    @Override
    public String getRequestType() {
        return "qvc-get-cards";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    public enum CardProduct {
        QIWI_VISA_CARD,
        QIWI_VISA_PLASTIC,
        QIWI_VISA_PREMIUM,
        QIWI_VISA_METAL
    }

    public interface QvcCardsParams {
        CardProduct getCardType();
    }

    public interface QvcCardsCallback extends Refreshable {
        void onCardsReceived(Long id, String pan, String full_pan, String cvv, String addr, String error_message, String name, String alias, String post_number, String doc, Integer status, Date exp, Date created_utc, Date deleted_utc, String card_product);
    }
}
