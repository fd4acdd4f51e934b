/*
 * Dashboard entry for payment providers, and the one type here that builds its own query.
 * getAppendSqlRequestString selects from dashboard_items left-joined with the providers table, so
 * each row carries the provider's short name, type and uri. getIntent then picks an explicit uri,
 * a provider list or a payment screen for the row, and getName reads the joined name back from the
 * cursor. The providerIdQiwiWallet id gets a fixed name and icon and is not a link.
 */
package ru.mw.dashboard.types;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;

import ru.mw.PaymentActivity;
import ru.mw.ProvidersListActivity;
import ru.mw.R;
import ru.mw.dashboard.AbstractDashboardType;
import ru.mw.database.ProvidersTable;

public class ProvidersType extends AbstractDashboardType {

    public ProvidersType(int defaultName, int defaultIcon, int scale) {
        super(defaultName, defaultIcon, scale);
    }


    @Override
    public Intent getIntent(Account account, Context context, int extraId, String userName, String wallet, String final_provider, String uri) {

        // A userName of CATEGORY marks a subcategory row, which opens a provider list for extraId
        // rather than a payment form.
        final boolean isSubCategory = (userName != null && userName.equals("CATEGORY"));
        // A non-empty uri beats both other branches. For example, a row with uri set and extraId 0
        // opens that uri, not the default list.
        if (!TextUtils.isEmpty(uri)) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        } else if (isSubCategory || extraId == NO_EXTRA_ID) {
            return new Intent(Intent.ACTION_VIEW)
                    .setData(ProvidersListActivity.buildListUri(extraId));
        } else {
            // Reached only for a non-zero extraId on a row that is not a subcategory and has no
            // uri.
            return PaymentActivity.newProviderIntent(extraId);
        }
    }


    @Override
    public Intent getIntent(Account account, Context context) {
        return new Intent(Intent.ACTION_VIEW).setData(ProvidersListActivity.buildDefaultListUri());
    }

    @Override
    public boolean isLink(Context context, Cursor cursor, int extra_id) {
        return extra_id != NO_EXTRA_ID
                && extra_id != context.getResources().getInteger(R.integer.providerIdQiwiWallet);
    }

    @Override
    public boolean isDeletable(Context context, Cursor cursor, int extra_id) {
        return extra_id != NO_EXTRA_ID;
    }

    @Override
    public String getAppendSqlRequestString(String login, Context context, String[] projection) {
        final StringBuilder providers = new StringBuilder();
        providers.append("SELECT ");
        for (int i = 0; i < projection.length; i++) {
            final String colName = projection[i];
            // These columns are prefixed with dashboard_items because the providers table also has
            // _id and type columns, which would otherwise be ambiguous in the join.
            if (("_id".equals(colName)) || ("type".equals(colName))
                    || ("is_new".equals(colName))
                    || ("sortorder".equals(colName))
                    || ("extra_id".equals(colName))) {
                providers.append("dashboard_items");
                providers.append(".");
                providers.append(colName);
                providers.append(" AS ");
                providers.append(colName);
            } else if ("name".equals(colName)) {
                providers.append(ProvidersTable.getTableName());
                providers.append(".");
                providers.append("short_name");
                providers.append(" AS ");
                providers.append(colName);
            } else if ("data1".equals(colName)) {
                providers.append(ProvidersTable.getTableName());
                providers.append(".");
                providers.append("type");
                providers.append(" AS ");
                providers.append(colName);
            } else if ("data4".equals(colName)) {
                providers.append(ProvidersTable.getTableName());
                providers.append(".");
                providers.append("uri");
                providers.append(" AS ");
                providers.append(colName);
            } else {
                // Columns with no source in this query become SQL null, so the result still has
                // exactly the projection's columns, in order.
                providers.append("null AS ");
                providers.append(colName);
            }
            if (i < projection.length - 1) {
                providers.append(", ");
            }
        }
        providers.append(" FROM ").append("dashboard_items");
        final StringBuilder joinProviders = new StringBuilder();
        // The text appended after LEFT JOIN is: ON dashboard_items.extra_id = providers._id, then
        // WHERE dashboard_items.type = getType() AND dashboard_items.account = quoted login.
        // sqlEscapeString quotes the login, and String.valueOf turns a null login into the text
        // 'null'.
        joinProviders.append(" ON ").append("dashboard_items")
                .append(".").append("extra_id")
                .append(" = ").append(ProvidersTable.getTableName())
                .append(".").append("_id")
                .append(" WHERE ")
                .append("dashboard_items").append(".")
                .append("type").append(" = ")
                .append(getType())
                .append(" AND ").append("dashboard_items")
                .append(".").append("account")
                .append(" = ").append(DatabaseUtils.sqlEscapeString(String.valueOf(login)));
        // The outer SELECT * exposes the aliased names. A dashboard row with no matching provider
        // still appears, with its provider-derived columns null.
        return "SELECT * FROM (" + providers.toString() + " LEFT JOIN "
                + ProvidersTable.getTableName() + joinProviders.toString()
                + ")";
    }

    @Override
    public String getName(Context context, Cursor cursor, int extra_id) {
        if (extra_id == NO_EXTRA_ID) {
            return context.getString(getDefaultName());
        } else if (extra_id == context.getResources().getInteger(R.integer.providerIdQiwiWallet)) {
            return context.getString(R.string.menuItemRemittance);
        } else {
            // Reads the name alias from the query above, which holds the provider's short_name.
            return cursor.getString(cursor
                    .getColumnIndex("name"));
        }
    }

    @Override
    public int getIcon(Context context, Cursor cursor, int extra_id) {
        if (extra_id == context.getResources().getInteger(R.integer.providerIdQiwiWallet)) {
            return R.attr.dashboardIconTransfer;
        } else {
            return getDefaultIcon();
        }
    }

}
