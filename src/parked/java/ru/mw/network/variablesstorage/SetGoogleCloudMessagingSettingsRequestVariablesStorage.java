/*
 * Holds a registration token and a list of setting items that callers set. It exposes the items by
 * index, so the request can read each setting's id and enabled flag in turn.
 */
package ru.mw.network.variablesstorage;

import java.util.ArrayList;

import ru.mw.objects.GCMSettingsItem;
import ru.mw.qiwiwallet.networking.network.api.xml.SetGoogleCloudMessagingSettingsRequest;

public class SetGoogleCloudMessagingSettingsRequestVariablesStorage implements SetGoogleCloudMessagingSettingsRequest.SetGoogleCloudMessagingSettingsRequestVariables {

    private String token;
    private ArrayList<GCMSettingsItem> settings;

    public void setSettings(ArrayList<GCMSettingsItem> settings) {
        this.settings = settings;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getRegistrationId() {
        return token;
    }

    /**
     * setSettings must run first, because with a null list the count and both indexed getters
     * throw. An index outside 0 to count minus one throws IndexOutOfBoundsException.
     */
    @Override
    public int getSettingCount() {
        return settings.size();
    }

    @Override
    public Long getSettingId(int index) {
        return settings.get(index).getId();
    }

    @Override
    public Boolean isSettingOn(int index) {
        return settings.get(index).isEnabled();
    }
}
