/*
 * Collects card history entries from QvcCardsCallback into HistoryItem objects tied to one card
 * product. Each onCardsReceived call copies its arguments into a new item, stamps it with the
 * product given to the constructor and appends it; deleteUnlisted then sorts the list newest sort
 * date first. getItems returns that same list, so callers see the order set by the last sort.
 */
package ru.mw.network.variablesstorage;

import android.accounts.Account;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.api.xml.QvcCardsRequest.CardProduct;
import ru.mw.qiwiwallet.networking.network.api.xml.QvcCardsRequest.QvcCardsCallback;

public class TransferHistoryStorage implements QvcCardsCallback {


    /**
     * Replaced by a new list in the constructor, so it is never null once the object exists.
     */
    private List<HistoryItem> items = null;

    /**
     * Set as owner on every item built here; equals and hashCode of the items use it.
     */
    private CardProduct owner;

    public TransferHistoryStorage(Account acc, Context context, CardProduct cardProduct){
        this.owner = cardProduct;
        items = new ArrayList<HistoryItem>();
    }

    @Override
    public void onCardsReceived(Long id, String reference, String title, String paymentAccount,
                                String providerName, String statusCode, String payee, String extras,
                                String statusReason, String note, Integer errorCode, Date createdDate,
                                Date sortDate, Date paidDate,String statusMessage) {
        // A fresh item per call, so repeated entries are kept as separate items.
        HistoryItem it = new HistoryItem();

        it.setOwner(owner);
        it.setId(id);
        it.setReference(reference);
        it.setTitle(title);
        it.setPaymentAccount(paymentAccount);
        it.setProviderName(providerName);
        it.setStatus(statusCode);
        it.setPayee(payee);
        it.setExtras(extras);
        it.setStatusReason(statusReason);
        it.setNote(note);
        it.setErrorCode(errorCode);
        it.setStatusMessage(statusMessage);

        // Null dates are skipped, leaving the item's field at its null default.
        if(createdDate != null){
            it.setCreatedDate(createdDate);
        }
        if(sortDate != null){
            it.setSortDate(sortDate);
        }
        if(paidDate != null){
            it.setPaidDate(paidDate);
        }

        items.add(it);
    }

    @Override
    public void deleteUnlisted() {
        // Every item must have a non-null sort date, otherwise the comparison throws during
        // sorting.
        Collections.sort(items);
    }

    public List<HistoryItem> getItems() {
        return items;
    }

    /**
     * One history entry; identity for equals and hashCode rests on owner, id and reference only,
     * while the other fields are plain data.
     */
    public static class HistoryItem  implements Comparable<HistoryItem> {

        Long id = null;
        String reference = null;
        String title = null;
        String providerName = null;
        String status = null;
        String paymentAccount = null;
        String payee = null;
        String note = null;
        String extras = null;
        String statusReason = null;
        Integer errorCode = null;
        Date createdDate = null;
        Date paidDate = null;
        Date sortDate = null;
        /**
         * Starts as "empty" rather than null; onCardsReceived overwrites it with whatever status
         * message arrives, null included.
         */
        String statusMessage = "empty";

        String label = null;

        CardProduct owner;

        Money2 amount = null;
        String memo = null;

        public Money2 getAmount() {
            return amount;
        }

        public void setAmount(Money2 amount) {
            this.amount = amount;
        }


        /**
         * Reverses natural date order: an item whose sort date is later gets a negative result, so
         * Collections.sort places it first.
         */
        @Override
        public int compareTo(HistoryItem another) {
            return another.getSortDate().compareTo(this.getSortDate());
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Subclasses never match, since the runtime classes must be identical.
            if (o == null || getClass() != o.getClass()) return false;

            HistoryItem that = (HistoryItem) o;

            // A non-null owner must be the very same object as the other's owner, compared by
            // reference rather than equals.
            if (owner != null && owner != that.owner) return false;
            // A non-null id must equal the other's id; a null id on this side skips the check.
            if (id != null && !id.equals(that.id)) return false;

            // Reference decides last: it must be non-null and equal, so two distinct items with
            // null references are never equal, even when all else matches.
            return reference != null && reference.equals(that.reference);
        }

        @Override
        public int hashCode() {
            // Mixes owner, id and reference with the usual multiply-by-31 step, treating null as
            // 0; for example, null owner and id with reference hash h give 0, then 0, then h.
            int result = owner != null ? owner.hashCode() : 0;
            result = 31 * result + (id != null ? id.hashCode() : 0);
            result = 31 * result + (reference != null ? reference.hashCode() : 0);
            return result;
        }

        public Long getId() {
            return id;
        }

        public String getReference() {
            return reference;
        }

        public String getTitle() {
            return title;
        }

        public String getProviderName() {
            return providerName;
        }

        public String getStatus() {
            return status;
        }

        public String getPaymentAccount() {
            return paymentAccount;
        }

        public String getPayee() {
            return payee;
        }

        public String getNote() {
            return note;
        }

        public String getExtras() {
            return extras;
        }

        public String getStatusReason() {
            return statusReason;
        }

        public Integer getErrorCode() {
            return errorCode;
        }

        public Date getCreatedDate() {
            return createdDate;
        }

        public Date getPaidDate() {
            return paidDate;
        }

        public Date getSortDate() {
            return sortDate;
        }

        public String getLabel() {
            return label;
        }

        public String getStatusMessage() {
            return statusMessage;
        }
        public void setId(Long id) {
            this.id = id;
        }

        public void setReference(String reference) {
            this.reference = reference;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setPaymentAccount(String paymentAccount) {
            this.paymentAccount = paymentAccount;
        }

        public void setPayee(String payee) {
            this.payee = payee;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setExtras(String extras) {
            this.extras = extras;
        }

        public void setStatusReason(String statusReason) {
            this.statusReason = statusReason;
        }

        public void setErrorCode(Integer errorCode) {
            this.errorCode = errorCode;
        }

        public void setCreatedDate(Date createdDate) {
            this.createdDate = createdDate;
        }

        public void setPaidDate(Date paidDate) {
            this.paidDate = paidDate;
        }

        public void setSortDate(Date sortDate) {
            this.sortDate = sortDate;
        }

        /**
         * Returns this so the call can be chained.
         */
        public HistoryItem setLabel(final String label) {
            this.label = label;
            return this;
        }

        public void setStatusMessage(String statusMessage) {
            this.statusMessage = statusMessage;
        }


        public CardProduct getOwner() {
            return owner;
        }

        public void setOwner(CardProduct owner) {
            this.owner = owner;
        }
    }
}
