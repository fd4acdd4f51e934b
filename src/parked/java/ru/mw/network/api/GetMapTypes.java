/*
 * Fetches the list of terminal owner types and keeps the account's local owner-type table in step
 * with it. Each call to parseResponse handles one <owner> start tag at the parser's position: it
 * inserts or updates that owner's row by type_id and records the id. onResponseParsed uses the ids
 * gathered during parsing, so it must run after parsing. It deletes rows whose type_id was not
 * returned, stores the update time in the config table under geo_points_last_update, and notifies
 * observers of the owner-type URI.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.database.ConfigUris;
import ru.mw.database.MapTypeUris;
import ru.mw.network.Request;

public class GetMapTypes extends Request
{
    /**
     * Grows across parseResponse calls and is never cleared. onResponseParsed reads it to decide
     * which rows to keep.
     */
    private ArrayList ownerIds = new ArrayList();
    
    @Override
    public final String getRequestType()
    {
        return "geoapi-get-owners";
    }
    
    @Override
    public final boolean requiresAuth()
    {
        return true;
    }
    
    public GetMapTypes(Account account)
    {
        super(account);
    }
    
    @Override
    public final void parseResponse(Account account, XmlPullParser parser, Context context) throws XmlPullParserException
    {
        if(parser.getEventType() == 2 && "owner".equals(parser.getName()))
        {
            int count = parser.getAttributeCount();
            ContentValues values = new ContentValues();
            for(int index = 0; index < count; ++index)
            {
                // The response attribute "commission" is stored under the column name "comission".
                if("commission".equals(parser.getAttributeName(index)))
                    values.put("comission", parser.getAttributeValue(index));
                else if("id".equals(parser.getAttributeName(index)))
                {
                    // Integer.valueOf throws NumberFormatException on a non-numeric id, before any
                    // row is written.
                    this.ownerIds.add(Integer.valueOf(parser.getAttributeValue(index)));
                    values.put("type_id", parser.getAttributeValue(index));
                }
                else if("name".equals(parser.getAttributeName(index)))
                    values.put("name", parser.getAttributeValue(index));
            }
            boolean exists;
            // Query first, then update or insert: a type_id seen again overwrites its row instead
            // of adding a second one.
            Cursor cursor = context.getContentResolver().query(MapTypeUris.getUri(account), null, "type_id = \'" + values.getAsString("type_id") + "\'", null, null);
            exists = cursor.moveToFirst();
            cursor.close();
            if(exists)
                context.getContentResolver().update(MapTypeUris.getUri(account), values, "type_id = \'" + values.getAsString("type_id") + "\'", null);
            else
                context.getContentResolver().insert(MapTypeUris.getUri(account), values);
        }
    }
    
    @Override
    public final void onResponseParsed(Account account, Context context)
    {
        // drop stored owner types that were not in the response
        StringBuilder ids = new StringBuilder();
        // Joins the ids into a comma list, e.g. [3, 7, 12] gives "3, 7, 12".
        for(int index = 0; index < this.ownerIds.size(); ++index)
        {
            ids.append(String.valueOf(this.ownerIds.get(index)));
            // Adds the separator after every id except the last: index < size - 1.
            if(index < -1 + this.ownerIds.size())
                ids.append(", ");
        }
        context.getContentResolver().delete(MapTypeUris.getUri(account), "type_id NOT IN (" + ids.toString() + ")", null);
        // remember the update time in seconds
        Long timestamp = Long.valueOf(System.currentTimeMillis() / 1000L);
        ContentValues values = new ContentValues();
        values.put("key", "geo_points_last_update");
        values.put("value", timestamp);
        // Same check-then-update-or-insert pattern as for owner rows, so only one
        // geo_points_last_update row is kept.
        Cursor cursor = context.getContentResolver().query(ConfigUris.getUri(account), null, "key = \'geo_points_last_update\'", null, null);
        boolean exists = cursor.moveToFirst();
        cursor.close();
        if(exists)
            context.getContentResolver().update(ConfigUris.getUri(account), values, "key = \'geo_points_last_update\'", null);
        else
            context.getContentResolver().insert(ConfigUris.getUri(account), values);
        // Fires after the delete, so observers reload once the table holds only the returned
        // owners. false means no network sync is asked for.
        context.getContentResolver().notifyChange(MapTypeUris.getUri(account), null, false);
    }
}
