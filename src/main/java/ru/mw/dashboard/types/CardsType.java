/*
 * Dashboard entry for cards. extra_id is either NO_EXTRA_ID or the bank-cards resource id. Each is
 * mapped to a CardUris deep link and a matching name, and any other id gives null for both. The
 * icon is always the default one, and no extra SQL is supplied.
 */
package ru.mw.dashboard.types;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import cards.uri.CardUris;

import app.cards2.CardType;

import ru.mw.R;
import ru.mw.dashboard.AbstractDashboardType;

public class CardsType extends AbstractDashboardType {

    public CardsType(int defaultName, int defaultIcon, int scale) {
        super(defaultName, defaultIcon, scale);
    }


    @Override
    public Intent getIntent(Account account, Context context, int extraId, String userName, String wallet, String host, String uri) {
        if (extraId == NO_EXTRA_ID) {
            // The default row passes null as the card type, the same call the two-argument
            // getIntent makes, so both paths open the same link.
            return new Intent(Intent.ACTION_VIEW).setData(CardUris.deepLinkFor(null));
        } else if (extraId == context.getResources().getInteger(R.integer.extraIdCardsBankCards)) {
            // The bank-cards id is read from its integer resource on each call, so the match
            // follows that resource's value.
            return new Intent(Intent.ACTION_VIEW).setData(CardUris.deepLinkFor(CardType.BANK_CARD));
        } else {
            return null;
        }
    }

    @Override
    public Intent getIntent(Account account, Context context) {
        return new Intent(Intent.ACTION_VIEW).setData(CardUris.deepLinkFor(null));
    }

    @Override
    public boolean isLink(Context context, Cursor cursor, int extra_id) {
        return extra_id != NO_EXTRA_ID;
    }

    @Override
    public boolean isDeletable(Context context, Cursor cursor, int extra_id) {
        return extra_id != NO_EXTRA_ID;
    }

    @Override
    public String getAppendSqlRequestString(String login, Context context, String[] projection) {
        return null;
    }

    @Override
    public String getName(Context context, Cursor cursor, int extra_id) {
        if (extra_id == NO_EXTRA_ID) {
            return context.getString(getDefaultName());
        } else if (extra_id == context.getResources().getInteger(R.integer.extraIdCardsBankCards)) {
            return context.getString(R.string.extraNameCardsBankCards);
        } else {
            return null;
        }
    }

    @Override
    public int getIcon(Context context, Cursor cursor, int extra_id) {
        return getDefaultIcon();
    }

}
