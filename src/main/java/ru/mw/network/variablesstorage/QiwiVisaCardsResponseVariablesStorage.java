/*
 * Builds an in-memory list of cards from a cards response. The caller invokes addCard once per
 * card, and addCard copies its arguments into a QiwiCard tagged with the card type given to the
 * constructor. deleteStaleRows then sorts the list, and getCards returns it.
 */
package ru.mw.network.variablesstorage;

import android.accounts.Account;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.mw.qiwiwallet.networking.network.api.xml.QiwiVisaCardsRequest;

/**
 * Collects cards from the response and sorts them in deleteStaleRows by last-used date, with the latest
 * first.
 */
public class QiwiVisaCardsResponseVariablesStorage implements QiwiVisaCardsRequest.QiwiVisaCardsResponseVariables{

    private QiwiVisaCardsRequest.CardType cardType;
    /**
     * The constructor sets this to a new list, so it is non-null for every instance.
     */
    private List<QiwiCard> cards = null;

    public QiwiVisaCardsResponseVariablesStorage(Account account, Context context, QiwiVisaCardsRequest.CardType cardType){
        this.cardType = cardType;
        cards = new ArrayList<>();
    }
    
    /**
     * compareTo casts its raw argument, so comparing against another type throws
     * ClassCastException. A card with a null lastUsedDate sorts after cards that have one.
     */
    public static class QiwiCard implements Comparable{
        QiwiVisaCardsRequest.CardType cardType;
        Long cardId = null;
        String pan = null;
        String alias = null;
        String validThru = null;
        String status = null;
        String design = null;
        String customName = null;
        String blockReason = null;
        String holder = null;
        String token = null;
        Integer position = null;
        Date issueDate = null;
        Date endDate = null;
        Date lastUsedDate = null;
        /**
         * Defaults to "empty", but addCard always calls setState, so cards built there hold
         * lkBlocked, even when it is null.
         */
        String state = "empty";


        @Override
        public int compareTo(Object arg) {
            return compareByLastUsed((QiwiCard) arg);
        }

        public void setCardType(QiwiVisaCardsRequest.CardType cardType) {
            this.cardType = cardType;
        }

        public Long getCardId() {
            return cardId;
        }

        public void setCardId(Long cardId) {
            this.cardId = cardId;
        }

        public String getPan() {
            return pan;
        }

        public void setPan(String pan) {
            this.pan = pan;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getValidThru() {
            return validThru;
        }

        public void setValidThru(String validThru) {
            this.validThru = validThru;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDesign() {
            return design;
        }

        public void setDesign(String design) {
            this.design = design;
        }

        public String getCustomName() {
            return customName;
        }

        public void setCustomName(String customName) {
            this.customName = customName;
        }

        public String getBlockReason() {
            return blockReason;
        }

        public void setBlockReason(String blockReason) {
            this.blockReason = blockReason;
        }

        public String getHolder() {
            return holder;
        }

        public void setHolder(String holder) {
            this.holder = holder;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public Integer getPosition() {
            return position;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }

        public Date getIssueDate() {
            return issueDate;
        }

        public void setIssueDate(Date issueDate) {
            this.issueDate = issueDate;
        }

        public Date getEndDate() {
            return endDate;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        public Date getLastUsedDate() {
            return lastUsedDate;
        }

        public void setLastUsedDate(Date lastUsedDate) {
            this.lastUsedDate = lastUsedDate;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * Returns other.compareTo(mine), which reverses the natural Date order. Example: if this
         * card was last used on day 2 and the other card on day 1, the result is negative, so this
         * card sorts first. When exactly one date is null, the card with the null date gets 1 in
         * its own comparison, and two null dates compare equal.
         */
        public int compareByLastUsed(QiwiCard qiwiCard){
            Date other = qiwiCard.getLastUsedDate();
            Date mine = this.getLastUsedDate();
            if (other == null || mine == null) {
                return other == mine ? 0 : (mine == null ? 1 : -1);
            }
            return other.compareTo(mine);
        }
    }

    /**
     * Arguments map by position, not by name: validThru fills design, stateCode fills validThru,
     * state fills status, stateDetail fills customName, validThruDetail fills holder,
     * embossingName fills token, embossingInfo fills blockReason and SortPriority fills position.
     */
    @Override
    public void addCard(Long cardId, String pan, String alias, String validThru, String stateCode, String state, String stateDetail, String validThruDetail, String embossingName, String embossingInfo, Integer SortPriority, Date regisrtationDate, Date regStatusDetail, Date validTo, String lkBlocked) {
        // Each call makes a fresh QiwiCard, and repeated cardIds are not merged, so every call
        // adds one entry.
        QiwiCard card = new QiwiCard();
        card.setCardType(cardType);
        card.setCardId(cardId);
        card.setPan(pan);
        card.setAlias(alias);
        card.setDesign(validThru);
        card.setValidThru(stateCode);
        card.setStatus(state);
        card.setCustomName(stateDetail);
        card.setHolder(validThruDetail);
        card.setToken(embossingName);
        card.setBlockReason(embossingInfo);
        card.setPosition(SortPriority);
        card.setState(lkBlocked);
        // Null dates leave the fields null. A missing regStatusDetail leaves lastUsedDate null,
        // and deleteStaleRows sorts such a card after the dated ones.
        if(regisrtationDate != null)
            card.setIssueDate(regisrtationDate);
        if(regStatusDetail != null)
            card.setLastUsedDate(regStatusDetail);
        if(validTo != null)
            card.setEndDate(validTo);
        cards.add(card);

    }

    /**
     * Collections.sort is a stable sort, so cards with equal lastUsedDate values, or with both
     * dates null, keep the order in which addCard received them.
     */
    @Override
    public void deleteStaleRows() {
        // Sorts in place. getCards returns this same list, so the order holds only after deleteStaleRows
        // has run.
        Collections.sort(cards);
    }

    /**
     * Returns the live list, so a read before deleteStaleRows sees cards in arrival order.
     */
    public List<QiwiCard> getCards(){
        return cards;
    }
}
