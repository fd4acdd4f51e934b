/*
 * Builds the authenticated get-anelik-info XML request, which sends a pin and a remitent as extra
 * elements, and reads the reply into response storage. Each recipient element inside recipients is
 * read from its attributes and passed to addRecipient, one call per element. Extra elements named
 * from_name, from_name_f and from_name_p fill the sender's name parts. The two nested interfaces
 * define the values the request body reads and the setters the parsed reply is fed into.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class AnelikRecepientsRequest extends QiwiXmlRequest<AnelikRecepientsRequest.AnelikRecepientsRequestVariables, AnelikRecepientsRequest.AnelikRecepientsResponseVariables> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public void handleUnknownTag(XmlPullParser parser) throws Exception {
        // Walks events from the recipients start tag to its matching end tag and leaves the parser
        // on that end tag. Only start tags named recipient are acted on, so any other or nested
        // element is stepped over.
        if (parser.getEventType() == XmlPullParser.START_TAG && "recipients".equals(parser.getName())) {
            while (true) {
                if (parser.getEventType() == XmlPullParser.END_TAG && "recipients".equals(parser.getName())) {
                    break;
                }
                if (parser.getEventType() == XmlPullParser.START_TAG && "recipient".equals(parser.getName())) {
                    // Attributes absent from the element stay null and are passed to addRecipient
                    // as null; attributes with other names are ignored.
                    String name = null;
                    String firstName = null;
                    String patronymic = null;
                    String account = null;
                    String country = null;
                    String city = null;
                    String address = null;
                    String bank = null;
                    String recCode = null;
                    String status = null;
                    // For example, a recipient with account="A1" and to_name="N" sets only account
                    // and name, so addRecipient receives "N", null, null, "A1" and then null for
                    // the remaining six values.
                    for (int i = 0, count = parser.getAttributeCount(); i < count; i++) {
                        if ("account".equals(parser.getAttributeName(i))) {
                            account = parser.getAttributeValue(i);
                        } else if ("to_addr".equals(parser.getAttributeName(i))) {
                            address = parser.getAttributeValue(i);
                        } else if ("bank".equals(parser.getAttributeName(i))) {
                            bank = parser.getAttributeValue(i);
                        } else if ("city".equals(parser.getAttributeName(i))) {
                            city = parser.getAttributeValue(i);
                        } else if ("rec_code".equals(parser.getAttributeName(i))) {
                            recCode = parser.getAttributeValue(i);
                        } else if ("country".equals(parser.getAttributeName(i))) {
                            country = parser.getAttributeValue(i);
                        } else if ("to_name".equals(parser.getAttributeName(i))) {
                            name = parser.getAttributeValue(i);
                        } else if ("to_name_f".equals(parser.getAttributeName(i))) {
                            firstName = parser.getAttributeValue(i);
                        } else if ("status".equals(parser.getAttributeName(i))) {
                            status = parser.getAttributeValue(i);
                        } else if ("to_name_p".equals(parser.getAttributeName(i))) {
                            patronymic = parser.getAttributeValue(i);
                        }
                    }

                    getResponseData()
                            .addRecipient(name, firstName, patronymic, account, country, city, address, bank, recCode, status);
                }

                // Advances one event; the end-tag check at the top of the loop then ends the walk
                // on the closing recipients tag.
                parser.next();
            }
        } else if (parser.getEventType() == XmlPullParser.START_TAG && "extra".equals(parser.getName())) {

            // Only the extra's name attribute selects the setter. For a matching name, nextText
            // reads the text and leaves the parser on the extra's end tag; an extra with any other
            // name is left unread.
            final String attr = parser.getAttributeValue(null, "name");

            if ("from_name".equals(attr)) {
                getResponseData().setFromName(parser.nextText());
            } else if ("from_name_f".equals(attr)) {
                getResponseData().setFromNameFirst(parser.nextText());
            } else if ("from_name_p".equals(attr)) {
                getResponseData().setFromNamePatronymic(parser.nextText());
            }

        }


    }

    @Override
    public String getRequestType() {
        return "get-anelik-info";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        // The pin and remitent values are written as two extra elements, pin first.
        builder.startExtra("pin").value(getRequestData().getPin()).endElement();
        builder.startExtra("remitent").value(getRequestData().getRemitent()).endElement();
    }


    public interface AnelikRecepientsRequestVariables {
        String getPin();

        String getRemitent();
    }

    public interface AnelikRecepientsResponseVariables extends ResponseVariablesStorage {
        void setFromNameFirst(String nameFirst);

        void setFromName(String name);

        void addRecipient(String name, String firstName, String patronymic, String account, String country, String city, String address, String bank,
                          String recCode, String status);

        void setFromNamePatronymic(String namePatronymic);
    }
}
