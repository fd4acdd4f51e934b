/*
 * Collects virtual cards from a response. Each addCard call turns the money amount into a plain
 * decimal string and a numeric currency code and appends a QVVCard, and getCards returns the list.
 */
package ru.mw.network.variablesstorage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money;
import ru.mw.qiwiwallet.networking.network.api.xml.QiwiVisaVirtualCardsRequest;

/**
 * Collects virtual cards in arrival order. deleteStaleRows does not sort them, even though QVVCard is
 * Comparable.
 */
public class QiwiVisaVirtualCardsResponseVariablesStorage implements QiwiVisaVirtualCardsRequest.QiwiVisaVirtualCardsResponseVariables{

    private List<QVVCard> cards = new ArrayList<QVVCard>();

    /**
     * compareTo casts its raw argument to QVVCard and orders cards by expiry date, latest first.
     */
    public static class QVVCard implements Comparable{
        private String cardNumber;
        private String cardName;
        private String cardType;
        private String amount;
        private Date expiryDate;
        private Integer currencyCode;

        public QVVCard(){
        }

        @Override
        public int compareTo(Object arg) {
            return compareByExpiryDate((QVVCard) arg);
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getAmount() {
            return amount;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getCardType(){
            return cardType;
        }

        public void setCardType(String cardType){
            this.cardType = cardType;
        }

        public Date getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(Date date) {
            this.expiryDate = date;
        }

        public String getCardName(){
            return cardName;
        }

        public void setAmount(String amount){
            this.amount = amount;
        }

        public Integer getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(Integer currencyCode) {
            this.currencyCode = currencyCode;
        }

        /**
         * Returns other.compareTo(this), so the later expiry sorts first. Example: this card
         * expires in May and the other in March, so the call is March.compareTo(May), which is
         * negative and puts this card first. A null date on either card throws
         * NullPointerException.
         */
        public int compareByExpiryDate(QVVCard qvvCard){
            return qvvCard.getExpiryDate().compareTo(this.getExpiryDate());
        }

    }

    @Override
    public void addCard(String pan, String customName, String state, Date grantDate, Money amount) {
            QVVCard qvvCard = new QVVCard();
            qvvCard.setCardNumber(pan);
            qvvCard.setCardName(customName);
            qvvCard.setCardType(state);
            // grantDate becomes the expiry date, which is the date compareByExpiryDate sorts on.
            qvvCard.setExpiryDate(grantDate);
            // amount must be non-null. toPlainString avoids exponent notation, so a BigDecimal of
            // 1E+3 is stored as "1000".
            qvvCard.setAmount(amount.getSum().toPlainString());
            qvvCard.setCurrencyCode(CurrencyUtils.getNumericCode(amount.getCurrency()));
        if(cards != null){
            cards.add(qvvCard);
        }
    }

    @Override
    public void deleteStaleRows() {
    }

    public List<QVVCard> getCards(){
        return cards;
    }

}
