package ibox.pro.sdk.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ibox.pro.sdk.external.PaymentController.Currency2;
import ibox.pro.sdk.external.PaymentController.InputType;
import ibox.pro.sdk.external.PaymentController.PaymentMethod2;
import ibox.pro.sdk.external.PaymentController.ReaderType;
import ibox.pro.sdk.external.entities.ReceiptItem;
import ibox.pro.sdk.external.hardware.reader.DeviceInfo;

/**
 * The class describes a single-shot financial transaction based on a dedicated
 * payment processor.
 */
@SuppressWarnings("unused")
public class Transaction2 implements Serializable {

    /**
     * Class ID.
     */
    private static final long serialVersionUID = 5329474856051994256L;

    /**
     * Payment amount.
     */
    private BigDecimal amount = BigDecimal.ZERO;

    // Amount of change.
    private BigDecimal amountCashGot = BigDecimal.ZERO;

    // Payment currency.
    private Currency2 currency;

    // Payment description.
    private String description;

    // Payment ID.
    private String transactionId;

    // NFC-only payment.
    private boolean nfcOnly;

    // Stored card ID.
    private Integer linkedCardId;

    // Card acquirer.
    private String acquirerCode;

    // Customer's email address.
   private String receiptEmail;

   // Customer's phone number.
    private String receiptPhone;

    // Payment in installments program code.
    private String paymentProductCode;

    // Payment product texts.
    private HashMap<String, String> paymentProductTextData;

    // Payment product images.
    private HashMap<String, String> paymentProductImageData;

    private String auxData;

    // Add. data identifier.
    private String extId;

    private int ern;

    private boolean suppressSignatureWaiting;

    private boolean deferred;

    private Date created;

    private String readerData;

    private DeviceInfo readerInfo;

    private String imageFilePath;

    private String deferredInvoice;

    private ReaderType deferredReaderType;

    protected PaymentMethod2 method = PaymentMethod2.CARD;

    private InputType inputType;

    /**
     * Written to the VERSION key by toJson. restore only requires that key to be an integer and
     * does not compare it.
     */
    private static final int VERSION = 3;

    /**
     * The method adds tags to the final or interim receipt.
     * @param key Tag number.
     * @param tag Tag description.
     * @return True - tag is added, False - otherwise.
     */
    public boolean addTag(int key, Object tag) {
        // Tags live in auxData as a JSON object under "Tags", keyed by the tag number as a string,
        // e.g. key 1008 becomes "1008". Adding the same key again overwrites the earlier value.
        try {
            String auxData = this.auxData;
            JSONObject json = null;
            // Blank or unparseable auxData is replaced by a fresh object, so earlier unparseable
            // content is lost once a tag is added.
            if (auxData != null && auxData.trim().length() > 0) {
                try {
                    json = new JSONObject(auxData);
                } catch (JSONException ex) {
                    // Failed to parse.
                }
            }
            if (json == null)
                json = new JSONObject();
            // If "Tags" exists but is not an object, getJSONObject throws, the method returns
            // false and auxData stays unchanged.
            if (!(json.has("Tags") && json.getJSONObject("Tags") != null)) {
                json.put("Tags", new JSONObject());
            }
            JSONObject tagsJson = json.getJSONObject("Tags");
            if (tagsJson != null) {
                tagsJson.put(String.valueOf(key), tag);
                // auxData is rewritten only after the put succeeds, so a failure leaves the
                // earlier string intact.
                this.auxData = json.toString();
                return true;
            }
        } catch (JSONException ex) {
            // Failed to add tag.
        }
        return false;
    }

    /**
     * The method adds a goods/services item to the receipt.
     * @param item Goods/services item.
     * @return True - item is added, False - otherwise.
     */
    public boolean addPurchase(ReceiptItem item) {
        // Purchases are appended in call order to the "Purchases" array in auxData, and duplicates
        // are kept. Blank or unparseable auxData starts a fresh object, as in addTag. A non-array
        // "Purchases" makes the method return false. A null item throws NullPointerException
        // rather than returning false.
        try {
            String auxData = this.auxData;
            JSONObject json = null;
            if (auxData != null && auxData.trim().length() > 0) {
                try {
                    json = new JSONObject(auxData);
                } catch (JSONException ex) {
                    // Failed to parse.
                }
            }
            if (json == null)
                json = new JSONObject();
            if (!(json.has("Purchases") && json.getJSONArray("Purchases") != null)) {
                json.put("Purchases", new JSONArray());
            }
            JSONArray purchasesJson = json.getJSONArray("Purchases");
            if (purchasesJson != null) {
                purchasesJson.put(item.getJson());
                this.auxData = json.toString();
                return true;
            }
        } catch (JSONException ex) {
            // Failed to add item.
        }
        return false;
    }

