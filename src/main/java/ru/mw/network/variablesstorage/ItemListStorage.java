/*
 * Gathers card-operation rows delivered through the CardsListener callback into an in-memory list.
 * Each onCardsLoaded call copies its arguments into a new ListItem and appends it, and getItems
 * returns that same list for display or sorting. ListItem orders itself newest date first, so
 * Collections.sort on the list puts recent entries on top. deleteUnlisted removes nothing, so the
 * list keeps every item delivered.
 */
package ru.mw.network.variablesstorage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.api.xml.GetCardsRequest.CardsListener;

public class ItemListStorage implements CardsListener {

    /**
     * Assigned once in the constructor and grown here by onCardsLoaded.
     */
    private List<ListItem> items;

    public ItemListStorage() {
        items = new ArrayList<ListItem>();
    }

    @Override
    public void onCardsLoaded(
        String transactionId
    ,   String recipient
    ,   String providerName
    ,   String status
    ,   Date   date
    ,   Money2 amount
    ,   boolean lastDay
    ) {
        ListItem itemModel = new ListItem();
        itemModel.setTransactionId(transactionId);
        itemModel.setRecipient(recipient);
        itemModel.setProviderName(providerName);
        itemModel.setStatus(status);
        itemModel.setDate(date);
        itemModel.setAmount(amount);
        // amount must be non-null: its currency is read to derive the numeric code stored in
        // count.
        itemModel.setCount(CurrencyUtils.getNumericCode(amount.getCurrency()));   //это не сумма, а валюта
        itemModel.setLastDay(lastDay);


        if (items != null) { //если массив изначально был ненулевой
           items.add(itemModel); //добавляем объекты с данными из входящего запроса
        }
    }

    @Override
    public void deleteUnlisted() {
    }

    /**
     * @return list of received items
     */
    public List<ListItem> getItems() {
        return items;
    }

    /**
     * One card operation row; setters that return ListItem can be chained, the others return
     * nothing.
     */
    public static class ListItem  implements  Comparable<ListItem>{

        private String transactionId;

        private String status;
        //валюта
        private Integer count;
        private Date   date;
        //имя провайдера
        private String providerName;


        private boolean lastDay;


        private Money2 amount;
        private String recipient;

        public String getTransactionId() {
            return transactionId;
        }

        public ListItem setTransactionId(final String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        /**
         * Compares the other item's date against this one, reversing natural order: a later date
         * gets a negative result against an earlier one, so it sorts first. Both dates must be
         * non-null, otherwise compareTo throws.
         */
        @Override
        public int compareTo(ListItem another) {
            return another.getDate().compareTo(this.getDate());
        }

        public Money2 getAmount() {
            return amount;
        }

        public String getRecipient() {
            return recipient;
        }

        public String getStatus() {
            return status;
        }

        public Integer getCount() {
            return count;
        }

        public Date getDate() {
            return date;
        }


        public void setAmount(Money2 amount) {
            this.amount = amount;
        }

        public void setRecipient(String recipient) {
            this.recipient = recipient;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public String getProviderName()
        {
            return providerName;
        }

        public void setProviderName(String providerName)
        {
            this.providerName = providerName;
        }

        public boolean isLastDay() {
            return lastDay;
        }

        public ListItem setLastDay(final boolean lastDay) {
            this.lastDay = lastDay;
            return this;
        }
    }

}
