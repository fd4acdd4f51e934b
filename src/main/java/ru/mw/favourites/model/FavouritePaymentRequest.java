/*
 * Builds the JSON body for saving a favourite payment from a FavouritePayment. It carries only the
 * id, title, comment, sum, fields and schedule, and leaves out provider and status data. Jackson
 * reads and writes it through the annotated fields. Id, comment, fields and schedule are skipped
 * when null, while title and sum are always written, and unknown JSON properties are ignored on
 * reading.
 */
package ru.mw.favourites.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

import ru.mw.jalvanex.payment.ElmevikSum;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FavouritePaymentRequest {

    /**
     * JSON property for id.
     */

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty(value = "id")
    private String mId;

    /**
     * JSON property for title.
     */
    @JsonProperty(value = "title")
    private String mTitle;

    /**
     * JSON property for comment.
     */
    @JsonProperty(value = "comment")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String mComment;

    /**
     * JSON property for sum.
     */
    @JsonProperty(value = "sum")
    private ElmevikSum mSum;

    /**
     * JSON property for extras.
     */
    @JsonProperty(value = "fields")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private HashMap<String, String> mFields = new HashMap<>();

    /**
     * JSON property for schedule task.
     */
    @JsonProperty(value = "schedule")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private FavouritesScheduleTask mScheduleTask;

    /**
     * No-argument constructor lets Jackson create an instance and then fill its fields when
     * reading JSON.
     */
    public FavouritePaymentRequest() {
    }

    /**
     * Copies references, not contents: the fields map and schedule task are the same objects the
     * payment holds, so later changes on either side show in both. The sum is never null here,
     * because FavouritePayment.getSum returns a zero default sum when it has none.
     */
    public FavouritePaymentRequest(FavouritePayment payment) {
        this.mId = payment.getId();
        this.mScheduleTask = payment.getScheduleTask();
        this.mTitle = payment.getTitle();
        this.mComment = payment.getComment();
        this.mSum = payment.getSum();
        this.mFields = payment.getFields();
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getComment() {
        return mComment;
    }

    public void setComment(String mComment) {
        this.mComment = mComment;
    }

    public ElmevikSum getSum() {
        return mSum;
    }

    public void setSum(ElmevikSum mSum) {
        this.mSum = mSum;
    }

    public HashMap<String, String> getFields() {
        return mFields;
    }

    public void setFields(HashMap<String, String> mFields) {
        this.mFields = mFields;
    }

    public FavouritesScheduleTask getScheduleTask() {
        return mScheduleTask;
    }

    public void setScheduleTask(FavouritesScheduleTask scheduleTask) {
        this.mScheduleTask = scheduleTask;
    }
}
