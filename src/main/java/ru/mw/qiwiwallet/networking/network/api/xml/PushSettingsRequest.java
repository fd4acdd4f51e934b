/*
 * Sends the push registration id and a list of on/off switches, one "setting" element with "id"
 * and "on" attributes per index; nothing from the reply is read.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class PushSettingsRequest extends XmlProtocolRequest<PushSettingsRequest.PushSettingsParams, Refreshable> {

    @Override
    public void fillRequest(ExtrasBuilder request) {
        request.putName("registration_id").value(getRequestData().getRegistrationId()).endElement();
        request.startElement("settings");
        // Indices run from 0 to count minus 1; a count of 0 still writes an empty "settings"
        // element.
        for (int i = 0; i < getRequestData().getSettingsCount(); i++) {
            // true is written as "1" and false as "0"; a null id or flag fails on unboxing.
            request.startElement("setting")
                    .addAttribute("id", Long.toString(getRequestData().getSettingId(i)))
                    .addAttribute("on", getRequestData().isSettingOn(i) ? "1" : "0")
                    .endElement();
        }
        request.endElement();
    }

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {

    }

    @Override
    public String getRequestType() {
        return "push-put-settings";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    public interface PushSettingsParams {
        int getSettingsCount();
        Long getSettingId(int position);
        Boolean isSettingOn(int position);
        String getRegistrationId();
    }
}
