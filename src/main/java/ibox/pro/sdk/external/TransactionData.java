package ibox.pro.sdk.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import ibox.pro.sdk.external.entities.ReceiptItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Transaction data object
 */
public class TransactionData implements Serializable {

    private static final long serialVersionUID = 207416240386003887L;

    private String terminalId;
    private String approvalCode;
    private PaymentController.ReversalType operationType;
    private PaymentController.Currency2 currency;
    private BigDecimal amount;
    private String tags;

    private String orderId;
    private String description;
    private String cardNumber;
    private boolean tipIncluded;
    private int itemCount;
    private boolean signatureRequired;
    private String readerSerial;
    private String readerModel;

    /**
     *  Constructor of the transaction data object
     */
    public TransactionData() {
    }

    /**
     * Constructor of the transaction data object copy
     * @param data Source transaction data object
     */
    public TransactionData(TransactionData data) {
        // The amount is copied through getAmountDouble, so it is already cut to the currency
        // scale. Tags go through getTags, so text that is not valid JSON is dropped.
        setTerminalId(data.getTerminalId());
        setOperationType(data.getOperationType());
        setCurrency(data.getCurrency());
        setAmount(data.getAmountDouble());
        setTags(data.getTags());
        setOrderId(data.getOrderId());
        setDescription(data.getDescription());
        setCardNumber(data.getCardNumber());
        setItemCount(data.getItemCount());
        setTipIncluded(data.isTipIncluded());
        setApprovalCode(data.getApprovalCode());
        setSignatureRequired(data.isSignatureRequired());
        setReaderSerial(data.readerSerial);
        setReaderModel(data.readerModel);
    }

    /**
     * Transaction currency
     * @return Transaction currency object
     */
    public PaymentController.Currency2 getCurrency() {
        return currency;
    }

    /**
     * Transaction receipt items count
     * @return Receipt items count
     */
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Card number
     * @return Card number
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Indicates if signature required
     * @return Whether signature capture required
     */
    public boolean isSignatureRequired() {
        return signatureRequired;
    }

    /**
     * Indicates if tip is included
     * @return Whether tip is included
     */
    public boolean isTipIncluded() {
        return tipIncluded;
    }

    /**
     * Merchant payment operation id
     * @return Merchant payment operation id
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * Operation description
     * @return Operation description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Approval code
     * @return Approval code
     */
    public String getApprovalCode() {
        return approvalCode;
    }

    /**
     * Operation amount
     * @return Total amount
     */
    public Double getAmountDouble() {
        // Returns null when no amount is set, otherwise the scaled value as a double.
        return getAmount() == null ? null : getAmount().doubleValue();
    }

    /**
     * Operation amount in decimal form, rounded down to the currency scale if a currency is set
     * @return Total amount
     */
    public BigDecimal getAmount() {
        // DOWN truncates toward zero: with 2 decimals, 10.129 gives 10.12 and -10.129 gives
        // -10.12. The stored value keeps full precision, so setting the currency later changes
        // what this returns.
        BigDecimal amount = null;

        if (this.amount != null) {
            if (currency == null) {
                amount = this.amount;
            } else {
                amount = this.amount.setScale(currency.getDecimals(), RoundingMode.DOWN);
            }
        }
        return amount;
    }

    /**
     * Operation type
     * @return Operation type
     */
    public PaymentController.ReversalType getOperationType() {
        return operationType;
    }

    /**
     * Terminal id
     * @return Terminal id
     */
    public String getTerminalId() {
        return terminalId;
    }

    /**
     * Assigns the operation amount
     * @param amount Amount double value
     */
    public void setAmount(Double amount) {
        if (amount != null) {
            // BigDecimal.valueOf uses the double's shortest decimal string, so 0.1 is stored as
            // 0.1 and not as its binary expansion.
            this.amount = BigDecimal.valueOf(amount);
        } else {
            this.amount = null;
        }
    }
    /**
     * Operation currency
     * @param currency Operation currency
     */
    public void setCurrency(PaymentController.Currency2 currency) {
        this.currency = currency;
    }

    /**
     * Sets custom parameters
     * @param tags Custom parameters
     */
    public void setTags(JSONObject tags) {
        // Stored as text, so later edits to the passed object do not reach this data.
        this.tags = tags == null ? null : tags.toString();
    }

    /**
     * Sets raw json string with custom parameters
     * @param tags Raw custom parameters json string
     */
    private void setRawTags(String tags) {
        this.tags = tags;
    }

