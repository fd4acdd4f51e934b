/*
 * Sends a registration id and a list of on/off settings, with authentication. The list goes inside
 * a settings element, with one setting child for each index from 0 to getSettingCount() - 1. Each
 * child carries its numeric id and an on flag written as 1 or 0. With a count of zero, the
 * settings element is written empty.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class SetGoogleCloudMessagingSettingsRequest
        extends
        QiwiXmlRequest<SetGoogleCloudMessagingSettingsRequest.SetGoogleCloudMessagingSettingsRequestVariables, ResponseVariablesStorage> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "push-put-settings";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder xmlBuilder) {
        xmlBuilder.addExtraName("registration_id").value(getRequestData().getRegistrationId()).endElement();

        xmlBuilder.startElement("settings");
        for (int i = 0; i < getRequestData().getSettingCount(); i++) {
            xmlBuilder.startElement("setting")
                    .addAttribute("id", Long.toString(getRequestData().getSettingId(i)))
                    .addAttribute("on", getRequestData().isSettingOn(i) ? "1" : "0")
                    .endElement();
        }
        xmlBuilder.endElement();
    }

    /**
     * The method is left empty, so any tag passed here is ignored and nothing reaches the response
     * storage.
     */
    @Override
    public void handleUnknownTag(XmlPullParser xmlPullParser) throws Exception {
    }

    public interface SetGoogleCloudMessagingSettingsRequestVariables {
        int getSettingCount();

        Long getSettingId(int index);

        Boolean isSettingOn(int index);

        String getRegistrationId();
    }
}
