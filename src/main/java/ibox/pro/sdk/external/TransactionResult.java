package ibox.pro.sdk.external;

import ibox.pro.sdk.external.entities.CardLink;
import ibox.pro.sdk.external.entities.LinkedCard2;
import ibox.pro.sdk.external.entities.SubscriptionHolder;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Transaction result information
 */
public final class TransactionResult implements Serializable {

    /**
     * Explicit id: changing it makes previously serialized results fail to deserialize.
     */
    private static final long serialVersionUID = 610843875195884412L;

    private SubscriptionHolder transaction;
    private CardLink receipt;
    private String message;
    private boolean success;

    private LinkedCard2 card;
    private String invoice;
    private String reference;
    private String number;
    private HashMap<String, String> extras;

    /**
     * Returns transaction number
     * @return Id of the associated transaction, or the assigned number if there is none
     */
    public String getNumber() {
        // The transaction's id takes precedence. The number from withNumber is used only while no
        // transaction is attached.
        return transaction == null ? number : transaction.getId();
    }

    /**
     * Returns invoice id
     * @return Invoice id
     */
    public String getInvoice() {
        return invoice;
    }

    /**
     * Returns reference id
     * @return Reference id
     */
    public String getReference() {
        return reference;
    }

    /**
     * Returns custom data associated with the result
     * @return Custom data
     */
    public HashMap<String, String> getExtras() {
        // Returns the stored map itself, so the caller's edits change this result.
        return extras;
    }

    /**
     * Returns associated transaction
     * @return Transaction info
     */
    public SubscriptionHolder getTransaction() {
        return transaction;
    }

    /**
     * Returns receipt link
     * @return Receipt link data
     */
    public CardLink getReceipt() {
        return receipt;
    }

    /**
     * Returns result description
     * @return Result message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Returns if operation is successful
     * @return Whether operation was succeeded
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Links additional card info object
     * @param card Card info object
     */
    public void setCard(LinkedCard2 card) {
        this.card = card;
    }

    /**
     * Returns linked card info
     * @return Linked card info object
     */
    public LinkedCard2 getCard() {
        return card;
    }

    /**
     * These package-private builders return this so calls can be chained, e.g.
     * withInvoice(a).withReference(b).withNumber(c).
     */
    TransactionResult withInvoice(String invoice) {
        this.invoice = invoice;
        return this;
    }

    TransactionResult withReference(String reference) {
        this.reference = reference;
        return this;
    }

    /**
     * Stores the map without copying, so later edits to it show through getExtras.
     */
    void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    void setSuccess(boolean success) {
        this.success = success;
    }

    void setReceipt(CardLink link) {
        receipt = link;
    }

    void setMessage(String message) {
        this.message = message;
    }

    TransactionResult withNumber(String number) {
        this.number = number;
        return this;
    }

    void setTransaction(SubscriptionHolder transaction) {
        this.transaction = transaction;
    }
}
