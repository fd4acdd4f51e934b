/*
 * Streams the device's phone contacts as ContactList batches, sorted by display name. loadItems
 * defers to createObservable, so each subscription runs a new ContentResolver query on the io
 * scheduler and delivers results on the main thread. loadContacts formats each number with the
 * account's AccountFormatter and emits full batches while it reads. It then sends the remainder
 * and completes. A null cursor ends in onError; a SecurityException from the query ends in plain
 * completion.
 */
package clipboard.contacts;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import ru.mw.utils.ContactsLoader.Contact2;
import ru.mw.utils.ContactsLoader.ContactList;
import ru.mw.utils.Utils;
import ru.mw.utils.formatting.AccountFormatter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhoneContactsSource implements PaymentItemSource {

    private Context context;
    private AccountFormatter formatter;

    public PhoneContactsSource(Context context, Account account) {
        this.context = context;
        formatter = new AccountFormatter(account.name, context, Utils.getEnabledCountryResIds());
    }

    private void loadContacts(Subscriber<? super ContactList> subscriber) {
        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            // The loop below reads columns by position (0 name, 1 number, 2 photo id, 3 type), so
            // the projection order must stay in step with those indices.
            cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                            ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.CONTACT_ID},
                    null,
                    null,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            // The error is signalled without closing anything, since there is no cursor to close.
            if(cursor == null){
                subscriber.onError(new RuntimeException("cursor is null"));
                return;
            }
            try {
                ContactList items = new ContactList();
                // Example: 23 rows give onNext with 10, then 10, then 3 after the loop, followed
                // by onCompleted.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    items.add(new Contact2(-1613,
                            cursor.getString(0),
                            formatter.format(cursor.getString(1)),
                            this.context,
                            cursor.getLong(2), ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(cursor.getInt(3))));
                    // emit contacts in batches of ten
                    if (items.size() % 10 == 0) {
                        // A copy is emitted because items is cleared right after; sending the list
                        // itself would hand subscribers a list that then empties.
                        subscriber.onNext(new ContactList(items));
                        items.clear();
                    }
                }
                // Skips a trailing empty batch; with zero rows the subscriber receives only
                // onCompleted.
                if (items.size() != 0)
                    subscriber.onNext(items);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
            cursor.close();
        } catch (SecurityException e) {
            // Lack of contacts permission is treated as having no contacts: the stream completes
            // without items or an error.
            subscriber.onCompleted();
        }
    }

    private Observable<ContactList> createObservable() {
        return Observable.<ContactList>create(this::loadContacts);
    }

    @Override
    public Observable<ContactList> loadItems() {
        // defer postpones the query until subscription; onBackpressureBuffer keeps the early
        // batches if the subscriber is slower than the cursor loop.
        return Observable.defer(this::createObservable).onBackpressureBuffer().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
