/*
 * Sends a "push-put-settings" request with the push registration id and the on/off state of every
 * notification setting, and reads nothing from the reply.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.network.Request;
import ru.mw.objects.GCMSettingsItem;

public class SaveGoogleCloudMessagingSettings extends Request
{
    /**
     * Must be set before getRequestBody, which iterates over it.
     */
    private ArrayList<GCMSettingsItem> settings;
    private String registrationId;

    public SaveGoogleCloudMessagingSettings(Account account)
    {
        super(account);
    }

    @Override
    public final void parseResponse(Account account, XmlPullParser parser, Context context)
    {
    }

    public final void setSettings(ArrayList<GCMSettingsItem> notifications) {
        this.settings = notifications;
    }

    @Override
    public final String getRequestBody(Account account, Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(createExtra("registration_id", escape(this.registrationId)));
        StringBuilder notificationBuilder = new StringBuilder();
        // Each item becomes an empty setting element with attributes id and on, where on is "1"
        // when enabled and "0" otherwise; for example, item 5 disabled gives id="5" on="0".
        for (GCMSettingsItem item : this.settings) {
            HashMap map = new HashMap();
            map.put("id", String.valueOf(item.getId()));
            map.put("on", item.isEnabled() ? "1" : "0");
            notificationBuilder.append(createEmptyElement("setting", map, null));
        }
        // An empty list still yields an empty settings element.
        sb.append(createElement("settings", null, null, notificationBuilder.toString()));

        return sb.toString();
    }

    public final void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    @Override
    public final String getRequestType() {
        return "push-put-settings";
    }

    @Override
    public final boolean isAuthorizationRequired() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes the settings list, then the registration id, after the base state.
        super.writeToParcel(dest, flags);
        dest.writeList(this.settings);
        dest.writeString(this.registrationId);
    }
}
