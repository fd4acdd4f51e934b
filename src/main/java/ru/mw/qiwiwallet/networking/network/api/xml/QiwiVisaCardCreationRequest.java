/*
 * Sends an authenticated qvc-auto-create-free request with the provider id, the sender's name
 * parts, address, document number and creation point, each as an extra named value.
 * handleUnknownTag walks the reply's list element, reads each qvc child attribute by attribute
 * into locals, and reports it through one addCard call on the response storage. Attributes missing
 * from a card stay null and unknown ones are skipped, so the storage must accept null for any
 * argument. The expiry is parsed as month and two-digit year, and the deletion time goes through
 * the shared parser in QiwiVisaCardsRequest.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class QiwiVisaCardCreationRequest extends QiwiXmlRequest<QiwiVisaCardCreationRequest.QiwiVisaCardCreationRequestVariables, QiwiVisaCardCreationRequest.QiwiVisaCardCreationResponseVariables> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    /**
     * Acts only when the parser sits on the opening list tag; it then consumes events up to the
     * closing list tag and leaves the parser there.
     */
    @Override
    public void handleUnknownTag(final XmlPullParser parser) throws Exception {
        // Reads every card of the returned list from its attributes
        if (parser.getEventType() == XmlPullParser.START_TAG && "list".equals(parser.getName())) {

            while (parser.getEventType() != XmlPullParser.END_TAG || !"list".equals(parser.getName())) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "qvc".equals(parser.getName())) {
                    Long id = null;
                    String pan = null;
                    String fullPan = null;
                    String address = null;
                    String errorMessage = null;
                    String cvv = null;
                    String name = null;
                    String doc = null;
                    Integer status = null;
                    Date expiry = null;
                    Date deletedUtc = null;

                    // Attributes are matched by name in any order; all locals are reset to null
                    // for each card, so one card's values never carry into the next.
                    for (int i = 0, n = parser.getAttributeCount(); i < n; i++) {
                        if ("id".equals(parser.getAttributeName(i))) {
                            // id and status are parsed as numbers and throw NumberFormatException
                            // on non-numeric text, which ends the parse.
                            id = Long.parseLong(parser.getAttributeValue(i));
                        } else if ("pan".equals(parser.getAttributeName(i))) {
                            pan = parser.getAttributeValue(i);
                        } else if ("full_pan".equals(parser.getAttributeName(i))) {
                            fullPan = parser.getAttributeValue(i);
                        } else if ("addr".equals(parser.getAttributeName(i))) {
                            address = parser.getAttributeValue(i);
                        } else if ("error_message".equals(parser.getAttributeName(i))) {
                            errorMessage = parser.getAttributeValue(i);
                        } else if ("cvv".equals(parser.getAttributeName(i))) {
                            cvv = parser.getAttributeValue(i);
                        } else if ("name".equals(parser.getAttributeName(i))) {
                            name = parser.getAttributeValue(i);
                        } else if ("doc".equals(parser.getAttributeName(i))) {
                            doc = parser.getAttributeValue(i);
                        } else if ("status".equals(parser.getAttributeName(i))) {
                            status = Integer.parseInt(parser.getAttributeValue(i));
                        } else if ("exp".equals(parser.getAttributeName(i))) {
                            // A new formatter is made for each expiry attribute, so no formatter
                            // state is shared; "MM/yy" yields the first day of that month at
                            // midnight in the default time zone.
                            final SimpleDateFormat sdf = new SimpleDateFormat("MM/yy");

                            expiry = sdf.parse(parser.getAttributeValue(i));
                        } else if ("deleted_utc".equals(parser.getAttributeName(i))) {
                            // Delegates to QiwiVisaCardsRequest.parseUtc, so the deletion time
                            // follows that class's format.
                            deletedUtc = QiwiVisaCardsRequest.parseUtc(parser.getAttributeValue(i));
                        }
                    }

                    // One addCard call per qvc element in reply order, even when no known
                    // attribute was present.
                    getResponseData().addCard(id, pan, fullPan, address, errorMessage, cvv, name, doc, status, expiry, deletedUtc);
                }

                parser.next();
            }
        }
    }

    @Override
    public String getRequestType() {
        return "qvc-auto-create-free";
    }

    @Override
    public void buildRequestBody(final QiwiXmlBuilder builder) {
        // The provider id is a primitive long here, so there is no unboxing; the string values are
        // handed to the builder as they are.
        builder.addExtraName("prv_id").value(Long.toString(getRequestData().getProviderId())).endElement();
        builder.addExtraName("from_name").value(getRequestData().getFromName()).endElement();
        builder.addExtraName("from_name_f").value(getRequestData().getFromFirstName()).endElement();
        builder.addExtraName("from_name_p").value(getRequestData().getFromPatronymic()).endElement();
        builder.addExtraName("from_address").value(getRequestData().getFromAddress()).endElement();
        builder.addExtraName("document_number").value(getRequestData().getDocumentNumber()).endElement();
        builder.addExtraName("creation_point").value(getRequestData().getCreationPoint()).endElement();
    }

    /**
     * getFromName, getFromFirstName and getFromPatronymic fill from_name, from_name_f and
     * from_name_p respectively.
     */
    public interface QiwiVisaCardCreationRequestVariables {
        long getProviderId();

        String getFromAddress();

        String getFromFirstName();

        String getFromPatronymic();

        String getFromName();

        String getDocumentNumber();

        String getCreationPoint();
    }

    /**
     * Receives one call per card; any argument may be null when the card lacks that attribute.
     */
    public interface QiwiVisaCardCreationResponseVariables extends ResponseVariablesStorage {

        public void addCard(final Long id, final String pan, final String fullPan, final String address, final String errorMessage,
                            final String cvv, final String name, final String doc, final Integer status, final Date expiry, final Date deletedUtc);
    }
}
