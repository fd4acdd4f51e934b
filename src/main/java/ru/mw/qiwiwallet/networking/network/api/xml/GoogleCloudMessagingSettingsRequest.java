/*
 * Loads the user's push notification settings with an authenticated "push-get-settings" request
 * that sends an empty body. handleUnknownTag walks the settings element of the response and hands
 * the attributes of each setting element to addSetting, one call per setting.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class GoogleCloudMessagingSettingsRequest extends QiwiXmlRequest<Void, GoogleCloudMessagingSettingsRequest.GoogleCloudMessagingSettingsResponseVariables> {

    @Override
    public String getRequestType() {
        return "push-get-settings";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public void handleUnknownTag(XmlPullParser xpp) throws XmlPullParserException, IOException {
        if (xpp.getEventType() == XmlPullParser.START_TAG && "settings".equals(xpp.getName())) {
            // Advances one event at a time until the closing settings tag, so the parser is left
            // on that end tag when the method returns; nested elements other than setting are
            // passed over.
            while (xpp.getEventType() != XmlPullParser.END_TAG || !"settings".equals(xpp.getName())) {
                if (xpp.getEventType() == XmlPullParser.START_TAG && "setting".equals(xpp.getName())) {
                    // Each value starts as null and stays null when its attribute is absent, so
                    // addSetting can receive null for any of the four.
                    Long id = null;
                    String desc = null;
                    Integer sort = null;
                    Boolean on = null;

                    int attributesCount = xpp.getAttributeCount();
                    for (int i = 0; i < attributesCount; ++i) {
                        // Attributes are matched by name in any order and unknown names are
                        // ignored; a non-numeric id or sort makes parseLong or parseInt throw
                        // NumberFormatException.
                        if ("id".equals(xpp.getAttributeName(i)))
                            id = Long.parseLong(xpp.getAttributeValue(i));
                        else if ("desc".equals(xpp.getAttributeName(i)))
                            desc = xpp.getAttributeValue(i);
                        else if ("sort".equals(xpp.getAttributeName(i)))
                            sort = Integer.parseInt(xpp.getAttributeValue(i));
                        else if ("on".equals(xpp.getAttributeName(i)))
                            on = "1".equals(xpp.getAttributeValue(i));
                    }
                    // For example <setting id="5" desc="News" sort="2" on="1"/> gives
                    // addSetting(5, "News", 2, true); any on value other than "1" gives false.
                    getResponseData().addSetting(id, desc, sort, on);
                }
                xpp.next();
            }
        }
    }

    public interface GoogleCloudMessagingSettingsResponseVariables extends ResponseVariablesStorage {
        void addSetting(Long id, String desc, Integer sort, Boolean on);
    }
}
