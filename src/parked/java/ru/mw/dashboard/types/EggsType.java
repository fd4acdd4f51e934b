/*
 * Dashboard entry type that opens the eggs content list through a VIEW intent with a fixed
 * directory MIME type, ignoring the account and every other argument. Its name comes from a string
 * resource and its icon is the default one. Row index 0 is neither deletable nor a link, while
 * every other index is both.
 */
package ru.mw.dashboard.types;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import ru.mw.EggsActivity;
import ru.mw.R;
import ru.mw.dashboard.AbstractDashboardType;

public class EggsType extends AbstractDashboardType {

	public EggsType(int titleResourceId, int descResourceId, int iconResId) {
		super(titleResourceId, descResourceId, iconResId);
		
	}

	@Override
	public Intent getIntent(Account account, Context context, int position,
			String name, String balance, String currency,
			String balanceVisibility) {
		// The long form discards position, name, balance, currency and visibility and builds the
		// same intent as the short form.
		return getIntent(account, context);
	}

	@Override
	public Intent getIntent(Account account, Context context) {
		return new Intent(Intent.ACTION_VIEW).setDataAndType(
				EggsActivity.CONTENT_URI,
				"vnd.android.cursor.dir/ru.mw.eggs");
	}

	@Override
	public boolean isDeleteable(Context context, Cursor cursor, int index) {
		// Only the row at index 0 is protected from deletion.
		return index!=0;
	}

	@Override
	public String getName(Context context, Cursor cursor, int index) {
		return context.getString(R.string.menuItemEggs);
	}

	@Override
	public int getIcon(Context context, Cursor cursor, int index) {
		return getDefaulIcon();
	}

	@Override
	public String getAppendSqlRequestString(String request, final Context context,
			String[] args) {
		// Returns null, so this type adds nothing to the SQL request.
		return null;
	}

	@Override
	public boolean isLink(Context context, Cursor cursor, int index) {
		return index != 0;
	}

}
