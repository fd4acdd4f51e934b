/*
 * Contract for holders of a ContactList that can be read whole and extended one Contact2 at a
 * time.
 */
package clipboard.contacts;

import ru.mw.utils.ContactsLoader.Contact2;
import ru.mw.utils.ContactsLoader.ContactList;

public interface SelectableItems {

    ContactList getItems();

    void addItem(Contact2 item);
}
