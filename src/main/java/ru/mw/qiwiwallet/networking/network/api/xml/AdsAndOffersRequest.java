/*
 * Fetches bonus offers with an authenticated get-bonus-info call that has an empty body and sends
 * the language. handleUnknownTag walks the reply's bonuses element, turns each bonus element's
 * attributes into typed values and calls addBonus once per bonus.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.authentication.utils.Base64Coder;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class AdsAndOffersRequest extends QiwiXmlRequest<Void, AdsAndOffersRequest.AdsAndOffersRequestVariables> {

    public interface AdsAndOffersRequestVariables extends ResponseVariablesStorage {
        void addBonus(Long id, Date from, Date till, String title, String description, byte[] imageBytes);
    }

    @Override
    public String getRequestType() {
        return "get-bonus-info";
    }

    @Override
    public boolean sendsLanguage() {
        return true;
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {

    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public void handleUnknownTag(XmlPullParser parser) throws Exception {
//        <bonuses>
//            <bonus id="integer" from="datetime" till="datetime"
//                   title="string" description="string" image_b64="string" />
//        </bonuses>
        if ("bonuses".equals(parser.getName())) {
            // Starting on the bonuses tag, the loop advances one event at a time until the closing
            // bonuses tag. Every bonus start tag met on the way, at any depth, produces one
            // addBonus call.
            while (parser.getEventType() != XmlPullParser.END_TAG || !"bonuses".equals(parser.getName())) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "bonus".equals(parser.getName())) {
                    // Attributes missing from a bonus stay null and are passed on as null; unknown
                    // attributes are skipped.
                    Long id = null;
                    Date from = null;
                    Date till = null;
                    String title = null;
                    String description = null;
                    byte[] imageBytes = null;
                    // Tabs, carriage returns and line feeds are stripped from image_b64 before
                    // decoding, so a wrapped Base64 value reaches the decoder as one string.
                    for (int i=0; i < parser.getAttributeCount(); i++) {
                        // A non-numeric id, or a date not in yyyy-MM-dd HH:mm:ss form, throws out
                        // of handleUnknownTag, so that bonus and every later one are not added.
                        // Dates are read in the JVM's default time zone.
                        if ("id".equals(parser.getAttributeName(i)))
                            id = Long.parseLong(parser.getAttributeValue(i));
                        else if ("from".equals(parser.getAttributeName(i)))
                            from = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(parser.getAttributeValue(i));
                        else if ("till".equals(parser.getAttributeName(i)))
                            till = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(parser.getAttributeValue(i));
                        else if ("title".equals(parser.getAttributeName(i)))
                            title = parser.getAttributeValue(i);
                        else if ("description".equals(parser.getAttributeName(i)))
                            description = parser.getAttributeValue(i);
                        else if ("image_b64".equals(parser.getAttributeName(i)))
                            imageBytes = Base64Coder.decode(parser.getAttributeValue(i).replaceAll("[\t\r\n]", ""));
                    }
                    getResponseData().addBonus(id, from, till, title, description, imageBytes);
                }
                // On return the parser sits on the closing bonuses tag.
                parser.next();
            }
        }
    }
}
