/*
 * Fetches recipients for a pin and remitent with an authenticated "get-anelik-info" request and
 * reports them through RecipientsListener. Each recipient element in the recipients list becomes
 * one onRecipient call built from its attributes. Separate extra elements named from_name,
 * from_name_f and from_name_p each deliver one part of the sender's name through their own
 * callback.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class RecipientsRequest extends XmlProtocolRequest<RecipientsRequest.RecipientsSource, RecipientsRequest.RecipientsListener> {

    @Override
    public void parseUnknownTag(XmlPullParser xmlPullParser) throws Exception {
        // Handles two independent tag kinds, the recipients container and single extra elements.
        // Each is recognised only when the parser is on its start tag.
        if (xmlPullParser.getEventType() == XmlPullParser.START_TAG && "recipients".equals(xmlPullParser.getName())) {
            for(;xmlPullParser.getEventType()!=XmlPullParser.END_TAG || !"recipients".equals(xmlPullParser.getName()); xmlPullParser.next()) {
                if (xmlPullParser.getEventType() == XmlPullParser.START_TAG && "recipient".equals(xmlPullParser.getName())) {
                    // Every field starts as null, so any attribute missing from a recipient
                    // reaches the listener as null.
                    String toNameP = null, toNameF = null, toName = null, account = null, country = null, city = null, toAddr = null, bank = null, recCode = null, status = null;
                    int count = xmlPullParser.getAttributeCount();
                    // Scans attributes by index and matches them by exact name. Unknown names are
                    // ignored, a repeated name keeps its later value, and each match skips the
                    // remaining comparisons for that attribute.
                    for (int i = 0; i < count; i++) {
                        if ("account".equals(xmlPullParser.getAttributeName(i))) {
                            account = xmlPullParser.getAttributeValue(i);
                            continue;
                        }
                        if ("to_addr".equals(xmlPullParser.getAttributeName(i))) {
                            toAddr = xmlPullParser.getAttributeValue(i);
                            continue;
                        }
                        if ("bank".equals(xmlPullParser.getAttributeName(i))) {
                            bank = xmlPullParser.getAttributeValue(i);
                            continue;
                        }
                        if ("city".equals(xmlPullParser.getAttributeName(i))) {
                            city = xmlPullParser.getAttributeValue(i);
                            continue;
                        }
                        if ("rec_code".equals(xmlPullParser.getAttributeName(i))) {
                            recCode = xmlPullParser.getAttributeValue(i);
                            continue;
                        }
                        if ("country".equals(xmlPullParser.getAttributeName(i))) {
                            country = xmlPullParser.getAttributeValue(i);
                            continue;
                        }
                        if ("to_name".equals(xmlPullParser.getAttributeName(i))) {
                            toName = xmlPullParser.getAttributeValue(i);
                            continue;
                        }
                        if ("to_name_f".equals(xmlPullParser.getAttributeName(i))) {
                            toNameF = xmlPullParser.getAttributeValue(i);
                            continue;
                        }
                        if ("status".equals(xmlPullParser.getAttributeName(i))) {
                            status = xmlPullParser.getAttributeValue(i);
                            continue;
                        }
                        if ("to_name_p".equals(xmlPullParser.getAttributeName(i))) {
                            toNameP = xmlPullParser.getAttributeValue(i);
                            continue;
                        }
                    }
                    // The arguments are passed as toName, toNameF, toNameP and then account, which
                    // differs from the order of the checks above. The parser is not advanced here;
                    // the loop header moves on.
                    getResponseData().onRecipient(toName, toNameF, toNameP, account, country, city, toAddr, bank, recCode, status);
                }

            }
        } else if (xmlPullParser.getEventType() == XmlPullParser.START_TAG && "extra".equals(xmlPullParser.getName())) {
            String name = xmlPullParser.getAttributeValue(null, "name");
            // Only these three names are handled; an extra with any other name is left unread and
            // its text is not consumed.
            if ("from_name".equals(name)) {
                // nextText leaves the parser on this extra's end tag.
                getResponseData().onFromName(xmlPullParser.nextText());
            } else if ("from_name_f".equals(name)) {
                getResponseData().onFromNameF(xmlPullParser.nextText());
            } else if ("from_name_p".equals(name)) {
                getResponseData().onFromNameP(xmlPullParser.nextText());
            }
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        // Both values come straight from the source and are written as two sibling elements in
        // this order.
        extrasBuilder.putName("pin").value(getRequestData().getPin()).endElement();
        extrasBuilder.putName("remitent").value(getRequestData().getRemitent()).endElement();
    }

    public interface RecipientsSource {
        String getPin();

        String getRemitent();
    }

    public interface RecipientsListener extends Refreshable {
        /**
         * Whether the sender-name callbacks arrive before or after recipients depends only on
         * where the extra elements appear in the reply.
         */
        void onRecipient(String toName, String toNameF, String toNameP, String account, String country, String city, String toAddr, String bank, String recCode, String status);

        void onFromNameF(String fromName);

        void onFromNameP(String fromName);

        void onFromName(String fromName);
    }

    @Override
    public String getRequestType() {
        return "get-anelik-info";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }
}
