package ru.mw.favourites.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

import ru.mw.database.FavouritesTable;
import ru.mw.database.ProvidersTable;
import ru.mw.history.api.ProviderInfo;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.network.PaymentRequest;
import ru.mw.jalvanex.payment.ElmevikSum;
import ru.mw.utils.AppHolder;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FavouritePayment implements PaymentRequest, Serializable {

    /**
     * JSON property for id.
     */

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty(value = "id")
    String mId;

    /**
     * JSON property for provider.
     */
    @JsonProperty(value = "provider")
    ProviderInfo mProvider;

    @JsonIgnore
    long mProviderGroupId = 0;

    @JsonIgnore
    String mProviderGroupAlias;


    /**
     * JSON property for title.
     */
    @JsonProperty(value = "title")
    String mTitle;

    /**
     * JSON property for comment.
     */
    @JsonProperty(value = "comment")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    String mComment;

    /**
     * JSON property for sum.
     */
    @JsonProperty(value = "sum")
    ElmevikSum mSum;

    /**
     * JSON property for extras.
     */
    @JsonProperty(value = "fields")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    HashMap<String, String> mFields = new HashMap<>();

    /**
     * JSON property for schedule task.
     */
    @JsonProperty(value = "schedule")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    FavouritesScheduleTask mScheduleTask;

    /**
     * JSON property for status
     */
    @JsonProperty(value = "status")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    String mStatus;

    @JsonProperty(value = "statusDescription")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    FavouriteStatusDescription statusDescription;

    @JsonIgnore
    HashMap<String, String> mPossibleErrorFields = new HashMap<>();



    /**
     * Cast database Cursor to FavouritePayment object.
     *
     * @param cursor cursor that stores data of FavouritePayment.
     *
     * @return extracted {@link ru.mw.favourites.model.FavouritePayment} Object.
     */
    public FavouritePayment castCursorToFavouritePayment(Cursor cursor) {
        // A null cursor leaves this object unchanged. Otherwise this instance is filled in place
        // and returned, so the caller's own object is modified.
        if (cursor != null) {
            FavouritesScheduleTask favouritesScheduleTask = new FavouritesScheduleTask();
            FavouritesScheduleTask.Interval interval = new FavouritesScheduleTask.Interval();
            String paymentDate;
            int nextPaymentDate;
            // The schedule is read only when its status is exactly "Active". For any other status
            // this method leaves mScheduleTask as it was.
            if ("Active".equals(cursor.getString(cursor
                    .getColumnIndex("schedule_status")))) {
                favouritesScheduleTask.setStatus(cursor.getString(cursor.getColumnIndex("schedule_status")));
                paymentDate = cursor.getString(cursor.getColumnIndex("nextPaymentDate"));
                // The day is capped at 29, which Interval treats as the last day of the month. For
                // example, a raw value of 31 becomes 29 and a value of 15 stays 15.
                nextPaymentDate = Math.min(new DateTime(paymentDate).dayOfMonth().get(), 29);
                interval = new FavouritesScheduleTask.Interval(nextPaymentDate);
                interval.setLastDay(interval.isLastDay() || cursor.getInt(cursor.getColumnIndex("isLastDay")) > 0);
                favouritesScheduleTask.setInterval(interval);
                // This must come after setInterval. setNextPaymentDate fills in the local date
                // only when an interval is already present.
                favouritesScheduleTask.setNextPaymentDate(paymentDate);
                setScheduleTask(favouritesScheduleTask);
            }
            // The provider setters below go through getProvider(), which creates a ProviderInfo on
            // first use, so a provider object is never missing here.
            setId(cursor.getString(cursor.getColumnIndex("favourite_id")));
            setTitle(cursor.getString(cursor.getColumnIndex("title")));
            setProviderId(cursor.getLong(cursor.getColumnIndex("provider_id")));
            setProviderName(cursor.getString(cursor.getColumnIndex("provider_name")));
            setProviderLogoUrl(cursor.getString(cursor.getColumnIndex("provider_logo_url")));
            setFields(FavouritesTable.splitMap(cursor.getString(cursor.getColumnIndex("extras"))));
            Currency currency = CurrencyUtils.getCurrencyFromNumeric(cursor.getInt(cursor.getColumnIndex("from_currency")));
            // The amount column must hold a decimal string. A null or non-numeric value throws
            // from the BigDecimal constructor.
            BigDecimal sum = new BigDecimal(cursor.getString(cursor.getColumnIndex("amount")));
            setAmount(new Money2(currency, sum));
            setStatus(cursor.getString(cursor.getColumnIndex("favourite_status")));
            // These calls always create a status description, so objects loaded from the cursor
            // always carry one, even if both of its texts are null.
            setStatusReason(cursor.getString(cursor.getColumnIndex("favourite_status_desc_reason")));
            setStatusUserMessage(cursor.getString(cursor.getColumnIndex("favourite_status_desc_message")));
        }
        return this;
    }

    /**
     * Gets alias of the provider group, loading it from the providers table
     * when it is not cached yet.
     *
     * @return alias
     */


    public String getProviderGroupAlias() {

        // Only a non-empty alias is cached. An empty result, or a provider group with no matching
        // row, is queried again on every call.
        if (TextUtils.isEmpty(mProviderGroupAlias)){
            Cursor query = AppHolder.getApplication()
                    .getContentResolver()
                    .query(ProvidersTable.getUri(),
                            new String[]{"alias"},
                            "_id = " + getProviderGroupId(),
                            null,
                            null);
            // The cursor is closed only after the first row has been read.
            if (query != null){
                if (query.moveToFirst()){
                    mProviderGroupAlias = query.getString(0);
                }
                query.close();
            }
        }
        return mProviderGroupAlias;
    }



    @JsonIgnore
    private FavouriteStatusDescription lazyGetStatusDescription(){
        // The description is created on demand, so it stays null, and out of the JSON, until a
        // status setter runs.
        if(statusDescription == null){
            statusDescription = new FavouriteStatusDescription();
        }
        return statusDescription;
    }

    @JsonIgnore
    public String getStatusReason() {

        if(statusDescription!=null) {
            return statusDescription.getReason();
        }
        return null;
    }

    @JsonIgnore
    public void setStatusReason(String reason) {
        // The reassignment works because setReason returns the same description instance.
        statusDescription = lazyGetStatusDescription().setReason(reason);
    }


    @JsonIgnore
    public String getStatusUserMessage() {
        if(statusDescription != null) {
            return statusDescription.getUserMessage();
        }
        return null;
    }

    @JsonIgnore
    public void setStatusUserMessage(String userMessage) {
        statusDescription = lazyGetStatusDescription().setUserMessage(userMessage);
    }

    /**
     * Gets possible error fields that should be marked as erroneous.
     *
     * @return possible error fields
     */

    @JsonIgnore
    public HashMap<String, String> getPossibleErrorFields() {
        return mPossibleErrorFields;
    }

    /**
     * Sets possible error fields list.
     *
     * @param possibleErrorFields possible error fields
     */
    @JsonIgnore
    public void setPossibleErrorFields(HashMap<String, String> possibleErrorFields) {
        this.mPossibleErrorFields = possibleErrorFields;
    }


    /**
     * Gets amount {@link ru.mw.network.PaymentRequest}.
     *
     * @return amount
     */
    public Money2 getAmount() {
        if (this.mSum != null) {
            // This returns a new Money2 built from the stored sum, so changing the result does not
            // change this payment.
            return new Money2(this.mSum.getCurrency(), this.mSum.getAmount());
        }
        return null;
    }

    public ElmevikSum getSum() {
        // The default sum is returned but not stored, so mSum stays null and getAmount still
        // returns null.
        if(mSum==null){
            return new ElmevikSum("643", new BigDecimal(0));
        }
        return this.mSum;
    }

    public String getStatus() {
        return mStatus;
    }

    @JsonIgnore
    public void setStatus(String status) {
        this.mStatus = status;
    }

    /**
     * Sets amount {@link ru.mw.network.PaymentRequest}.
     *
     * @param amount amount to pay
     */
    @Override
    @JsonIgnore
    public void setAmount(Money2 amount) {
        // The amount must not be null. Its currency and sum are copied into a new ElmevikSum.
        mSum = new ElmevikSum(amount.getCurrency(), amount.getSum());
    }

    @JsonIgnore
    public void setAmount(ElmevikSum sum) {
        mSum = sum;
    }

    /**
     * Adds extra field to {@link ru.mw.network.PaymentRequest}.
     *
     * @param field field name
     * @param value field value
     */
    @Override
    @JsonIgnore
    public void addExtra(String field, String value) {
        mFields.put(field, value);
    }
    /**
     * Adds all extras field to {@link ru.mw.network.PaymentRequest}.
     *
     * @param fields map of fields name to fields value
     */
    @JsonIgnore
    public void addExtrasFrom(Map<String, String> fields) {
        mFields.putAll(fields);
    }

    /**
     * Get user account.
     *
     * @return account
     */
    @JsonIgnore
    public String getAccount() {
        return mFields.get("account");
    }

    /**
     * Gets extras {@link ru.mw.network.PaymentRequest}.
     *
     * @return map of fields and values
     */
    public HashMap<String, String> getExtras() {
        // getExtras and getFields return the same live map. Changes made through either one show
        // up in this payment and in anything that shares the map.
        return mFields;
    }

    /**
     * Gets fields {@link ru.mw.network.PaymentRequest}.
     *
     * @return map of fields and values
     */
    public HashMap<String, String> getFields() {
        return mFields;
    }

    /**
     * Gets id
     *
     * @return id
     */
    public String getId() {

        return mId;
    }

    @JsonIgnore
    public void setId(String id) {
        this.mId = id;
    }


    /**
     * Gets provider {@link ru.mw.network.PaymentRequest}.
     *
     * @return provider id
     */
    public String getProviderId() {

        // When no provider has been set, getProvider() creates one with id 0, so this returns "0"
        // rather than failing.
        return getProvider().getId().toString();
    }
    @JsonIgnore
    public Long getProviderIdLong(){
        // This parses the id's string form and throws NumberFormatException if that form is not
        // numeric.
        return Long.parseLong(getProvider().getId().toString());
    }

    /**
     * Sets provider id {@link PaymentRequest}.
     *
     * @param providerId provider id
     */
    @Override
    public void setProviderId(Long providerId) {

        getProvider().setId(providerId);

    }

    @JsonIgnore
    public void setProviderName(String providerName) {
        getProvider().setShortName(providerName);

    }

    @JsonIgnore
    public void setProviderLogoUrl(String providerLogoUrl) {
        getProvider().setLogoUrl(providerLogoUrl);
    }

    public String getProviderName() {
        return getProvider().getShortName();
    }

    public String getProviderLogoUrl() {
        return getProvider().getLogoUrl();
    }

    public ProviderInfo getProvider() {
        if (mProvider == null) {
            mProvider = new ProviderInfo(0L);
        }
        return mProvider;
    }

    /**
     * Gets title {@link ru.mw.network.PaymentRequest}.
     *
     * @return title
     */
    public String getTitle() {

        return mTitle;
    }

    /**
     * * Sets title {@link ru.mw.network.PaymentRequest}.
     *
     * @param title title
     */
    @JsonIgnore
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Gets comment.
     *
     * @return comment
     */
    public String getComment() {
        return mComment;
    }

    /**
     * Sets comment.
     *
     * @param comment comment
     */
    @JsonIgnore
    public void setComment(String comment) {
        mComment = comment;
    }

    /**
     * Sets fields to fill in by user {@link ru.mw.network.PaymentRequest}
     *
     * @param fields map of fields and values
     */
    @JsonIgnore
    public void setFields(HashMap<String, String> fields) {
        // The given map is stored without copying, so later addExtra calls write into the caller's
        // map.
        mFields = fields;
    }

    /**
     * Gets the FavouritesScheduleTask
     *
     * @return FavouritesScheduleTask
     */
    public FavouritesScheduleTask getScheduleTask() {
        return mScheduleTask;
    }

    /**
     * Sets the FavouritesScheduleTask
     *
     * @param scheduleTask FavouritesScheduleTask
     */
    @JsonIgnore
    public void setScheduleTask(FavouritesScheduleTask scheduleTask) {
        mScheduleTask = scheduleTask;
    }

    @JsonIgnore
    public long getProviderGroupId() {
        return mProviderGroupId;
    }

    public void setProviderGroupId(long providerGroupId) {
        mProviderGroupId = providerGroupId;
    }

}
