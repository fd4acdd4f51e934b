/*
 * Holds one payment history entry mapped from JSON by Jackson, through annotated fields and
 * setters. The setters for commission and total also store each amount's string form, and
 * setFeatures turns the greeting-card feature into a greeting flag and a tracking id. Feature
 * lookups read the shared features map and treat a missing key as false. mergeMissing copies this
 * item's values into the null fields of another item, and equals and hashCode compare every
 * instance field, while getDiffId keys only on txnId.
 */
package app.history.item;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.mw.history.adapter.details.historyDetailsItems.DetailsItem;
import ru.mw.history.api.Money2;
import ru.mw.history.api.ProviderInfo;
import ru.mw.common.transaction.api.model.PaymentExtra;
import ru.mw.history.model.entity.SimpleHistoryItemViewPOJO;
import ru.mw.utils.Utils;

/**
 * JSON keys with no matching property are skipped instead of failing the read, and null fields are
 * left out when the object is written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SimpleHistoryItem implements DiffItem, DetailsItem, Serializable, ru.mw.utils.ui.adapters.Diffable<String> {
    /**
     * Keys looked up in the features map; a key that is absent reads as false in the is...
     * accessors below.
     */
    private static final String GREETING_CARD_ATTACHED_KEY = "greetingCardAttached";
    private static final String CHEQUE_READY_KEY = "chequeReady";
    private static final String BANK_DOCUMENT_AVAILABLE_KEY = "bankDocumentAvailable";
    private static final String BANK_DOCUMENT_READY_KEY = "bankDocumentReady";
    private static final String FAVORITE_PAYMENT_ENABLED_KEY = "favoritePaymentEnabled";
    private static final String REGULAR_PAYMENT_ENABLED_KEY = "regularPaymentEnabled";
    private static final String REPEAT_PAYMENT_ENABLED_KEY = "repeatPaymentEnabled";
    @JsonProperty("txnId")        private Long             txnId;
    @JsonProperty("personId")     private String           personId;
    @JsonProperty("date")         private String           dateText;
    @JsonProperty("errorCode")    private Integer          errorCode;
    @JsonProperty("error")        private String           error;
    @JsonProperty("status")       private String           status;
    @JsonProperty("type")         private String           type;
    @JsonProperty("statusText")   private String           statusText;
    @JsonProperty("trmTxnId")     private String           trmTxnId;
    @JsonProperty("account")      private String           account;
    @JsonProperty("sum")          private Money2           sum;
    @JsonProperty("commission")   private Money2           commission;
    @JsonProperty("total")        private Money2           total;
    @JsonProperty("provider")     private ProviderInfo     provider;
    @JsonProperty("source")       private ProviderInfo     source;
    @JsonProperty("comment")      private String           comment;
    @JsonProperty("currencyRate") private Long             currencyRate;
    /**
     * Set by setCommission and setTotal from Money2.toString(), and kept out of JSON on both read
     * and write.
     */
    @JsonIgnore                   private String commissionText;
    @JsonIgnore                   private String totalText;

    @JsonProperty("paymentExtras") private List<PaymentExtra> paymentExtras;
    @JsonProperty("features")      private Map<String, Boolean> features;
    @JsonProperty("serviceExtras") private Map<String, String> serviceExtras;
    @JsonProperty("view")          private SimpleHistoryItemViewPOJO view;
    /**
     * Left null until setFeatures or setGreetingFlag sets it; isGreetingFlag reads null as false.
     */
    private Boolean greetingFlag;

    /**
     * Holds the value built by Utils.getTransactionHistoryUrl, not the raw id passed to
     * setTrackingId.
     */
    private String trackingId;

    /**
     * Starts at 0 and has no setter here; it still takes part in equals, hashCode and
     * mergeMissing.
     */
    private Long priority = 0L;

    /**
     * Fills gaps in from with this item's values and returns from, leaving this unchanged. A field
     * of from that is null takes this item's value and a non-null one is kept, so from.status null
     * with this.status "SUCCESS" ends as "SUCCESS". Object fields such as sum are then shared by
     * both items. paymentExtras and serviceExtras are not copied. this.features is iterated, so it
     * must be non-null.
     */
    private SimpleHistoryItem mergeMissing(SimpleHistoryItem from) {
        from.txnId = from.txnId == null ? this.txnId : from.txnId;
        from.personId = from.personId == null ? this.personId : from.personId;
        from.dateText = from.dateText == null ? this.dateText : from.dateText;
        from.errorCode = from.errorCode == null ? this.errorCode : from.errorCode;
        from.error = from.error == null ? this.error : from.error;
        from.status = from.status == null ? this.status : from.status;
        from.type = from.type == null ? this.type : from.type;
        from.statusText = from.statusText == null ? this.statusText : from.statusText;
        from.trmTxnId = from.trmTxnId == null ? this.trmTxnId : from.trmTxnId;
        from.account = from.account == null ? this.account : from.account;
        from.sum = from.sum == null ? this.sum : from.sum;
        from.commission = from.commission == null ? this.commission : from.commission;
        from.total = from.total == null ? this.total : from.total;
        from.provider = from.provider == null ? this.provider : from.provider;
        from.source = from.source == null ? this.source : from.source;
        from.comment = from.comment == null ? this.comment : from.comment;
        from.currencyRate = from.currencyRate == null ? this.currencyRate : from.currencyRate;
        from.greetingFlag = from.greetingFlag == null ? this.greetingFlag : from.greetingFlag;
        from.priority = from.priority == null ? this.priority : from.priority;
        from.commissionText = from.commissionText == null ? this.commissionText : from.commissionText;
        from.totalText = from.totalText == null ? this.totalText : from.totalText;
        from.trackingId = from.trackingId == null ? this.trackingId : from.trackingId;
        from.view = from.view == null ? this.view : from.view;
        // Gives from an empty map so the loop below has somewhere to put the copied keys.
        if (from.features == null)
            from.features = new HashMap<>();
        // Copies only keys that from lacks, so a key in from keeps its own value even when false:
        // from {chequeReady=false} merged with {chequeReady=true, repeatPaymentEnabled=true} gives
        // {chequeReady=false, repeatPaymentEnabled=true}.
        for (Map.Entry<String, Boolean> entry : features.entrySet()) {
            if (!from.features.containsKey(entry.getKey())) {
                from.features.put(entry.getKey(), entry.getValue());
            }
        }
        return from;
    }

    /**
     * Compares every instance field, including the derived commissionText and totalText and the
     * tracking id; instanceof lets subclasses compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SimpleHistoryItem)) return false;

        SimpleHistoryItem that = (SimpleHistoryItem) o;

        if (trackingId != null ? !trackingId.equals(that.trackingId) : that.trackingId != null) return false;
        if (txnId != null ? !txnId.equals(that.txnId) : that.txnId != null) return false;
        if (personId != null ? !personId.equals(that.personId) : that.personId != null) return false;
        if (dateText != null ? !dateText.equals(that.dateText) : that.dateText != null) return false;
        if (errorCode != null ? !errorCode.equals(that.errorCode) : that.errorCode != null) return false;
        if (error != null ? !error.equals(that.error) : that.error != null) return false;
        if (status != null ? !status.equals(that.status) : that.status != null) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (statusText != null ? !statusText.equals(that.statusText) : that.statusText != null) return false;
        if (trmTxnId != null ? !trmTxnId.equals(that.trmTxnId) : that.trmTxnId != null) return false;
        if (account != null ? !account.equals(that.account) : that.account != null) return false;
        if (sum != null ? !sum.equals(that.sum) : that.sum != null) return false;
        if (commission != null ? !commission.equals(that.commission) : that.commission != null) return false;
        if (total != null ? !total.equals(that.total) : that.total != null) return false;
        if (provider != null ? !provider.equals(that.provider) : that.provider != null) return false;
        if (source != null ? !source.equals(that.source) : that.source != null) return false;
        if (comment != null ? !comment.equals(that.comment) : that.comment != null) return false;
        if (currencyRate != null ? !currencyRate.equals(that.currencyRate) : that.currencyRate != null) return false;
        if (paymentExtras != null ? !paymentExtras.equals(that.paymentExtras) : that.paymentExtras != null)
            return false;
        if (features != null ? !features.equals(that.features) : that.features != null) return false;
        if (serviceExtras != null ? !serviceExtras.equals(that.serviceExtras) : that.serviceExtras != null)
            return false;
        if (view != null ? !view.equals(that.view) : that.view != null) return false;
        if (greetingFlag != null ? !greetingFlag.equals(that.greetingFlag) : that.greetingFlag != null) return false;
        if (priority != null ? !priority.equals(that.priority) : that.priority != null) return false;
        if (commissionText != null ? !commissionText.equals(that.commissionText) : that.commissionText != null)
            return false;
        // The last field check is negated inline, so this returns true only when totalText also
        // matches.
        return !(totalText != null ? !totalText.equals(that.totalText) : that.totalText != null);

    }

    /**
     * Mixes the same fields that equals compares, each weighted by 31, so equal items get equal
     * hashes; int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        int result = trackingId != null ? trackingId.hashCode() : 0;
        result = 31 * result + (txnId != null ? txnId.hashCode() : 0);
        result = 31 * result + (personId != null ? personId.hashCode() : 0);
        result = 31 * result + (dateText != null ? dateText.hashCode() : 0);
        result = 31 * result + (errorCode != null ? errorCode.hashCode() : 0);
        result = 31 * result + (error != null ? error.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (statusText != null ? statusText.hashCode() : 0);
        result = 31 * result + (trmTxnId != null ? trmTxnId.hashCode() : 0);
        result = 31 * result + (account != null ? account.hashCode() : 0);
        result = 31 * result + (sum != null ? sum.hashCode() : 0);
        result = 31 * result + (commission != null ? commission.hashCode() : 0);
        result = 31 * result + (total != null ? total.hashCode() : 0);
        result = 31 * result + (provider != null ? provider.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (comment != null ? comment.hashCode() : 0);
        result = 31 * result + (currencyRate != null ? currencyRate.hashCode() : 0);
        result = 31 * result + (paymentExtras != null ? paymentExtras.hashCode() : 0);
        result = 31 * result + (features != null ? features.hashCode() : 0);
        result = 31 * result + (serviceExtras != null ? serviceExtras.hashCode() : 0);
        result = 31 * result + (view != null ? view.hashCode() : 0);
        result = 31 * result + (greetingFlag != null ? greetingFlag.hashCode() : 0);
        result = 31 * result + (priority != null ? priority.hashCode() : 0);
        result = 31 * result + (commissionText != null ? commissionText.hashCode() : 0);
        result = 31 * result + (totalText != null ? totalText.hashCode() : 0);
        return result;
    }

    @JsonIgnore
    public boolean isSpecialProvider() {

        // Falls back to 0 when the provider or its id is missing, so the rule check still gets a
        // number.
        Long providerId = 0l;
        if (getProvider() != null && getProvider().getId() != null)
            providerId = getProvider().getId().longValue();
        // The rule lookup is delegated to providers.ProviderRules; this method only supplies the
        // provider id.
        return providers.ProviderRules.isSpecialProvider(providerId);
    }

    /**
     * commission must be non-null, since its toString() result is stored at once as
     * commissionText.
     */
    @JsonProperty("commission")
    public void setCommission(Money2 commission) {
        this.commission = commission;
        this.commissionText = commission.toString();
    }

    /**
     * features must be non-null. The greeting counts as attached only when the key is present and
     * maps to true.
     */
    @JsonProperty("features")
    public void setFeatures(Map<String, Boolean> features) {
        this.features = features;
        final boolean isGreetingAttachedToPayment = features.containsKey(GREETING_CARD_ATTACHED_KEY)
                && features.get(GREETING_CARD_ATTACHED_KEY);

        // Uses txnId as already set. If features is applied before txnId, neither the tracking id
        // nor the greeting flag is set, so the order of the two setters matters.
        if (isGreetingAttachedToPayment && this.getTxnId() != null) {
            this.setTrackingId(this.getTxnId().toString());
            this.setGreetingFlag(true);
        }
    }

    /**
     * total must be non-null, since its toString() result is stored at once as totalText.
     */
    @JsonProperty("total")
    public void setTotal(Money2 total) {
        this.total = total;
        this.totalText = total.toString();
    }

    /**
     * Passes Boolean.FALSE as the fallback for an absent key; features must be non-null.
     */
    public Boolean isBankDocumentAvailable() {
        return Utils.firstNonNull(features.get(BANK_DOCUMENT_AVAILABLE_KEY), Boolean.FALSE);
    }

    public Boolean isBankDocumentReady() {
        return Utils.firstNonNull(features.get(BANK_DOCUMENT_READY_KEY), Boolean.FALSE);
    }

    public Boolean isChequeReady() {
    return  Utils.firstNonNull(features.get(CHEQUE_READY_KEY), Boolean.FALSE);
    }

    /**
     * Takes the view's title when it is non-empty, otherwise the provider's short name. view must
     * be non-null, and provider too whenever the title is empty.
     */
    @JsonIgnore
    public String getDisplayTitle() {
        return !TextUtils.isEmpty(getView().getTitle()) ? getView().getTitle() : getProvider().getShortName();
    }

    /**
     * Returns the stored map itself, so changes made through it change this item.
     */
    @JsonIgnore
    public Map<String, Boolean> getFeatures() {
        return features;
    }


    @JsonIgnore
    public String getTrackingId() {
        // Yields the value stored by setTrackingId or by the greeting branch of setFeatures, not a
        // raw transaction id.
        return trackingId;
    }

    public List<PaymentExtra> getPaymentExtras() {
        return paymentExtras;
    }

    /**
     * The view's account wins when it is non-empty; otherwise the raw account field is returned.
     * view must be non-null.
     */
    @JsonIgnore
    public String getAccount() {
        return !TextUtils.isEmpty(view.getAccount()) ? view.getAccount() : account;
    }

    @JsonProperty("comment")
    public String getComment() {
        return this.comment;
    }

    @JsonProperty("commission")
    public Money2 getCommission() {
        return this.commission;
    }

    @JsonIgnore
    public String getCommissionString() {
        return this.commissionText;
    }

    @JsonProperty("currencyRate")
    public Long getCurrencyRate() {
        return this.currencyRate;
    }

    /**
     * Parses dateText on each call through Utils.parseDate, so a date that cannot be parsed
     * reaches callers as null.
     */
    @JsonProperty("date")
    public Date getDate() {
        try {
            return Utils.parseDate(dateText);
        } catch (ParseException ignore) {
            //we really declare to return null if parsing failed
            return null;
        }
    }

    @Override
    public String getDiffId() {
        // String.valueOf turns a null txnId into "null", so every item without a txnId shares the
        // id "SimpleHistoryItemnull".
        return "SimpleHistoryItem" + String.valueOf(this.txnId);
    }


    @JsonProperty("error")
    public String getError() {
        return this.error;
    }

    @JsonProperty("errorCode")
    public Integer getErrorCode() {
        return this.errorCode;
    }

    @JsonProperty("personId")
    public String getPersonId() {
        return this.personId;
    }

    /**
     * The unparsed text from setDate, for callers that need it as sent or want to skip parsing.
     */
    @JsonIgnore
    public String getPlainDate() {
        return dateText;
    }

    @JsonProperty("provider")
    public ProviderInfo getProvider() {
        return this.provider;
    }

    @JsonProperty("source")
    public ProviderInfo getSource() {
        return this.source;
    }

    @JsonProperty("status")
    public String getStatus() {
        return this.status;
    }

    @JsonProperty("statusText")
    public String getStatusText() {
        return this.statusText;
    }

    @JsonProperty("sum")
    public Money2 getSum() {
        return this.sum;
    }

    @JsonProperty("total")
    public Money2 getTotal() {
        return this.total;
    }

    /**
     * Filled only by setTotal or mergeMissing; null if total was never set through the setter.
     */
    @JsonIgnore
    public String getTotalString() {
        return this.totalText;
    }

    @JsonProperty("trmTxnId")
    public String getTrmTxnId() {
        return this.trmTxnId;
    }

    @JsonProperty("txnId")
    public Long getTxnId() {
        return this.txnId;
    }

    @JsonProperty("type")
    public String getType() {
        return this.type;
    }

    public Map<String, String> getServiceExtras() {
        return serviceExtras;
    }

    public SimpleHistoryItemViewPOJO getView() {
        return view;
    }

    public Boolean isFavoritePaymentEnabled() {
        return Utils.firstNonNull(features.get(FAVORITE_PAYMENT_ENABLED_KEY), Boolean.FALSE);
    }

    @JsonIgnore
    public boolean isGreetingFlag() {
        // Unboxes with a null check, so an unset flag reads as false.
        return greetingFlag != null && greetingFlag;
    }

    public Boolean isGreetingCardAttached(){
        return Utils.firstNonNull(features.get(GREETING_CARD_ATTACHED_KEY), Boolean.FALSE);
    }

    /**
     * errorCode must be non-null, because the Integer is unboxed for the comparison.
     */
    @JsonIgnore
    public boolean isErrorCode220() {
        return 220 == getErrorCode();
    }

    public Boolean isRegularPaymentEnabled() {
        return Utils.firstNonNull(features.get(REGULAR_PAYMENT_ENABLED_KEY), Boolean.FALSE);
    }

    public Boolean isRepeatPaymentEnabled() {
        return Utils.firstNonNull(features.get(REPEAT_PAYMENT_ENABLED_KEY), Boolean.FALSE);
    }

    public void setTrackingId(String trackingId) {
        // Stores the transformed value, not the argument itself; setFeatures passes the txnId as
        // text here.
        this.trackingId = Utils.getTransactionHistoryUrl(trackingId);
    }

    /**
     * Returns this so calls can be chained.
     */
    public SimpleHistoryItem setGreetingFlag(boolean greetingFlag) {
        this.greetingFlag = greetingFlag;
        return this;
    }

    @JsonProperty("account")
    public void setAccount(String account) {
        this.account = account;
    }

    @JsonProperty("comment")
    public void setComment(String comment) {
        this.comment = comment;
    }

    @JsonProperty("currencyRate")
    public void setCurrencyRate(Long currencyRate) {
        this.currencyRate = currencyRate;
    }

    /**
     * Only stores the text; parsing waits until getDate.
     */
    @JsonProperty("date")
    public void setDate(String date) {
        this.dateText = date;
    }

    @JsonProperty("error")
    public void setError(String error) {
        this.error = error;
    }

    @JsonProperty("errorCode")
    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    @JsonProperty("personId")
    public void setPersonId(String personId) {
        this.personId = personId;
    }

    @JsonProperty("provider")
    public void setProvider(ProviderInfo provider) {
        this.provider = provider;
    }

    @JsonProperty("source")
    public void setSource(ProviderInfo source) {
        this.source = source;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JsonProperty("statusText")
    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    @JsonProperty("sum")
    public void setSum(Money2 sum) {
        this.sum = sum;
    }

    @JsonProperty("trmTxnId")
    public void setTrmTxnId(String trmTxnId) {
        this.trmTxnId = trmTxnId;
    }

    /**
     * Set this before features when building by hand, because setFeatures reads txnId.
     */
    @JsonProperty("txnId")
    public void setTxnId(Long txnId) {
        this.txnId = txnId;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the list as given; equals and hashCode compare it, but mergeMissing does not copy it.
     */
    public void setPaymentExtras(List<PaymentExtra> paymentExtras) {
        this.paymentExtras = paymentExtras;
    }

    /**
     * Stores the map as given; equals and hashCode compare it, but mergeMissing does not copy it.
     */
    public void setServiceExtras(Map<String, String> serviceExtras) {
        this.serviceExtras = serviceExtras;
    }

    /**
     * getAccount and getDisplayTitle read the view without a null check, so set it before calling
     * them.
     */
    public void setView(SimpleHistoryItemViewPOJO view) {
        this.view = view;
    }
}
