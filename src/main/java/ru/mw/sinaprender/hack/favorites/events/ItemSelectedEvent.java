/*
 * User input event carrying a selected ContactsLoader.Contact2 item, set once in the constructor
 * and returned by getItem as the same reference.
 */
package ru.mw.sinaprender.hack.favorites.events;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.utils.ContactsLoader;

public class ItemSelectedEvent extends UserInputEvent {

    private ContactsLoader.Contact2 item;

    public ItemSelectedEvent(ContactsLoader.Contact2 item) {
        this.item = item;
    }

    public ContactsLoader.Contact2 getItem() {
        return item;
    }
}
