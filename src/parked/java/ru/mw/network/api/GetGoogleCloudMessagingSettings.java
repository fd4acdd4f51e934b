/*
 * Reads the account's push-notification settings with an authenticated "push-get-settings"
 * request. parse is entered on the settings start tag and advances the parser to the settings end
 * tag, turning each setting element's attributes into a GCMSettingsItem added to settings.
 * writeToParcel writes that list after the base class's data. The list is never cleared, so a
 * second parse adds to the existing entries.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.Request;
import ru.mw.objects.GCMSettingsItem;

public class GetGoogleCloudMessagingSettings extends Request {

    /**
     * getSettings returns this same list instance.
     */
    private ArrayList settings = new ArrayList();

    public GetGoogleCloudMessagingSettings(Account account) {
        super(account);
    }

    public final ArrayList getSettings() {
        return settings;
    }

    @Override
    public final void parse(Account account, XmlPullParser xml, Context context) throws IOException, XmlPullParserException {
        if (xml.getEventType() == XmlPullParser.START_TAG
                && "settings".equals(xml.getName())) {

            while (!("settings".equals(xml.getName())
                    && xml.getEventType() == XmlPullParser.END_TAG)) {

                if (xml.getEventType() == XmlPullParser.START_TAG
                        && "setting".equals(xml.getName())) {

                    final GCMSettingsItem setting = new GCMSettingsItem();

                    // Attributes are matched by name in any order. "on" is true only for exactly
                    // "1", so "0", "true" or an empty value give false. id and sort throw
                    // NumberFormatException if they are not numeric.
                    for (int x = 0; x < xml.getAttributeCount(); x++) {

                        if ("id".equals(xml.getAttributeName(x))) {
                            setting.setId(Long.valueOf(xml.getAttributeValue(x)));
                        } else if ("desc".equals(xml.getAttributeName(x))) {
                            setting.setDescription(xml.getAttributeValue(x));
                        } else if ("sort".equals(xml.getAttributeName(x))) {
                            setting.setSortOrder(Integer.valueOf(xml.getAttributeValue(x)));
                        } else if ("on".equals(xml.getAttributeName(x))) {
                            setting.setState("1".equals(xml.getAttributeValue(x)));
                        }
                    }

                    settings.add(setting);
                }
                xml.next();
            }
        }
    }

    @Override
    public final String getCommand() {
        return "push-get-settings";
    }

    @Override
    public final boolean requiresAuth() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // The list comes after the base class's fields, so anything reading this parcel back has
        // to read it last.
        out.writeList(settings);
    }
}
