/*
 * Loads contacts through two contact sources bound to the application context and an account, and
 * defines the contact model they emit. loadContacts returns the items of FavouritesSource with a
 * provider group id read from resources, while loadFavorites returns those of PhoneContactsSource.
 * Contact2 carries a name, phone, type label and optional icon. Its constructor fetches a photo
 * only for the LOADER_ID_PHONES id, and fromContactUri builds a contact from a single phone row
 * with a normalised number. ContactList is a plain ArrayList of Contact2.
 */
package ru.mw.utils;

import android.accounts.Account;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import clipboard.contacts.FavouritesSource;
import clipboard.contacts.PhoneContactsSource;

import ru.mw.R;

import rx.Observable;

public class ContactsLoader {
    public static final int LOADER_ID_RECENT = -9831;
    public static final int LOADER_ID_FAVORITES = -9832;
    public static final int LOADER_ID_CONTACTS = -3251;

    /**
     * Besides serving as a loader id, this is the only contactId for which Contact2 loads an icon.
     */
    public static final int LOADER_ID_PHONES = -1613;
    public static final int LOADER_ID_EMAILS = -1614;

    public static final int LOADER_ID_GROUPS = -1543;

    private Context context;
    private Account account;

    public ContactsLoader(Context context, Account account) {
        this.context = context.getApplicationContext();
        this.account = account;
    }

    public Observable<ContactList> loadContacts(final boolean hideMobilePhones) {
        return new FavouritesSource(context, account, hideMobilePhones)
                .setProviderId(context.getResources().getInteger(R.integer.providerGroupIDCell))
                .loadItems();
    }

    public Observable<ContactList> loadFavorites() {
        return new PhoneContactsSource(context, account).loadItems();
    }

    public static class Contact2 {
        static final String FAVORITE_TYPE = "CONTACT_FAVORITE";
        public final int contactId;
        public final String type;
        public CharSequence name;
        public CharSequence phone;
        public Drawable icon;
        private final Context context;
        private final long fetchId;

        /**
         * Concatenates the name, the phone passed through Utils.digitsOnly and the type label, in
         * that order.
         */
        public String getSearchKey() {
            return String.valueOf(Utils.firstNonNull(name, "")) + Utils.digitsOnly(Utils.firstNonNull(phone, "").toString()) + type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Contact2 contact2 = (Contact2) o;

            // Compares fetchId, contactId, type, name and phone, and ignores icon and context.
            // name and phone are CharSequences, so equality follows their own equals, and a String
            // never equals another CharSequence type holding the same text.
            if (fetchId != contact2.fetchId) return false;
            // Every constructor sets type to a non-null string, so in practice this check passes
            // only when both labels match.
            if (type != null && contact2.type != null && !type.equals(contact2.type)) return false;
            if (contactId != contact2.contactId) return false;
            if (name != null ? !name.equals(contact2.name) : contact2.name != null) return false;
            return phone != null ? phone.equals(contact2.phone) : contact2.phone == null;

        }

        @Override
        public int hashCode() {
            // Uses the same fields as equals, leaving out icon and context.
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + (phone != null ? phone.hashCode() : 0);
            result = 31 * result + (int) (fetchId ^ (fetchId >>> 32));
            result = 31 * result + (type != null ? type.hashCode() : 0);
            result = 31 * result + contactId;
            return result;
        }

        public Contact2(int id, String name, String phone, Context context, long fetchId) {
            this(id, name, phone, context, fetchId, 0);
        }

        public Contact2(int id, String name, String phone, Context context, long fetchId, int typeId) {
            this.name = name;
            this.phone = phone;
            this.context = context;
            this.fetchId = fetchId;
            this.contactId = id;
            // typeId is a string resource id; 0 selects the fixed FAVORITE_TYPE label.
            this.type = typeId != 0 ? context.getString(typeId) : FAVORITE_TYPE;

            if (id == LOADER_ID_PHONES) {
                InputStream input = null;
                try {
                    // Without READ_CONTACTS, or when the Data row for fetchId can't be opened,
                    // input stays null and the generic account drawable is used.
                    input = Utils.hasPermission(android.Manifest.permission.READ_CONTACTS) ? context.getContentResolver().openInputStream(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, fetchId)) : null;
                } catch (FileNotFoundException ignored) {

                }
                try {
                    if (input != null) {
                        this.icon = Drawable.createFromStream(input, null);
                    } else {
                        this.icon = ContextCompat.getDrawable(this.context, R.drawable.account);
                    }
                } catch (Exception e) {
                    // A decoding failure leaves the contact with no icon rather than the fallback
                    // drawable.
                    this.icon = null;
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } else {
                this.icon = null;
            }
        }

        /**
         * Reads only the first row; with a null cursor or no rows, both name and number are "".
         * The fetch id is always -1, so hasFetchId() is false for these contacts.
         */
        public static Contact2 fromContactUri(Uri contactUri, int contactId, Context context, int type) {
            String number = "";
            String name = "";
            Cursor cursor = context.getContentResolver().query(contactUri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("\\D+", "");
                        // After non-digits are stripped, an 11-digit number starting with 8 gets
                        // +7 in place of the 8, e.g. "8 (912) 345-67-89" becomes "+79123456789";
                        // any other number gets a leading '+', e.g. "79123456789" becomes
                        // "+79123456789".
                        if (number.length() == 11 && number.charAt(0) == '8') {
                            number = "+7" + number.substring(1);
                        } else if (!number.startsWith("+")) {
                            number = "+" + number;
                        }
                        name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            }

            return new Contact2(contactId, name, number, context, -1L, type);
        }

        /**
         * Both -1 and -2 count as having no fetch id.
         */
        boolean hasFetchId() {
            return fetchId != -2 && fetchId != -1;
        }

        @Override
        public String toString() {
            return "Contact{" +
                    "name=" + name +
                    ", phone=" + phone +
                    ", icon=" + icon +
                    ", mContext=" + context +
                    ", fetchId=" + fetchId +
                    ", type='" + type + '\'' +
                    ", id=" + contactId +
                    '}';
        }
    }

    public static class ContactList extends ArrayList<Contact2> {
        public ContactList() {
        }

        public ContactList(Collection<? extends Contact2> items) {
            super(items);
        }
    }
}
