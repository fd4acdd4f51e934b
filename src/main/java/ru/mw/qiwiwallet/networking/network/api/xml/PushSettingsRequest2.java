/*
 * Reads push settings via an authenticated push-get-settings request with no parameters. The
 * parser walks a settings element and reports each setting element through onSetting. Each call
 * carries the setting's id, description, sort order and on flag, in document order. No list is
 * built here, so the callback must collect the settings.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class PushSettingsRequest2 extends XmlProtocolRequest<Void, PushSettingsRequest2.PushSettingsCallback> {
    @Override
    public void parseUnknownTag(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() == XmlPullParser.START_TAG && "settings".equals(parser.getName())) {
            // Runs until the matching settings end tag; anything that is not a setting start tag
            // is skipped by next().
            while (parser.getEventType() != XmlPullParser.END_TAG || !"settings".equals(parser.getName())) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "setting".equals(parser.getName())) {
                    final int id_ATTRIBUTENUM = parser.getAttributeCount();
                    // Boxed types let a missing attribute reach the callback as null instead of a
                    // default such as 0 or false.
                    Long id = null;
                    String desc = null;
                    Integer sort = null;
                    Boolean on = null;
                    for (int i = 0; i < id_ATTRIBUTENUM; i++) {
                        if ("id".equals(parser.getAttributeName(i))) {
                            // id and sort are parsed as numbers, so non-numeric text throws
                            // NumberFormatException and stops the walk.
                            id = Long.parseLong(parser.getAttributeValue(i));
                        } else if ("desc".equals(parser.getAttributeName(i))) {
                            desc = parser.getAttributeValue(i);
                        } else if ("sort".equals(parser.getAttributeName(i))) {
                            sort = Integer.parseInt(parser.getAttributeValue(i));
                        } else if ("on".equals(parser.getAttributeName(i))) {
                            // on is true only for exactly "1"; "0", "true" or any other text gives
                            // false, while a missing attribute leaves it null.
                            on = "1".equals(parser.getAttributeValue(i));
                        }
                    }
                    getResponseData().onSetting(id, desc, sort, on);
                }
                parser.next();
            }
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder builder) {

    }

    @Override
    public String getRequestType() {
        return "push-get-settings";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    public interface PushSettingsCallback extends Refreshable {
        void onSetting(Long id, String desc, Integer sort, Boolean on);
    }
}
