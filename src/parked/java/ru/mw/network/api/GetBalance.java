/*
 * Sends a ping and uses its completion as a hook: parseResponse does nothing, and
 * onResponseHandled runs a second request synchronously on the same context before recording its
 * outcome locally and notifying the user.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.R;
import ru.mw.data.ProviderUris;
import ru.mw.data.QvcUris;
import ru.mw.notifications.NotificationFactory;
import ru.mw.network.Request;

/*
 * Ping request. When it completes and the account has no QVC balance
 * in currency 643, creates a QVC, stores its balance row and shows
 * a notification.
 */
public class GetBalance extends Request {

	public GetBalance(Account account) {
		super(account);
	}

	@Override
	public final String getAction() {
		return "ping";
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser,
			Context context) {
	}

	@Override
	public final void onResponseHandled(Account account, Context context) {
		ContentResolver resolver = context.getContentResolver();
		// The selection compares has_qvc and currency as quoted text; the insert below with the
		// numbers 1 and 643 is what later lets this query find a row and skip creation.
		Cursor qvcCursor = resolver.query(QvcUris.getUri(account), null,
				"has_qvc = '1' " + "AND currency = '643'", null, null);
		// A count of zero is the only case that creates a card; the cursor stays open through the
		// nested request and is closed afterwards.
		if (!(qvcCursor.getCount() > 0)) {
			CreateQVC r = new CreateQVC(account);
			// Any exception from the nested request, the insert or the notification is swallowed,
			// so a failure leaves no row and a later ping attempts creation again.
			try {
				r.execute(context);
				// Nothing is stored or shown unless the nested request reports success.
				if (r.isSuccessful()) {
					ContentValues values = new ContentValues();
					values.put("has_qvc", 1);
					values.put("currency", 643);
					values.put("account", account.name);
					resolver.insert(QvcUris.getUri(account), values);
					resolver.notifyChange(QvcUris.getUri(account), null, false);

					NotificationManager nm = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);

					// Points the notification at the provider whose id is read from an integer
					// resource, typed as a provider directory so the matching screen opens.
					Uri url = Uri.withAppendedPath(ProviderUris.getProvidersUri(account),
							String.valueOf(context
									.getResources().getInteger(
											R.integer.providerIdQiwiVisaCard)));

					Intent notificationIntent = new Intent("android.intent.action.VIEW")
							.setDataAndType(url, "vnd.android.cursor.dir/ru.mw.provider");

					Notification notification = NotificationFactory.create(context,
							null,
							context.getString(R.string.qvcNotificationTitle),
							context.getString(R.string.qvcNotificationBody),
							notificationIntent);

					// The notification id is fixed at 1, so a later notify with the same id
					// replaces this one.
					nm.notify(1, notification);
				}
			} catch (Exception ignore) {
			}
		}
		qvcCursor.close();
	}

	@Override
	public final boolean requiresAccount() {
		return true;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
}
