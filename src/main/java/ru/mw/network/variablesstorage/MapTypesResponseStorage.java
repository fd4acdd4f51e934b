/*
 * Stores the map point types from a response in the account's GeoPointsTypes content provider,
 * then removes the types that this response did not include. Each addOwner call records the type
 * id and writes one row: it queries by type_id, updates the row if one matched, and inserts a new
 * row otherwise. Call deleteStaleRows only after every addOwner call for the response. It deletes
 * each row whose type_id is not among the collected ids, stores the current time in seconds under
 * the preference key geo_points_last_update, and notifies observers of the types URI.
 */
package ru.mw.network.variablesstorage;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import ru.mw.database.GeoPointsTypes;
import ru.mw.database.PreferencesTable;
import ru.mw.qiwiwallet.networking.network.api.xml.MapTypesRequest;

public class MapTypesResponseStorage implements MapTypesRequest.MapTypesResponseVariables {


    Account account;
    Context context;
    /**
     * Ids in the order addOwner received them. A repeated id is kept again, which only repeats a
     * value in the NOT IN list.
     */
    ArrayList<Long> typeIds = new ArrayList<Long>();

    public MapTypesResponseStorage(Account account, Context context) {
        this.context = context;
        this.account = account;
    }

    /**
     * Добавляет новый тип в базу, либо обновляет текущий
     *
     * @param typeId     - ID типа
     * @param commission - Комиссия
     * @param name       - Название
     */
    @Override
    public void addOwner(Long typeId, String commission, String name) {
        ContentValues values = new ContentValues();
        typeIds.add(typeId);
        values.put("type_id", typeId.toString());
        // A null commission or name leaves that column out of values, so an update keeps the
        // stored value for it.
        if (commission != null)
            values.put("comission", commission);
        if (name != null)
            values.put("name", name);

        // Only whether the cursor has a first row matters here. The id is compared as quoted text.
        Cursor c = context.getContentResolver().query(GeoPointsTypes.uriForAccount(account), null, "type_id = '" + values.getAsString("type_id") + "'", null, null);
        boolean exists;
        if (c.moveToFirst()) exists = true;
        else exists = false;
        c.close();

        if (exists)
            context.getContentResolver().update(GeoPointsTypes.uriForAccount(account), values, "type_id = '" + values.getAsString("type_id") + "'", null);
        else
            context.getContentResolver().insert(GeoPointsTypes.uriForAccount(account), values);
    }

    /**
     * Удаляет из базы неактуальные типы
     */
    @Override
    public void deleteStaleRows() {
        StringBuilder b = new StringBuilder();

        for (int i = 0; i < typeIds.size(); i++) {
            b.append(String.valueOf(typeIds.get(i)));
            if (i < (typeIds.size() - 1)) b.append(", ");
        }

        context.getContentResolver().delete(GeoPointsTypes.uriForAccount(account), "type_id NOT IN (" + b.toString() + ")", null);



        // Integer division gives whole seconds. For example, 5999 ms becomes 5.
        Long now = System.currentTimeMillis() / 1000;
        ContentValues cvPrefs = new ContentValues();
        cvPrefs.put("key", "geo_points_last_update");
        cvPrefs.put("value", now);
        // The same query, then update or insert, pattern as addOwner, applied to the single
        // preference row.
        Cursor c = context.getContentResolver().query(PreferencesTable.getUriForAccount(account), null, "key = 'geo_points_last_update'", null, null);
        boolean pairExists;
        if (c.moveToFirst()) pairExists = true;
        else pairExists = false;
        c.close();

        if (pairExists) context.getContentResolver().update(PreferencesTable.getUriForAccount(account), cvPrefs, "key = 'geo_points_last_update'", null);
        else context.getContentResolver().insert(PreferencesTable.getUriForAccount(account), cvPrefs);


        // Observers are notified only after both the deletion and the timestamp write.
        context.getContentResolver().notifyChange(GeoPointsTypes.uriForAccount(account), null, false);
    }
}
