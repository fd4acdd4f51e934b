/*
 * Collects push notification settings, one per onSetting call, into a list that getItems returns.
 */
package ru.mw.network.variablesstorage;

import java.util.ArrayList;

import ru.mw.objects.FCMSettingsItem;
import ru.mw.qiwiwallet.networking.network.api.xml.PushSettingsRequest2.PushSettingsCallback;

public class FcmSettingsList2 implements PushSettingsCallback {

    private ArrayList<FCMSettingsItem> items = new ArrayList<FCMSettingsItem>();

    @Override
    public void deleteUnlisted() {

    }

    public ArrayList<FCMSettingsItem> getItems() {
        return items;
    }

    @Override
    public void onSetting(Long id, String name, Integer order, Boolean value) {
        // Each call adds a new item in arrival order. A repeated id is added again rather than
        // replacing the earlier item, and getItems returns the live list.
        FCMSettingsItem item = new FCMSettingsItem();
        item.setId(id);
        item.setDescription(name);
        item.setSortOrder(order);
        item.setState(value);
        items.add(item);
    }

}
