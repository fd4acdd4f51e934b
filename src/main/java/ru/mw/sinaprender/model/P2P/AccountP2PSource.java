/*
 * Marks the contacts in a CommissionModel that are registered users for this account. It takes the
 * digit-normalized phones of contacts with one fixed contact id, asks GetRegisteredUsersRequest
 * which of them are registered, and sets the matching items active. If the stream fails, the model
 * is emitted unchanged.
 */
package ru.mw.sinaprender.model.P2P;

import android.accounts.Account;

import java.util.ArrayList;
import java.util.Iterator;

import ru.mw.qiwiwallet.networking.network.api.xml.GetRegisteredUsersRequest;
import ru.mw.sinaprender.entity.models.CommissionModel;
import ru.mw.utils.AppHolder;
import ru.mw.utils.ContactsLoader;
import ru.mw.utils.Utils;

import rx.Observable;

public class AccountP2PSource implements P2PSource
{
    private Account account;

    public AccountP2PSource(Account account)
    {
        this.account = account;
    }

    private ContactsLoader.ContactList filterTaggedContacts(ContactsLoader.ContactList items)
    {
        ContactsLoader.ContactList filtered = new ContactsLoader.ContactList();

        for (ContactsLoader.Contact2 c : items)
        {
            // Only contacts whose contactId equals this fixed value are sent for the lookup.
            if (c.contactId == -1613) filtered.add(c);
        }

        return filtered;
    }

    private static CommissionModel applyFlags(CommissionModel model, ContactsLoader.ContactList contacts, ArrayList numbers)
    {
        // Every item's digit-normalized phone is compared with every returned number, so the cost
        // grows with items times numbers. Because the flag is only ever set to true here, items
        // that match nothing keep their current active flag.
        for (int i = 0; i < model.getItems().size(); ++i)
        {
            Iterator iterator = numbers.iterator();

            while (iterator.hasNext())
            {
                String number = (String) iterator.next();
                if (Utils.digitsOnly(model.getItems().get(i).getAmount().phone.toString()).equals(number))
                {
                    model.getItems().get(i).setActive(true);
                }
            }
        }

        // The model is changed in place, and the same instance is returned.
        return model;
    }

    private ArrayList<String> collectNormalizedNumbers(ContactsLoader.ContactList configContacts)
    {
        ContactsLoader.ContactList tagged = this.filterTaggedContacts(configContacts);
        ArrayList numbers = new ArrayList();
        Iterator iterator = tagged.iterator();

        while (iterator.hasNext())
        {
            ContactsLoader.Contact2 contact = (ContactsLoader.Contact2) iterator.next();
            numbers.add(Utils.digitsOnly(contact.phone.toString()));
        }

        return numbers;
    }

    @Override
    public Observable<CommissionModel> fetchContacts(CommissionModel model)
    {
        // Observable.just emits once, so combineLatest emits once for each result of the request.
        // onErrorResumeNext turns a failure in the stream into the untouched model, so subscribers
        // still get a value.
        return Observable.combineLatest(Observable.just(model.getConfig()),
                GetRegisteredUsersRequest.getRegisteredUsers(this.account, AppHolder.getApplication(), this.collectNormalizedNumbers(model.getConfig())),
                (contacts, users) -> applyFlags(model, contacts, users)
        ).onErrorResumeNext(Observable.just(model));
    }
}