    /**
     * Receipt items count
     * @param itemCount Receipt items count
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Whether tip is included
     * @param flag Boolean indicator
     * @return Modified transaction data object
     */
    public TransactionData setTipIncluded(boolean flag) {
        tipIncluded = flag;
        return this;
    }

    /**
     * Operation description
     * @param description Operation description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Whether signature required
     * @param signatureRequired Boolean hint
     */
    public void setSignatureRequired(boolean signatureRequired) {
        this.signatureRequired = signatureRequired;
    }

    /**
     * Sets approval code
     * @param code Approval code
     * @return Modified transaction data object
     */
    public TransactionData setApprovalCode(String code) {
        this.approvalCode = code;
        return this;
    }

    public void setReaderSerial(String readerSerial) {
        this.readerSerial = readerSerial;
    }

    public void setReaderModel(String readerModel) {
        this.readerModel = readerModel;
    }

    /**
     * Card number
     * @param cardNumber Card number
     */
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Merchant order id to associate
     * @param orderId Merchant order id
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Transaction operation type
     * @param operationType Operation type object
     */
    public void setOperationType(PaymentController.ReversalType operationType) {
        this.operationType = operationType;
    }

    /**
     * Terminal id to associate operation with
     * @param terminalId Terminal id
     */
    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    /**
     * Get custom parameters
     * @return  Custom parameters json object, or null if absent or not valid json
     */
    public JSONObject getTags() {
        JSONObject json = null;

        // Blank or whitespace-only text yields null, like unparseable text. Each call parses anew,
        // so edits to the result are not stored back.
        if (tags != null && tags.trim().length() > 0) {
            try {
                json = new JSONObject(this.tags);
            } catch (JSONException ex) {
            }
        }

        return json;
    }

    /**
     * Appends a receipt item to the purchases array
     * @param item Receipt item
     * @return add item operation result flag
     */
    public boolean addPurchase(ReceiptItem item) {

        // Existing tags that fail to parse are replaced by a fresh object and their content is
        // lost. A "Purchases" value that is not an array makes getJSONArray throw, and the call
        // returns false with tags unchanged.
        try {
            JSONObject json = null;
            if (tags != null && tags.trim().length() > 0) {
                try {
                    json = new JSONObject(tags);
                } catch (JSONException ex) {
                }
            }

            if (json == null) {
                json = new JSONObject();
            }

            // Creates the array on first use, e.g. empty tags become {"Purchases":[item]}.
            if (!json.has("Purchases") || json.getJSONArray("Purchases") == null) {
                json.put("Purchases", new JSONArray());
            }

            JSONArray array = json.getJSONArray("Purchases");
            if (array != null) {
                array.put(item.getJson());

                // Written back only after a successful append, so a failure leaves the stored text
                // as it was.
                tags = json.toString();
            } else {
                return false;
            }
        } catch (JSONException ex) {
            return false;
        }
        return true;
    }

    /**
     * Inserts/replaces a custom tag with the provided value
     * @param id Custom tag id
     * @param value Custom tag value
     * @return Operation result result flag
     */
    public boolean putTag(int id, Object value) {
        // Same parse rules as addPurchase. Values sit under a "Tags" object keyed by the id as
        // text, e.g. putTag(5, "x") on empty tags gives {"Tags":{"5":"x"}}. An existing value for
        // the same id is replaced.
        try {
            JSONObject json = null;
            if (tags != null && tags.trim().length() > 0) {
                try {
                    json = new JSONObject(tags);
                } catch (JSONException ex) {
                }
            }

            if (json == null) {
                json = new JSONObject();
            }

            // A "Tags" entry that is not an object throws here, and the call returns false with
            // tags unchanged.
            if (!json.has("Tags") || json.getJSONObject("Tags") == null) {
                json.put("Tags", new JSONObject());
            }

            JSONObject tags = json.getJSONObject("Tags");
            if (tags != null) {
                tags.put(String.valueOf(id), value);
            } else {
                return false;
            }

            this.tags = json.toString();
        } catch (JSONException ex) {
            return false;
        }
        return true;
    }

    /**
     * Clear all the transaction data object parameters
     */
    public void clear() {
        // Resets every field, the signature flag included, to its initial state.
        currency = null;
        itemCount = 0;

        terminalId = null;
        approvalCode = null;
        operationType = null;
        amount = null;

        orderId = null;
        description = null;
        cardNumber = null;

        tags = null;

        tipIncluded = false;
        signatureRequired = false;
    }
}
