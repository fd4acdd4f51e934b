/*
 * Jackson-mapped totals of a filtered history request, holding incoming and outgoing sums as lists
 * of Money2. Unknown JSON fields are ignored and null fields are left out when written. The
 * request filter is kept alongside the totals, and dummy() yields a placeholder with no totals.
 */
package ru.mw.history.model.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import ru.mw.history.api.HistoryFilter;
import ru.mw.history.api.Money2;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentFilteredHistoryPOJO {

    /**
     * True only for instances made by dummy(); parsed instances keep false.
     */
    private boolean isDummy = false;

    @JsonProperty("incomingTotal")
    private List<Money2> incomingTotal = null;
    @JsonProperty("outgoingTotal")
    private List<Money2> outgoingTotal = null;
    private HistoryFilter mQuery;

    public static PaymentFilteredHistoryPOJO dummy() {
        PaymentFilteredHistoryPOJO model = new PaymentFilteredHistoryPOJO();
        model.isDummy = true;
        return model;
    }

    @JsonProperty("incomingTotal")
    public List<Money2> getIncomingTotal() {
        return incomingTotal;
    }

    @JsonProperty("incomingTotal")
    public void setIncomingTotal(List<Money2> incomingTotal) {
        this.incomingTotal = incomingTotal;
    }

    @JsonProperty("outgoingTotal")
    public List<Money2> getOutgoingTotal() {
        return outgoingTotal;
    }

    @JsonProperty("outgoingTotal")
    public void setOutgoingTotal(List<Money2> outgoingTotal) {
        this.outgoingTotal = outgoingTotal;
    }

    public HistoryFilter getQuery() {
        return mQuery;
    }

    /**
     * Returns this so a parsed result can be tagged with its filter in one expression.
     */
    public PaymentFilteredHistoryPOJO setQuery(HistoryFilter query) {
        mQuery = query;
        return this;
    }

    public boolean isDummy() {
        return isDummy;
    }
}
