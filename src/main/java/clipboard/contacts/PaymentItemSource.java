/*
 * Common contract for sources that emit contact lists through an RxJava Observable.
 */
package clipboard.contacts;

import ru.mw.utils.ContactsLoader.ContactList;

import rx.Observable;

public interface PaymentItemSource {

    public Observable<ContactList> loadItems();
}
