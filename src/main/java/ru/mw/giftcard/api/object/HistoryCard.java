/*
 * One entry of the gift card history, mapped field by field to JSON keys. It holds a card link,
 * sender and recipient phone numbers, and two transaction ids. CardsHistory uses
 * transferTransactionId as its map key, so that id decides which entry survives when two entries
 * share it.
 */
package ru.mw.giftcard.api.object;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class HistoryCard {

    @JsonProperty("cardHref")
    private String cardHref;
    /**
     * Kept apart from transferTransactionId. Only the latter is used as a key in the CardsHistory
     * maps.
     */
    @JsonProperty("payCardTransactionId")
    private Long payCardTransactionId;
    /**
     * Phone numbers are held as Long, so any leading zeros or a plus sign are not kept.
     */
    @JsonProperty("recipientPhoneNumber")
    private Long recipientPhoneNumber;
    @JsonProperty("senderPhoneNumber")
    private Long senderPhoneNumber;
    /**
     * A null value here becomes the key "null" in the CardsHistory maps, and all such entries
     * collapse into one.
     */
    @JsonProperty("transferTransactionId")
    private Long transferTransactionId;

    @JsonProperty("cardHref")
    public String getCardHref() {
        return cardHref;
    }

    @JsonProperty("cardHref")
    public void setCardHref(String cardHref) {
        this.cardHref = cardHref;
    }

    @JsonProperty("payCardTransactionId")
    public Long getPayCardTransactionId() {
        return payCardTransactionId;
    }

    @JsonProperty("payCardTransactionId")
    public void setPayCardTransactionId(Long payCardTransactionId) {
        this.payCardTransactionId = payCardTransactionId;
    }

    @JsonProperty("recipientPhoneNumber")
    public Long getRecipientPhoneNumber() {
        return recipientPhoneNumber;
    }

    @JsonProperty("recipientPhoneNumber")
    public void setRecipientPhoneNumber(Long recipientPhoneNumber) {
        this.recipientPhoneNumber = recipientPhoneNumber;
    }

    @JsonProperty("senderPhoneNumber")
    public Long getSenderPhoneNumber() {
        return senderPhoneNumber;
    }

    @JsonProperty("senderPhoneNumber")
    public void setSenderPhoneNumber(Long senderPhoneNumber) {
        this.senderPhoneNumber = senderPhoneNumber;
    }

    @JsonProperty("transferTransactionId")
    public Long getTransferTransactionId() {
        return transferTransactionId;
    }

    @JsonProperty("transferTransactionId")
    public void setTransferTransactionId(Long transferTransactionId) {
        this.transferTransactionId = transferTransactionId;
    }

}
