/*
 * Collects MobileLogItem objects for a MobileLogParams consumer; addItems appends its arguments in
 * order, and getItems returns the same list object, not a copy, so later additions show through
 * it.
 */
package ru.mw.network.variablesstorage;

import java.util.ArrayList;
import java.util.Collections;

import ru.mw.qiwiwallet.networking.network.api.xml.SendMobileLogRequest.MobileLogItem;
import ru.mw.qiwiwallet.networking.network.api.xml.SendMobileLogRequest.MobileLogParams;

public class ItemCollection implements MobileLogParams {

    private ArrayList<MobileLogItem> items = new ArrayList<>();

    @Override
    public ArrayList<MobileLogItem> getItems() {
        return items;
    }

    
    public void addItems(MobileLogItem ... items) {
        Collections.addAll(this.items, items);
    }

}