    /**
     * The method resets payment parameters.
     */
    public void reset() {
        // Returns every field to its initial value; method goes back to CARD, matching the field
        // initializer.
        amount = amountCashGot = BigDecimal.ZERO;
        currency = null;
        description = transactionId = imageFilePath = null;
        method = PaymentMethod2.CARD;
        nfcOnly = false;
        linkedCardId = null;
        acquirerCode = null;
        receiptEmail = receiptPhone = null;
        paymentProductCode = null;
        paymentProductTextData = null;
        paymentProductImageData = null;
        auxData = null;
        extId = null;
        ern = 0;
        suppressSignatureWaiting = deferred = false;
        inputType = null;
        readerData = null;
        created = null;
        deferredInvoice = null;
        deferredReaderType = null;
        readerInfo = null;
    }

    /**
     * Sets Cash payment.
     * @param value Cash payment is enabled.
     */
    @Deprecated
    public final void setCash(boolean value) {
        // false clears the method only when it is currently CASH. setMethod(null) then also clears
        // nfcOnly and linkedCardId.
        if (value) {
            setMethod(PaymentMethod2.CASH);
        } else if (method == PaymentMethod2.CASH) {
            setMethod(null);
        }
    }

    /**
     * Sets Credit payment.
     * @param value Credit payment is enabled.
     * @return Transaction data.
     */
    @Deprecated
    public final Transaction2 setCredit(boolean value) {
        // false clears the method only when it is currently CREDIT, with the same side effects as
        // setMethod(null).
        if (value) {
            setMethod(PaymentMethod2.CREDIT);
        } else if (method == PaymentMethod2.CREDIT) {
            setMethod(null);
        }
        return this;
    }

    /**
     * The method sets a stored card ID.
     * @param value Stored card ID or NULL to remove binding to card.
     */
    public void setLinkedCardId(Integer value) {
        linkedCardId = value;
        // A null value only clears the id; the method is left as it was.
        if (value != null) {
            setMethod(PaymentMethod2.LINKED_CARD);
        }
    }

    /**
     * The method sets the payment type (Cash, Credit, Card etc.)
     * @param method Card payment method.
     * @return Transaction data.
     */
    public Transaction2 setMethod(PaymentMethod2 method) {
        // Keeps two invariants: nfcOnly may be true only with CARD, and linkedCardId may be set
        // only with LINKED_CARD. A null method clears both.
        this.method = method;
        if (method != PaymentMethod2.CARD) {
            nfcOnly = false;
        }
        if (method != PaymentMethod2.LINKED_CARD) {
            this.linkedCardId = null;
        }
        return this;
    }

