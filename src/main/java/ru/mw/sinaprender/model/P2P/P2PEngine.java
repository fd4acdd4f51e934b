/*
 * Holds the payment contact list and filters it by search text. syncContacts loads contacts from
 * every added plugin, keeps new ones that have a valid phone, adds them to the contact store and
 * rebuilds the model's items. search normalizes a query and pushes it to queryRelay, and
 * observeResults filters the current items for each query and bolds the match. Storing and
 * filtering both run on one single-thread scheduler, so they never overlap. observeModel passes
 * the same model to every added P2PSource.
 */
package ru.mw.sinaprender.model.P2P;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import ru.mw.utils.AppHolder;
import ru.mw.utils.ContactsLoader;
import ru.mw.utils.Utils;
import ru.mw.utils.formatting.AccountFormatter;
import ru.mw.sinaprender.entity.models.CommissionModel;

import clipboard.contacts.PaymentItemSource;
import clipboard.contacts.SelectableItems;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class P2PEngine
{
    private CommissionModel  model;
    /**
     * Maps the search key of every stored contact to that contact and is used to skip plugin
     * contacts already seen. Entries are added but never removed here.
     */
    private HashMap<String, ContactsLoader.Contact2> contactsByKey = new HashMap<>();
    private List<P2PSource> sources = new ArrayList();
    private List<PaymentItemSource> plugins = new ArrayList();
    private SelectableItems contactStore;
    private final Scheduler workerScheduler;
    /**
     * An executor with one thread, so queued query filtering and contact storage run one at a
     * time, in order.
     */
    private final Scheduler singleThreadScheduler;
    /**
     * A hot relay, so subscribers receive only the queries pushed after they subscribe.
     */
    private PublishSubject<String> queryRelay;
    private AccountFormatter phoneFormatter;
    /**
     * One bold span shared by every highlight. removeSpan on this same object therefore clears any
     * earlier highlight that was copied into a new string.
     */
    private StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);


    public static final String ENGINE_TAG = "P2P_ENGINE";

    public P2PEngine(SelectableItems contactStore, AccountFormatter phoneFormatter)
    {
        this.contactStore = contactStore;
        model = new CommissionModel();
        workerScheduler = Schedulers.newThread();
        singleThreadScheduler =  Schedulers.from(Executors.newSingleThreadExecutor());
        queryRelay = PublishSubject.create();
        this.phoneFormatter = phoneFormatter;
    }

    /**
     * An empty query keeps every item with its highlight cleared. Otherwise an item is kept when
     * its phone text, or its lower-cased name with ё read as е, contains the query. For example,
     * the query "ann" keeps a contact named "Anna", because "anna" contains it.
     */
    private List<CommissionModel.CommissionItem> filterContacts(String query)
    {
        ArrayList list = new ArrayList();
        Iterator iterator = getModel().getItems().iterator();

        while (iterator.hasNext())
        {
            CommissionModel.CommissionItem item = (CommissionModel.CommissionItem) iterator.next();
            if (!TextUtils.isEmpty(query) && (item.getAmount().phone.toString().contains(query) || item.getAmount().name.toString().toLowerCase().replaceAll("ё", "е").contains(query)))
            {
                list.add(this.highlightMatch(item, query));
            }
            else if (TextUtils.isEmpty(query))
            {
                list.add(this.highlightMatch(item, query));
            }
        }

        return list;
    }

    private Boolean isNewPhoneContact(ContactsLoader.Contact2 contact)
    {
        // A contact counts as new only when its whole phone text matches Android's phone pattern
        // and its search key is not yet in contactsByKey.
        return Pattern.matches(Patterns.PHONE.pattern(), contact.phone.toString()) && !this.contactsByKey.containsKey(contact.getSearchKey());
    }

    private Observable storeContacts(ContactsLoader.ContactList contacts)
    {
        // The config is replaced by the given list, so the model reflects the last sync.
        this.model.setConfig(contacts);
        Iterator iterator = contacts.iterator();

        while (iterator.hasNext())
        {
            ContactsLoader.Contact2 contact = (ContactsLoader.Contact2) iterator.next();
            // When two contacts share a search key, the later one overwrites the earlier one in
            // the map.
            this.contactsByKey.put(contact.getSearchKey(), contact);
        }

        ArrayList<CommissionModel.CommissionItem> items = new ArrayList();
        iterator = contacts.iterator();

        while (iterator.hasNext())
        {
            ContactsLoader.Contact2 contact = (ContactsLoader.Contact2) iterator.next();
            CommissionModel.CommissionItem commissionItem = new CommissionModel.CommissionItem(contact);

            // clears highlighting left on the contact by an earlier search
            highlightMatch(commissionItem, "");
            items.add(commissionItem);
        }

        // The item list is replaced as a whole on the single-thread scheduler, so filterContacts
        // always sees a complete old or new list.
        this.model.setItems(items);

        return Observable.just(this.model);
    }

    public Observable<List<CommissionModel.CommissionItem>> observeResults()
    {
        // The map runs on the single-thread scheduler, after any storeContacts call already queued
        // there.
        return queryRelay.observeOn(singleThreadScheduler).map(s -> filterContacts(s));
    }

    public boolean hasPlugin(Class<? extends PaymentItemSource> clazz)
    {
        // Only the exact class matches; a subclass of clazz does not count.
        for (PaymentItemSource plugin : this.plugins) if (plugin.getClass() == clazz) return true;

                return false;
    }

    public Observable<CommissionModel> syncContacts()
    {
        final SelectableItems store = getContactStore();

        // Nothing loads until something subscribes. Each plugin's loadItems emits lists that
        // flatMap flattens into single contacts, subscribeOn runs this loading on a new thread,
        // and storage then moves to the single-thread scheduler.
        return Observable.from(this.plugins)
                .flatMap(new Func1<PaymentItemSource, Observable<? extends ContactsLoader.Contact2>>() {
                    @Override
                    public Observable<? extends ContactsLoader.Contact2> call(PaymentItemSource plugin) {
                        return plugin.loadItems().flatMap(Observable::from);
                    }
                })
                .filter(contact -> this.isNewPhoneContact(contact))
                .collect(() -> copyOf(store), (items, item) -> items.addItem(item))
                .map(SelectableItems::getItems)
                .observeOn(this.singleThreadScheduler)
                .flatMap(contacts -> storeContacts(contacts))
                .subscribeOn(this.workerScheduler);
    }

    public CommissionModel.CommissionItem highlightMatch(CommissionModel.CommissionItem commissionItem, String query)
    {
        // The contact is edited in place: its phone and name are replaced with new spannable
        // copies and then wrapped in a new item that keeps the same active flag.
        ContactsLoader.Contact2 contact = commissionItem.getAmount();
        String name = commissionItem.getAmount().name.toString().toLowerCase().replaceAll("ё", "е");
        String phone = commissionItem.getAmount().phone.toString();

        if (!TextUtils.isEmpty(query)) {
            // For example, the phone "900 123 45" with the query "123" gives indexOf 4, so the
            // bold covers characters 4 to 7. Only the first occurrence is bolded.
            if (phone.contains(query)) {
                SpannableString spannableString = new SpannableString(commissionItem.getAmount().phone);
                spannableString.setSpan(boldSpan, phone.indexOf(query), phone.indexOf(query) + query.length(), 0);
                contact.phone = spannableString;
            }
            else {
                SpannableString newS = new SpannableString(commissionItem.getAmount().phone);
                // A new SpannableString copies the spans of its source, so removing the shared
                // bold span clears an earlier match.
                newS.removeSpan(boldSpan);
                contact.phone = newS;
            }

            if (name.contains(query)) {
                SpannableString  spannableString = new SpannableString(commissionItem.getAmount().name);
                // The indexes come from the lower-cased, ё-normalized name but are applied to the
                // original name text.
                spannableString.setSpan(boldSpan, name.indexOf(query), name.indexOf(query) + query.length(), 0);
                contact.name = spannableString;
            }
            else {
                SpannableString  spannableString = new SpannableString(commissionItem.getAmount().name);
                spannableString.removeSpan(boldSpan);
                contact.name = spannableString;
            }
        } else {
            SpannableString spannableString = new SpannableString(commissionItem.getAmount().phone);
            spannableString.removeSpan(boldSpan);
            contact.phone = spannableString;

            SpannableString  newS = new SpannableString(commissionItem.getAmount().name);
            newS.removeSpan(boldSpan);
            contact.name = newS;
        }

        return new CommissionModel.CommissionItem(contact, commissionItem.isActive());
    }

    public void search(String query)
    {
        // Numeric phone input goes through phoneFormatter so it can be compared with the stored
        // phone text. Other input is lower-cased with ё turned into е, the same normalization
        // filterContacts applies to names.
        if (Utils.isNumericPhone(query))
        {
            query = phoneFormatter.format(query);
        } else {
            query = query.toLowerCase().replaceAll("ё", "е");
        }

        queryRelay.onNext(query);
    }

    private ContactsLoader.Contact2 createDummyContact()
    {
        ContactsLoader.Contact2 autoThankInfo =
                new ContactsLoader.Contact2(-1, "dummy", "", AppHolder.getApplication(), -1614L);

        return autoThankInfo;
    }

    private static SelectableItems copyOf(SelectableItems items)
    {
        return items;
    }

    private Observable fetchFrom(P2PSource source)
    {
        return source.fetchContacts(this.model);
    }

    public P2PEngine addPlugin(PaymentItemSource source)
    {
        // Returns this so that calls can be chained.
        this.plugins.add(source);

        return this;
    }

    public P2PEngine addSource(P2PSource source)
    {
        this.sources.add(source);

        return this;
    }

    public CommissionModel getModel()
    {
        return model;
    }

    public SelectableItems getContactStore()
    {
        return contactStore;
    }

    public Observable<CommissionModel> observeModel()
    {
        // Every source receives the same model instance, and flatMap merges their results, so
        // emissions can arrive in any order.
        return Observable.from(this.sources)
                .flatMap(source -> fetchFrom(source));
    }


}
