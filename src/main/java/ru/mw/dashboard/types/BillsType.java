/*
 * Dashboard entry for bills. A row's extra_id selects one of four bill screens, each opened as an
 * ACTION_VIEW intent on a BillsActivity URI and named by a matching string resource. The three
 * non-default ids are read from integer resources on every call, so the comparisons follow
 * whatever those resources hold. No extra SQL is supplied, and every row uses the default icon.
 */
package ru.mw.dashboard.types;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import ru.mw.BillsActivity;
import ru.mw.R;
import ru.mw.dashboard.AbstractDashboardType;

public class BillsType extends AbstractDashboardType {

    public BillsType(int defaultName, int defaultIcon, int scale) {
        super(defaultName, defaultIcon, scale);
    }


    @Override
    public Intent getIntent(Account account, Context context, int extraId, String userName, String wallet, String host, String uri) {
        // Checks run in this order: NO_EXTRA_ID, then the unpaid, incoming and issued resource
        // ids. For example, an extraId equal to extraIdBillIncoming opens INCOMING_ORDER_LIST_URI.
        // An id matching none of them yields null, so callers must handle a missing intent.
        if (extraId == NO_EXTRA_ID) {
            return new Intent(Intent.ACTION_VIEW).setData(BillsActivity.PAYMENT_ORDER_URI);
        } else if (extraId == context.getResources().getInteger(R.integer.extraIdBillUnpayed)) {
            return new Intent(Intent.ACTION_VIEW).setData(BillsActivity.ORDER_LIST_URI);
        } else if (extraId == context.getResources().getInteger(R.integer.extraIdBillIncoming)) {
            return new Intent(Intent.ACTION_VIEW).setData(BillsActivity.INCOMING_ORDER_LIST_URI);
        } else if (extraId == context.getResources().getInteger(R.integer.extraIdBillIssued)) {
            return new Intent(Intent.ACTION_VIEW).setData(BillsActivity.OUTGOING_ORDER_LIST_URI);
        } else {
            return null;
        }
    }


    @Override
    public Intent getIntent(Account account, Context context) {
        return new Intent(Intent.ACTION_VIEW).setData(BillsActivity.PAYMENT_ORDER_URI);
    }

    @Override
    public boolean isLink(Context context, Cursor cursor, int extra_id) {
        // Only rows that name a specific bill list are links; the default row is not.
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
        // Uses the same branch order as getIntent, so a name and an intent exist for the same four
        // extra_id values, and both return null for any other.
        if (extra_id == NO_EXTRA_ID) {
            return context.getString(getDefaultName());
        } else if (extra_id == context.getResources().getInteger(R.integer.extraIdBillUnpayed)) {
            return context.getString(R.string.extraNameBillUnpayed);
        } else if (extra_id == context.getResources().getInteger(R.integer.extraIdBillIncoming)) {
            return context.getString(R.string.extraNameBillIncoming);
        } else if (extra_id == context.getResources().getInteger(R.integer.extraIdBillIssued)) {
            return context.getString(R.string.extraNameBillIssued);
        } else {
            return null;
        }
    }

    @Override
    public int getIcon(Context context, Cursor cursor, int extra_id) {
        return getDefaultIcon();
    }

}
