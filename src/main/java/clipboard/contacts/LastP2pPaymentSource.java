/*
 * Offers the last stored P2P transfer recipient as a single contact entry. loadItems reads a
 * string from the default shared preferences under LAST_PAYMENT_KEY. If it is present, it wraps
 * the string in one Contact2 titled LAST_PAYMENT_TITLE. Either way the list is emitted through
 * Observable.fromCallable.
 */
package clipboard.contacts;

import android.preference.PreferenceManager;

import ru.mw.utils.AppHolder;
import ru.mw.utils.ContactsLoader.Contact2;
import ru.mw.utils.ContactsLoader.ContactList;

import rx.Observable;

public class LastP2pPaymentSource implements PaymentItemSource {
    public static final String LAST_PAYMENT_TITLE = "Последний перевод";
    public static final String LAST_PAYMENT_KEY = "last_p2p_payment";

    @Override
    public Observable<ContactList> loadItems() {
        ContactList items = new ContactList();
        // The preference is read synchronously when loadItems is called, so a later subscription
        // still sees the value from that moment.
        String lastPayment = PreferenceManager.getDefaultSharedPreferences(AppHolder.getApplication()).getString(LAST_PAYMENT_KEY, null);
        // Both branches emit the list as built: one contact when a value is stored, an empty list
        // when the key is absent.
        if (lastPayment != null){
            items.add(new Contact2(-9832, LAST_PAYMENT_TITLE, lastPayment, AppHolder.getApplication(), -1L));
            return Observable.fromCallable(() -> {
                return withLastPayment(items);
            });
        } else {
            return Observable.fromCallable(() -> {
                return withoutLastPayment(items);
            });
        }
    }

    private static ContactList withLastPayment(ContactList items) throws Exception {
        return items;
    }

    private static ContactList withoutLastPayment(ContactList items) throws Exception {
        return items;
    }
}
