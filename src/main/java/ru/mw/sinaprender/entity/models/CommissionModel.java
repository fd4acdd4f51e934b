/*
 * Pairs a contact-list config with a list of CommissionItem entries, each wrapping one
 * ContactsLoader.Contact2 and an active flag. Both start as new empty objects, but the setters
 * replace them by reference, so null can be stored. Item equality and hashing combine the wrapped
 * contact with the flag, so the same contact with a different flag counts as a different item.
 */
package ru.mw.sinaprender.entity.models;

import java.util.ArrayList;

import ru.mw.utils.ContactsLoader;

public class CommissionModel {


    private ContactsLoader.ContactList config = new ContactsLoader.ContactList();
    private ArrayList<CommissionItem> items = new ArrayList<>();

    public ContactsLoader.ContactList getConfig() {
        return config;
    }

    public ArrayList<CommissionItem> getItems() {
        return items;
    }

    public void setConfig(ContactsLoader.ContactList config) {
        this.config = config;
    }

    public void setItems(ArrayList<CommissionItem> items) {
        this.items = items;
    }

    public static class CommissionItem {
        ContactsLoader.Contact2 amount;
        boolean active;

        /**
         * The one-argument form starts the item inactive.
         */
        public CommissionItem(ContactsLoader.Contact2 amount) {
            this.amount = amount;
            active = false;
        }

        /**
         * Joins name, phone text and contact id with no separator; a null amount or null phone
         * throws NullPointerException.
         */
        public String describe() {
            return getAmount().name + getAmount().phone.toString() +
                    getAmount().contactId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CommissionItem that = (CommissionItem) o;

            // equals is called on amount directly, so amount must be non-null; items match only
            // when both the flag and the contacts agree.
            return active == that.active && amount.equals(that.amount);

        }

        @Override
        public int hashCode() {
            int result = amount.hashCode();
            // Mixes in the flag with the 31 multiplier over the same two fields equals compares,
            // so equal items hash alike.
            result = 31 * result + (active ? 1 : 0);
            return result;
        }

        public CommissionItem(ContactsLoader.Contact2 amount, boolean active) {
            this.amount = amount;
            this.active = active;
        }

        @Override
        public CommissionItem clone(){
            // Shallow copy: the new item refers to the same Contact2 object, so edits to that
            // contact show through both items.
            return new CommissionItem(amount,active);
        }

        public ContactsLoader.Contact2 getAmount() {
            return amount;
        }

        public boolean isActive() {
            return active;
        }

        public void setAmount(ContactsLoader.Contact2 amount) {
            this.amount = amount;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }
}
