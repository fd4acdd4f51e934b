/*
 * Supplies phone contacts as RxJava observables of ContactsList batches, drawn from two sources.
 * One is saved favourites whose provider matches the phone provider, read from the favourites
 * cache; the other is numbers in the device contacts provider. Each Contact builds its label and
 * photo in its constructor. Both methods subscribe on the io scheduler and deliver on the Android
 * main thread, so cursor reads and photo loading run off the main thread. Numbers from both
 * sources pass through the shared PhoneFormatter.
 */
package ru.mw.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import ru.mw.R;
import ru.mw.repositories.favourites.FavouritesDataStoreFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContactsFetcher {


    public static class ContactsList extends ArrayList<Contact> {
        ContactsList() {
        }

        ContactsList(Collection<? extends Contact> collection) {
            super(collection);
        }
    }

    public static class Contact {
        public final String name;
        public final String phone;
        public final int contactId;
        private final Context context;
        private final long photoId;
        public final Drawable photo;
        public final String typeLabel;

        protected Contact(int contactId, String name, String phone, Context context, long photoId) {
            this(contactId, name, phone, context, photoId, 0);
        }

        protected Contact(int contactId, String name, String phone, Context context, long photoId, int phoneType) {
            this.name = name;
            this.phone = phone;
            this.context = context;
            this.photoId = photoId;
            this.contactId = contactId;
            // phoneType is a string resource id, not the raw provider type; 0 selects the
            // "CONTACT_FAVORITE" label.
            typeLabel = phoneType != 0 ? context.getString(phoneType) : "CONTACT_FAVORITE";
            // A contactId of -1543 leaves photo null and skips the content resolver; otherwise the
            // photo is read by photoId, and if the stream cannot be opened the default contact
            // picture is used.
            if (contactId != -1543) {
                InputStream photoInputStream = null;
                try {
                    photoInputStream = this.context.getContentResolver().openInputStream(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, this.photoId));
                } catch (FileNotFoundException ignore) {
                }
                if (photoInputStream != null) {
                    photo = Drawable.createFromStream(photoInputStream, null);
                    try {
                        photoInputStream.close();
                    } catch (IOException ignore) {
                    }
                } else photo = this.context.getResources().getDrawable(R.drawable.ic_contact_list_default_photo);
            } else photo = null;
        }

        boolean isPhoneContact() {
            // Entries built with photoId -2, as getFavouriteContacts creates them, report false.
            return photoId != -2;
        }
    }

    private final PhoneNumbersAdapter.PhoneFormatter phoneFormatter;
    private Account account;
    private Context context;

    public ContactsFetcher(Context context) {
        this.context = context.getApplicationContext();
        // Requires at least one account of type "ru.mw.account"; with none, indexing [0] throws
        // and no fetcher is built.
        account = AccountManager.get(this.context).getAccountsByType("ru.mw.account")[0];
        phoneFormatter = new PhoneNumbersAdapter.PhoneFormatter(context);
    }

    public Observable<ContactsList> getFavouriteContacts(boolean skipFavourites) {
        // With skipFavourites set, the result completes at once with no lists.
        if (skipFavourites) return Observable.empty();
        Observable<ContactsList> fav = FavouritesDataStoreFactory.create(context, account, true).getCache()
                .flatMap(new Func1<Cursor, Observable<ContactsList>>() {
                    @Override
                    public Observable<ContactsList> call(final Cursor cursor) {
                        return Observable.create(new Observable.OnSubscribe<ContactsList>() {
                            @Override
                            public void call(Subscriber<? super ContactsList> subscriber) {
                                int phoneFavoriteType = context.getResources().getInteger(R.integer.root_provider_phone);
                                ContactsList favourite = new ContactsList();
                                // Rows are filtered by root_provider_id equal to the
                                // root_provider_phone integer resource. Each match becomes one
                                // Contact with contactId -1543 and photoId -2, so it carries no
                                // photo and isPhoneContact is false. All matches go out in a
                                // single list, after which the cursor is closed.
                                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                                    long aLong = cursor.getLong(cursor.getColumnIndex("root_provider_id"));
                                    if (aLong == phoneFavoriteType) {
                                        String phRaw = cursor.getString(cursor.getColumnIndex("payment_account"));
                                        String phText = phoneFormatter.format(phRaw);
                                        String title = cursor.getString(cursor.getColumnIndex("title"));
                                        favourite.add(new Contact(-1543, title, phText, context, -2l));
                                    }
                                }
                                subscriber.onNext(favourite);
                                cursor.close();
                                subscriber.onCompleted();
                            }
                        });
                    }
                });
        return fav.ॱˊ().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ContactsList> getPhoneContacts() {
        // defer runs the contacts query anew for each subscriber rather than once when the
        // observable is built.
        Observable<ContactsList> contacts = Observable.defer(new Func0<Observable<ContactsList>>() {
            @Override
            public Observable<ContactsList> call() {
                return Observable.create(new Observable.OnSubscribe<ContactsList>() {
                    @Override
                    public void call(Subscriber<? super ContactsList> subscriber) {
                        try {
                            // Column order matters: indexes 0 to 4 below read name, number, photo
                            // id, phone type and contact id in that order; rows come sorted by
                            // display name ascending.
                            Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    new String[]{"display_name", "data1", ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.TYPE
                                            , ContactsContract.CommonDataKinds.Phone.CONTACT_ID}, null, null, "display_name ASC");
                            // A null cursor ends the stream with an error rather than completing
                            // it.
                            if (cursor == null) subscriber.onError(new RuntimeException("cursor is null"));
                            else {
                                try {
                                    ContactsList phoneContacts = new ContactsList();
                                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                                        phoneContacts.add(new Contact(cursor.getInt(4), cursor.getString(0), phoneFormatter.format(cursor.getString(1)),
                                                context, cursor.getLong(2), ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(cursor.getInt(3))));
                                        // contacts are emitted in batches of ten
                                        if (phoneContacts.size() % 10 == 0) {
                                            // A copy is emitted because the working list is
                                            // cleared and refilled; with 23 rows the subscriber
                                            // gets lists of 10, 10 and 3.
                                            subscriber.onNext(new ContactsList(phoneContacts));
                                            phoneContacts.clear();
                                        }
                                    }
                                    // The remainder is emitted as the working list itself since it
                                    // is not reused; an empty provider completes without any
                                    // onNext.
                                    if (phoneContacts.size() != 0) subscriber.onNext(phoneContacts);
                                    subscriber.onCompleted();
                                } catch (Exception e) {
                                    // A failure while reading rows ends the stream with onError;
                                    // the cursor is still closed on the next line because the
                                    // exception is caught here.
                                    subscriber.onError(e);
                                }
                                cursor.close();
                            }
                        } catch (SecurityException e) { // no access to contacts: complete without results
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        });
        return contacts.ॱˊ().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
