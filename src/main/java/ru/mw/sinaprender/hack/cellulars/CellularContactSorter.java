/*
 * Collects contacts into a set ordered by a custom comparator and returns them as a ContactList.
 * Contacts that share a contactId are ordered by name text. Others are ordered by a rank looked up
 * from their contactId, with higher rank first. A comparison that throws is reported and logged
 * instead of propagating.
 */
package ru.mw.sinaprender.hack.cellulars;

import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

import clipboard.contacts.SelectableItems;
import mobileservices.ErrorReporter;
import ru.mw.utils.ContactsLoader;
import ru.mw.utils.Utils;

public class CellularContactSorter implements SelectableItems {
    /**
     * Being a TreeSet, it drops an added contact that compares equal to one already present,
     * meaning the same contactId and the same name text.
     */
    private Set<ContactsLoader.Contact2> sortedPairs = new TreeSet<>(new ContactPairComparator());

    @Override
    public ContactsLoader.ContactList getItems() {
        return new ContactsLoader.ContactList(this.sortedPairs);
    }

    @Override
    public void addItem(ContactsLoader.Contact2 item) {
        this.sortedPairs.add(item);
    }

    public static class FailContactException extends Exception {
        public FailContactException(String s) {
            super(s);
        }
    }

    private class ContactPairComparator implements Comparator<ContactsLoader.Contact2> {
        @Override
        public int compare(ContactsLoader.Contact2 pair1, ContactsLoader.Contact2 pair2) {
            // Stays -1 when the comparison throws, after the failure has been reported.
            int res = -1;
            try {
                if (pair1.contactId == pair2.contactId) {
                    res = pair1.name.toString().compareTo(pair2.name.toString());
                } else if (rankOf(pair1.contactId) > rankOf(pair2.contactId)) {
                    res = -1;
                } else {
                    res = 1;
                }
            } catch (Exception e) {
                ErrorReporter.logError(new FailContactException("FAILED CONTACT PAIR: " + pair1.toString() + " / " + pair2.toString()));
                Utils.logThrowable(e);
            }
            return res;
        }

        /**
         * Three ids carry fixed ranks; every other id ranks -1, below all of them.
         */
        private int rankOf(int type) {
            switch (type) {
                case -3251:
                    return 4;
                case -1613:
                    return 2;
                case -1543:
                    return 3;
                default:
                    return -1;
            }
        }
    }
}
