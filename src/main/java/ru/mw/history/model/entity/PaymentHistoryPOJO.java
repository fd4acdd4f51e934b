/*
 * Jackson-mapped page of payment history: the items plus the date and id of the next transaction,
 * which together act as the cursor for the following page.
 */
package ru.mw.history.model.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import app.history.item.SimpleHistoryItem;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentHistoryPOJO {

    /**
     * The data
     */
    @JsonProperty("data")
    private List<SimpleHistoryItem> data = null;

    @JsonProperty("nextTxnDate")
    private String nextTxnDate;

    @JsonProperty("nextTxnId")
    private String nextTxnId;

    @JsonProperty("data")
    public List<SimpleHistoryItem> getData() {
        return data;
    }

    @JsonProperty("data")
    public void setData(List<SimpleHistoryItem> data) {
        this.data = data;
    }

    @JsonProperty("nextTxnDate")
    public String getNextTxnDate() {
        return nextTxnDate;
    }


    @JsonProperty("nextTxnId")
    public String getNextTxnId() {
        return nextTxnId;
    }

    /**
     * The end is reached when either cursor part is missing, so a page with nextTxnDate but no
     * nextTxnId counts as the last one.
     */
    public boolean isHistoryEnd() {
        return nextTxnDate == null || nextTxnId == null;
    }
}
