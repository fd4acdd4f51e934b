/*
 * Cursor loader for the replenishment help items of one folder. It forces a network refresh when
 * the stored last-update time is more than a day old.
 */
package ru.mw.network;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;

import java.util.Date;

import ru.mw.database.ConfigUris;
import ru.mw.database.ReplenishmentItemsUri;
import ru.mw.network.api.GetReplenishmentHelpHtmls;
import ru.mw.utils.NetworkCursorLoader;
import ru.ixvimex.android.requestloaders.RequestLoader;

public class ReplenishmentLoader extends NetworkCursorLoader {
	private final Account account;
	/**
	 * 86400 seconds is 24 × 3600, one day.
	 */
	private final static Long updateIntervalSeconds = 86400L;
	
	public ReplenishmentLoader(final Context context, final Account account, final long folderId) {
		super(context, ReplenishmentItemsUri.CONTENT_URI, "folder_id = '"+String.valueOf(folderId)+"'", null, new RequestLoader(context, new GetReplenishmentHelpHtmls(account)));
		
		this.account = account;
	}
	
	@Override
	public final Cursor loadCursor() {
		Cursor cursor;
		
		// Current time in epoch seconds. When the config row is missing, last stays 0, so the
		// first load always forces an update.
		Long ts = new Date().getTime() / 1000;
		Long last = 0L;
		
		cursor = getContext().getContentResolver().query(
				ConfigUris.getUri(account),
				null,
				"key = 'replenishment_last_update_time'",
				null,
				null);

		if (cursor.moveToFirst()) {
			last = cursor.getLong(cursor.getColumnIndex("value"));
		}
		cursor.close();
		
		// Example: a stored time 90000 seconds old gives 90000 > 86400, which sets forceUpdate
		// before the parent loads the cursor.
		if (ts - last > updateIntervalSeconds) {
			forceUpdate = true;
		}
		
		cursor = super.loadCursor();
		
		return cursor;
	}
	
	@Override
	public Object onLoadInBackground() {
		// Background loads go through loadCursor, so the staleness check runs on every load.
		return loadCursor();
	}
}