    /**
     * Reads state written by toJson, so the keys must stay in step with it. A key that is absent
     * or holds JSON null restores as null or zero. nfcOnly, ern, suppressSignatureWaiting and
     * deferred are required and throw JSONException when missing. Fields are assigned in order, so
     * a failure midway leaves this object partly restored.
     */
    void restore(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        // Called only to require an integer VERSION key; the value is not checked.
        json.getInt("VERSION");
        String name = json.getString("CLASS");
        try {
            // The stored class must be exactly this object's runtime class. A record of a subclass
            // or superclass is rejected with JSONException.
            if (!Class.forName(name).equals(getClass())) {
                throw new JSONException("invalid class " + name);
            }
            // amount is parsed from its plain-string form, so no precision is lost through a
            // double.
            amount = json.isNull("amount") ? BigDecimal.ZERO :
                    new BigDecimal(json.getString("amount"));
            amountCashGot = json.isNull("amountCashGot")
                    ? BigDecimal.ZERO : new BigDecimal(
                    json.getString("amountCashGot"));
            // Enum names for currency, method and inputType are parsed by valueOf. An unknown name
            // throws IllegalArgumentException, not JSONException.
            currency = json.isNull("currency") ? null :
                    Currency2.valueOf(json.getString("currency"));
            description = json.isNull("description") ? null :
                    json.getString("description");
            transactionId = json.isNull("transactionID") ? null :
                    json.getString("transactionID");
            imageFilePath = json.isNull("imageFilePath") ? null :
                    json.getString("imageFilePath");
            method = json.isNull("method") ? null :
                    PaymentMethod2.valueOf(
                            json.getString("method"));
            nfcOnly = json.getBoolean("nfcOnly");
            linkedCardId = json.isNull("linkedCardID") ? null :
                    Integer.valueOf(json.getInt("linkedCardID"));
            acquirerCode = json.isNull("acquirerCode") ? null :
                    json.getString("acquirerCode");
            receiptEmail = json.isNull("receiptEmail") ? null :
                    json.getString("receiptEmail");
            receiptPhone = json.isNull("receiptPhone") ? null :
                    json.getString("receiptPhone");
            paymentProductCode = json.isNull("paymentProductCode") ? null :
                    json.getString("paymentProductCode");
            paymentProductTextData = null;
            // Entries holding JSON null are skipped. An absent key leaves the map null rather than
            // empty.
            if (!json.isNull("paymentProductTextData")) {
                JSONObject dictJson =
                        json.getJSONObject("paymentProductTextData");
                Iterator<String> keys = dictJson.keys();
                paymentProductTextData = new HashMap<>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!dictJson.isNull(key)) {
                        paymentProductTextData.put(key, dictJson.
                                getString(key));
                    }
                }
            }
            paymentProductImageData = null;
            if (!json.isNull("paymentProductImageData")) {
                JSONObject dictJson = json.getJSONObject(
                        "paymentProductImageData");
                Iterator<String> keys = dictJson.keys();
                paymentProductImageData = new HashMap<>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!dictJson.isNull(key)) {
                        paymentProductImageData.put(key, dictJson.getString(
                                key));
                    }
                }
            }
            auxData = json.isNull("auxData") ? null :
                    json.getString("auxData");
            extId = json.isNull("extID") ? null :
                    json.getString("extID");
            ern = json.getInt("ern");
            suppressSignatureWaiting = json.getBoolean(
                    "suppressSignatureWaiting");
            deferred = json.getBoolean("deferred");
            inputType = json.isNull("inputType") ? null :
                    InputType.valueOf(json.getString("inputType"));
            readerData = json.isNull("readerData") ? null :
                    json.getString("readerData");
            created = json.isNull("created") ? null :
                    new Date(json.getLong("created"));
            deferredInvoice = json.isNull("deferredInvoice") ? null :
                    json.getString("deferredInvoice");
            // Read with fromName because toJson writes getModel(); the two must stay paired.
            deferredReaderType = json.isNull("deferredReaderType") ? null :
                    ReaderType.fromName(json.getString("deferredReaderType"));
            readerInfo = null;
            if (!json.isNull("readerInfo")) {
                JSONObject readerInfoJson = json.getJSONObject("readerInfo");
                Iterator<String> keys = readerInfoJson.keys();
                HashMap<String, String> map = new HashMap<>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!readerInfoJson.isNull(key)) {
                        map.put(key, readerInfoJson.
                                getString(key));
                    }
                }
                // Built from string pairs only; null values are dropped, as in the maps above.
                readerInfo = new DeviceInfo(map);
            }
        } catch (ClassNotFoundException ex) {
            throw new JSONException("class not found " + name);
        }
    }

    /**
     * The method sets the NFC-only status of the card/mobile device
     * payment.
     * @param value NFC-only status of the payment.
     */
    public void setNfcOnly(boolean value) {
        // Setting true forces CARD after the flag is stored, and setMethod(CARD) keeps it. Setting
        // false leaves the method alone.
        this.nfcOnly = value;
        if (value) {
            setMethod(PaymentMethod2.CARD);
        }
    }

    /**
     * The method saves the reader context for the deferred payment processing.
     * @param readerType Reader type.
     * @param readerInfo Related reader information details.
     * @param readerData Read data.
     * @return Transaction data.
     */
    Transaction2 setReaderContext(ReaderType readerType,
                                  DeviceInfo readerInfo, String readerData) {
        // Stamps created with the current time, so getCreated reflects when the reader data was
        // saved.
        deferredReaderType = readerType;
        this.readerInfo = readerInfo;
        this.readerData = readerData;
        created = new Date();
        return this;
    }

    /**
     * The method returns the add. data associated with the transaction.
     * @return Add. data associated with the transaction.
     */
    public JSONObject getAuxDataJson() {
        // Returns a newly parsed object on each call, so edits to it do not reach auxData. Blank
        // or invalid auxData gives null.
        String data = auxData;
        if (data != null && data.trim().length() > 0) {
            try {
                return new JSONObject(data);
            } catch (JSONException ex) {
                // Failed to parse.
            }
        }
        return null;
    }

    /**
     * org.json's put removes the key when the value is null, so null fields are absent from the
     * output. restore's isNull treats absent keys as null.
     */
    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("VERSION", VERSION);

        json.put("CLASS", getClass().getCanonicalName());

        // toPlainString avoids exponent notation: BigDecimal.valueOf(1e10) prints as "1.0E+10" but
        // is written as "10000000000".
        json.put("amount", amount.toPlainString());
        json.put("amountCashGot", amountCashGot.toPlainString());
        // Enums are stored as objects and written by their string form. restore parses them with
        // valueOf, so that form must equal the constant name.
        json.put("currency", currency);
        json.put("description", description);
        json.put("transactionID", transactionId);
        json.put("imageFilePath", imageFilePath);
        json.put("method", method);
        json.put("nfcOnly", nfcOnly);
        json.put("linkedCardID", linkedCardId);
        json.put("acquirerCode", acquirerCode);
        json.put("receiptEmail", receiptEmail);
        json.put("receiptPhone", receiptPhone);

        json.put("paymentProductCode", paymentProductCode);
        json.put("paymentProductTextData", paymentProductTextData == null? null :
                new JSONObject(paymentProductTextData));
        json.put("paymentProductImageData", paymentProductImageData == null? null :
                new JSONObject(paymentProductImageData));

        json.put("auxData", auxData);
        json.put("extID", extId);
        json.put("ern", ern);
        json.put("suppressSignatureWaiting", suppressSignatureWaiting);
        json.put("deferred", deferred);
        json.put("inputType", inputType);
        json.put("readerData", readerData);
        // Stored as milliseconds since the epoch.
        json.put("created", created == null ? null : Long.valueOf(created.getTime()));
        json.put("deferredInvoice", deferredInvoice);
        json.put("deferredReaderType", deferredReaderType == null ? null :
                deferredReaderType.getModel());
        json.put("readerInfo", readerInfo == null? null :
                new JSONObject(readerInfo.toMap()));
        return json;
    }

    /**
     * Returns the payment ID.
     * @return Payment ID.
     */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Checks if Cash payment is enabled.
     * @return Cash payment is enabled.
     */
    @Deprecated
    public final boolean isCash() {
        return method == PaymentMethod2.CASH;
    }

    /**
     * Checks if Credit payment is enabled.
     * @return Credit payment is enabled.
     */
    @Deprecated
    public final boolean isCredit() {
        return method == PaymentMethod2.CREDIT;
    }

    /**
     * Checks if deferred payment is enabled.
     * @return Deferred payment is enabled.
     */
    public boolean isDeferred() {
        return deferred;
    }

    /**
     * Checks if waiting for a signature is suppressed.
     * @return Waiting for a signature is suppressed.
     */
    public boolean isSuppressSignatureWaiting() {
        return suppressSignatureWaiting;
    }

    /**
     * The method sets a card acquirer.
     * @param value Card acquirer code.
     */
    public void setAcquirerCode(String value) {
        this.acquirerCode = value;
    }

    /**
     * Sets payment amount.
     * @param value Payment amount.
     */
    public void setAmount(double value) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 is kept as 0.1 rather than its
        // exact binary value.
        amount = BigDecimal.valueOf(value);
    }

    /**
     * Sets amount of change.
     * @param amountCashGot Amount of change.
     * @return Transaction data.
     */
    public Transaction2 setAmountCashGot(double amountCashGot) {
        this.amountCashGot = BigDecimal.valueOf(amountCashGot);
        return this;
    }

    /**
     * The method sets the add. data associated with the transaction.
     * @param json Add. data associated with the transaction.
     */
    public void setAuxData(JSONObject json) {
        // Replaces auxData wholesale, including tags and purchases added earlier; null clears it.
        this.auxData = (json == null) ? null : json.toString();
    }

    /**
     * Sets payment currency.
     * @param currency Payment currency.
     */
    public void setCurrency(Currency2 currency) {
        this.currency = currency;
    }

    /**
     * Sets deferred payment.
     * @param deferred Deferred payment is enabled.
     * @return Transaction data.
     */
    public Transaction2 setDeferred(boolean deferred) {
        this.deferred = deferred;
        return this;
    }

    /**
     * The method sets the reference to the stored deferred payment
     * invoice.
     * @param deferredInvoice Reference to the deferred payment invoice.
     * @return Transaction data.
     */
    Transaction2 setDeferredInvoice(String deferredInvoice) {
        this.deferredInvoice = deferredInvoice;
        return this;
    }

    /**
     * Sets payment description.
     * @param description Payment description.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets the ERN value.
     * @param ern ERN value.
     */
    public void setErn(int ern) {
        this.ern = ern;
    }

    /**
     * Sets add. data identifier.
     * @param extId Add. data identifier.
     */
    public void setExtId(String extId) {
        this.extId = extId;
    }

    /**
     * The method assigns the image file path associated with the payment.
     * @param imageFilePath Image file path.
     */
    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    /**
     * The method sets the selected input type.
     * @param inputType Selected input type.
     * @return Transaction data.
     */
    Transaction2 setInputType(InputType inputType) {
        this.inputType = inputType;
        return this;
    }

    /**
     * Returns the card acquirer code.
     * @return Card acquirer code.
     */
    public String getAcquirerCode() {
        return acquirerCode;
    }

    /**
     * The method sets the payment product ID for the payment in installments support.
     * @param value Payment product ID.
     */
    public void setPaymentProductCode(String value) {
        this.paymentProductCode = value;
    }

    /**
     * Returns the payment amount.
     * @return Payment amount.
     */
    public double getAmount() {
        // Uses the currency-truncated value, so 10.999 in a two-decimal currency reads back as
        // 10.99.
        return (getAmountDecimal() == null) ? 0. : getAmountDecimal().
                doubleValue();
    }

    /**
     * The method sets images associated with the payment product.
     * @param value Payment product images indexed by a purpose.
     */
    public void setPaymentProductImageData(HashMap<String, String> value) {
        // The map is stored by reference, so later changes by the caller show up here and in
        // toJson.
        this.paymentProductImageData = value;
    }

    /**
     * Returns payment amount.
     * @return Payment amount.
     */
    public BigDecimal getAmountDecimal() {
        // Truncates toward zero to the currency's decimals: with two decimals 10.999 becomes 10.99
        // and -1.239 becomes -1.23. Without a currency the stored value and scale are returned
        // unchanged.
        return (amount == null) ?  BigDecimal.ZERO :
                ((currency == null) ? amount : amount.setScale(currency.
                        getDecimals(), RoundingMode.DOWN));
    }

    /**
     * The method sets texts associated with the payment product.
     * @param value Payment product texts indexed by a purpose.
     */
    public void setPaymentProductTextData(HashMap<String, String> value) {
        this.paymentProductTextData = value;
    }

    /**
     * Returns the amount of change.
     * @return Amount of change.
     */
    public double getAmountCashGot() {
        return (this.getAmountCashGotDecimal() == null) ? (double)0 : this.
                getAmountCashGotDecimal().doubleValue();
    }

    /**
     * Returns amount of change.
     * @return Amount of change.
     */
    public BigDecimal getAmountCashGotDecimal() {
        // Same truncation as getAmountDecimal, using the payment currency.
        return (amountCashGot == null) ? BigDecimal.ZERO : ((currency == null) ?
                amountCashGot : amountCashGot.setScale(currency.getDecimals(),
                RoundingMode.DOWN));
    }

    /**
     * The method assigns the details of the device used to collect the payment
     * details.
     * @param readerInfo Details to be assigned.
     * @return Transaction data.
     */
    Transaction2 setReaderInfo(DeviceInfo readerInfo) {
        this.readerInfo = readerInfo;
        return this;
    }

    /**
     * Sets customer's email address.
     * @param receiptEmail Customer's email address.
     */
    public void setReceiptEmail(String receiptEmail) {
        this.receiptEmail = receiptEmail;
    }

    /**
     * Returns time when the operation is created.
     * @return Time of the operation's creation.
     */
    Date getCreated() {
        return created;
    }

    /**
     * Sets customer's phone number.
     * @param receiptPhone Customer's phone number.
     */
    public void setReceiptPhone(String receiptPhone) {
        this.receiptPhone = receiptPhone;
    }

    /**
     * Returns the payment currency.
     * @return Payment currency.
     */
    public Currency2 getCurrency() {
        return currency;
    }

    /**
     * Sets whether waiting for a signature is suppressed.
     * @param suppressSignatureWaiting Waiting for a signature is suppressed.
     * @return Transaction data.
     */
    public Transaction2 setSuppressSignatureWaiting(boolean suppressSignatureWaiting) {
        this.suppressSignatureWaiting = suppressSignatureWaiting;
        return this;
    }

    /**
     * The method returns the reference to the stored deferred payment invoice.
     * @return Reference to the deferred payment invoice.
     */
    public String getDeferredInvoice() {
        return deferredInvoice;
    }

    /**
     * Sets payment ID.
     * @param transactionId Payment ID.
     */
    void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Returns the reader type of the payment collected earlier.
     * @return Reader type of the payment collected earlier.
     */
    ReaderType getDeferredReaderType() {
        return deferredReaderType;
    }

    /**
     * Returns payment description.
     * @return Payment description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns the ERN value.
     * @return ERN value.
     */
    public int getErn() {
        return ern;
    }

    /**
     * Returns add. data identifier.
     * @return Add. data identifier.
     */
    public String getExtId() {
        return extId;
    }

    /**
     * The method returns the image file path assigned to the payment.
     * @return Image file path assigned to the payment.
     */
    public String getImageFilePath() {
        return imageFilePath;
    }

    /**
     * The method returns the input type selected at the payment initiation.
     * @return Selected input type.
     */
    InputType getInputType() {
        return inputType;
    }

    /**
     * Returns the stored card ID.
     * @return Stored card ID.
     */
    public Integer getLinkedCardId() {
        return linkedCardId;
    }

    /**
     * Returns the payment type.
     * @return Payment type.
     */
    public final PaymentMethod2 getMethod() {
        return method;
    }

    /**
     * Checks if this NFC-only payment.
     * @return NFC-only payment.
     */
    public boolean isNfcOnly() {
        return nfcOnly;
    }

    /**
     * Returns the payment product ID for the payment in installments program.
     * @return Payment product ID of the payment in installments program.
     */
    public String getPaymentProductCode() {
        return paymentProductCode;
    }

    /**
     * The method returns images associated with the payment product.
     * @return Payment product images indexed by purpose.
     */
    public HashMap<String, String> getPaymentProductImageData() {
        // Returns the stored map itself; changes to it alter this transaction.
        return paymentProductImageData;
    }

    /**
     * The method returns texts associated with the payment product.
     * @return Payment product texts indexed by purpose.
     */
    public HashMap<String, String> getPaymentProductTextData() {
        return paymentProductTextData;
    }

    /**
     * The method returns the data collected with the reader.
     * @return Data collected with the reader.
     */
    String getReaderData() {
        return readerData;
    }

    /**
     * The method returns the details of the device used to collect the
     * payment details.
     * @return Details of the device used to collect the payment details.
     */
    DeviceInfo getReaderInfo() {
        return readerInfo;
    }

    /**
     * Returns customer's email address.
     * @return Customer's email address.
     */
    public String getReceiptEmail() {
        return receiptEmail;
    }

    /**
     * Returns customer's phone number.
     * @return Customer's phone number.
     */
    public String getReceiptPhone() {
        return receiptPhone;
    }
}
