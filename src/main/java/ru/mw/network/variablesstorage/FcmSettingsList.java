/*
 * Supplies push-settings parameters as an indexed list of items plus a registration token.
 * setItems copies the given collection, so later changes to the caller's collection are not seen.
 * The list starts null, so setItems must run before getSettingsCount or any index getter.
 */
package ru.mw.network.variablesstorage;

import java.util.ArrayList;
import java.util.Collection;

import ru.mw.objects.FCMSettingsItem;
import ru.mw.qiwiwallet.networking.network.api.xml.PushSettingsRequest;

public class FcmSettingsList implements PushSettingsRequest.PushSettingsParams {

    private ArrayList<FCMSettingsItem> items;
    private String token;

    @Override
    public Boolean isSettingOn(final int index) {
        return items.get(index).isEnabled();
    }

    @Override
    public String getRegistrationId() {
        return token;
    }

    @Override
    public Long getSettingId(final int index) {
        return items.get(index).getId();
    }

    @Override
    public int getSettingsCount() {
        return items.size();
    }

    public void setItems(Collection<FCMSettingsItem> items) {
        this.items = new ArrayList<FCMSettingsItem>(items);
    }

    public void setToken(final String token) {
        this.token = token;
    }
}
