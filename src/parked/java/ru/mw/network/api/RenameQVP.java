/*
 * Sends a "qvc-rename" request that sets or removes the alias of one card, then mirrors the change
 * in the local cards table. getRequestBody sends card_id and the alias, with a null alias sent as
 * an empty string. updateLocalData writes the same alias to the row whose card_id matches and
 * notifies observers of the cards URI.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.database.CardsUris;
import ru.mw.network.Request;

public class RenameQVP extends Request
{
    private long cardId;
    private String alias;

    public RenameQVP(Account account)
    {
        super(account);
    }

    public final void setCardId(long cardId) {
        this.cardId = cardId;
    }

    @Override
    public final void parseResponse(Account account, XmlPullParser parser, Context context)
    {
    }

    @Override
    public final String getRequestBody(Account account, Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(createExtra("card_id", String.valueOf(this.cardId)));
        sb.append(createExtra("alias", escape(this.alias == null ? "" : this.alias)));
        return sb.toString();
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public final void updateLocalData(Account account, Context context) {
        Uri uri = CardsUris.getUri(account);
        ContentValues values = new ContentValues();
        // A null and an empty alias both clear the column to NULL instead of storing an empty
        // string.
        if (TextUtils.isEmpty(this.alias))
            values.putNull("alias");
        else {
            values.put("alias", this.alias);
        }
        // The card id is matched as quoted text in the selection.
        context.getContentResolver().update(uri, values, "card_id = '" + String.valueOf(this.cardId) + "'", null);
        // Observers of the cards URI are notified so views reading that table can reload.
        context.getContentResolver().notifyChange(CardsUris.getUri(account), null, false);
    }

    @Override
    public final String getRequestType() {
        return "qvc-rename";
    }

    @Override
    public final boolean isAuthorizationRequired() {
        return true;
    }
}
