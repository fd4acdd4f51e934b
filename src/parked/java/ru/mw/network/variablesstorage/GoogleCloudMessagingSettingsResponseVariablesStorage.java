/*
 * Builds a list of notification setting items: each addSetting call wraps its four values in a new
 * GCMSettingsItem and appends it, so getItems returns them in call order.
 */
package ru.mw.network.variablesstorage;

import java.util.ArrayList;

import ru.mw.objects.GCMSettingsItem;
import ru.mw.qiwiwallet.networking.network.api.xml.GoogleCloudMessagingSettingsRequest;

public class GoogleCloudMessagingSettingsResponseVariablesStorage implements GoogleCloudMessagingSettingsRequest.GoogleCloudMessagingSettingsResponseVariables
{
    private ArrayList<GCMSettingsItem> items = new ArrayList<>();
    @Override
    public void addSetting(Long id, String description, Integer sortOrder, Boolean state) {

        GCMSettingsItem item = new GCMSettingsItem();
        item.setId(id);
        item.setDescription(description);
        item.setSortOrder(sortOrder);
        item.setState(state);

        items.add(item);
    }

    @Override
    public void deleteStaleRows() {

    }

    /**
     * Returns the list itself, not a copy, so changes made by a caller show up in this object.
     */
    public ArrayList<GCMSettingsItem> getItems()
    {
        return items;
    }
}
