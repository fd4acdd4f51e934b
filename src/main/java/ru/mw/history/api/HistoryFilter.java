/*
 * Holds the query parameters for a payment-history request and hands out changed copies instead of
 * mutating itself, except through setRows. Each with* method starts an empty filter holding just
 * the new value and calls mergeInto, which fills every still-null field from the current filter
 * and copies its requestId, so all filters derived this way count as one request under
 * isSameRequest. copy() starts a new request instead, with a fresh requestId and no date range.
 * sameFields and sameValues compare different subsets of the fields.
 */
package ru.mw.history.api;

import java.util.ArrayList;
import java.util.UUID;

public class HistoryFilter {
    private String operation;
    private String personId;
    private String startDate;
    private String endDate;
    private String nextTxnId;
    private Integer rows;
    private String nextTxnDate;
    private ArrayList<String> sources;
    /**
     * Identifies one logical request; mergeInto passes it to every derived filter and only copy()
     * replaces it.
     */
    private UUID requestId = UUID.randomUUID();

    public HistoryFilter(String personId, String nextTxnDate, String operation) {
        this.personId = personId;
        this.nextTxnDate = nextTxnDate;
        this.operation = operation;
    }

    public String getNextTxnId() {
        return nextTxnId;
    }

    public String getNextTxnDate() {
        return nextTxnDate;
    }

    public String getOperation() {
        return operation;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public Integer getRows() {
        return rows;
    }

    public ArrayList<String> getSources() {
        return sources;
    }

    public String getPersonId() {
        return personId;
    }

    /**
     * Only personId, nextTxnDate, a non-empty sources list or an operation other than "ALL" count;
     * rows, both dates and nextTxnId never do. For example, new
     * HistoryFilter().withOperation("ALL") gives false, and adding withSources of a one-element
     * list makes it true.
     */
    public boolean hasFilter() {
        return personId != null || nextTxnDate != null
                || (operation != null && !"ALL".equals(operation))
                || (sources != null && !sources.isEmpty());
    }

    /**
     * Compares requestIds only, so two filters with different field values still match when one
     * was derived from the other through a with* method.
     */
    public boolean isSameRequest(HistoryFilter filter) {
        return filter != null && filter.requestId.equals(this.requestId);
    }

    /**
     * As in every with* method, a null argument cannot clear the field: mergeInto treats null as
     * unset and copies the current value back, so withPersonId(null) keeps the old personId.
     */
    public HistoryFilter withPersonId(String personId) {
        HistoryFilter result = new HistoryFilter();
        result.personId = personId;
        return mergeInto(result);
    }

    public HistoryFilter withSources(ArrayList<String> sources) {
        HistoryFilter result = new HistoryFilter();
        result.sources = sources;
        return mergeInto(result);
    }

    public HistoryFilter withRows(Integer rows) {
        HistoryFilter result = new HistoryFilter();
        result.rows = rows;
        return mergeInto(result);
    }

    public HistoryFilter withStartDate(String startDate) {
        HistoryFilter result = new HistoryFilter();
        result.startDate = startDate;
        return mergeInto(result);
    }

    public HistoryFilter withEndDate(String endDate) {
        HistoryFilter result = new HistoryFilter();
        result.endDate = endDate;
        return mergeInto(result);
    }

    public HistoryFilter withOperation(String operation) {
        HistoryFilter result = new HistoryFilter();
        result.operation = operation;
        return mergeInto(result);
    }

    public HistoryFilter withNextTxnDate(String nextTxnDate) {
        HistoryFilter result = new HistoryFilter();
        result.nextTxnDate = nextTxnDate;
        return mergeInto(result);
    }

    public HistoryFilter withNextTxnId(String nextTxnId) {
        HistoryFilter result = new HistoryFilter();
        result.nextTxnId = nextTxnId;
        return mergeInto(result);
    }

    /**
     * Fields already set on result win, each null one takes this filter's value, and requestId is
     * always overwritten with this filter's. sources is assigned by reference, so both filters
     * then share one ArrayList. Returns the argument itself after modifying it.
     */
    public HistoryFilter mergeInto(HistoryFilter result) {
        result.rows = result.rows != null ? result.rows : rows;
        result.personId = result.personId != null ? result.personId : personId;
        result.nextTxnDate = result.nextTxnDate != null ? result.nextTxnDate : nextTxnDate;
        result.startDate = result.startDate != null ? result.startDate : startDate;
        result.endDate = result.endDate != null ? result.endDate : endDate;
        result.operation = result.operation != null ? result.operation : operation;
        result.sources = result.sources != null ? result.sources : sources;
        result.nextTxnId = result.nextTxnId != null ? result.nextTxnId : nextTxnId;
        result.requestId = requestId;
        return result;
    }

    /**
     * Unlike withRows, this changes the filter in place and keeps its requestId.
     */
    public HistoryFilter setRows(Integer rows) {
        this.rows = rows;
        return this;
    }

    public HistoryFilter() {
    }

    /**
     * Keeps rows, personId, operation, sources, nextTxnDate and nextTxnId but drops both dates and
     * takes a new random requestId. The copy therefore fails isSameRequest against the original,
     * and fails sameValues too when the original had dates.
     */
    public HistoryFilter copy() {
        HistoryFilter result = mergeInto(new HistoryFilter());
        result.requestId = UUID.randomUUID();
        result.endDate = null;
        result.startDate = null;
        return result;
    }

    /**
     * Returns true early for the same instance or the same requestId, whatever the field values.
     * Otherwise it compares rows, personId, nextTxnDate, operation, sources and nextTxnId, and
     * leaves startDate and endDate out.
     */
    public boolean sameFields(HistoryFilter other) {
        if (this == other) return true;
        if (isSameRequest(other)) return true;
        // Requires an exact class match, so a subclass instance reaching this point never matches.
        if (other == null || getClass() != other.getClass()) return false;

        HistoryFilter that = (HistoryFilter) other;

        if (rows != null ? !rows.equals(that.rows) : that.rows != null) return false;
        if (personId != null ? !personId.equals(that.personId) : that.personId != null)
            return false;
        if (nextTxnDate != null ? !nextTxnDate.equals(that.nextTxnDate) : that.nextTxnDate != null)
            return false;
        if (operation != null ? !operation.equals(that.operation) : that.operation != null)
            return false;
        if (sources != null ? !sources.equals(that.sources) : that.sources != null) return false;
        return nextTxnId != null ? nextTxnId.equals(that.nextTxnId) : that.nextTxnId == null;

    }

    /**
     * Compares personId, nextTxnDate, both dates, operation, sources and nextTxnId, but not rows
     * or requestId, and accepts subclasses through instanceof. Two filters that differ only in
     * rows count as equal here.
     */
    public boolean sameValues(Object o) {
        if (this == o) return true;
        if (!(o instanceof HistoryFilter)) return false;

        HistoryFilter that = (HistoryFilter) o;

        if (getPersonId() != null ? !getPersonId().equals(that.getPersonId()) : that.getPersonId() != null)
            return false;
        if (getNextTxnDate() != null ? !getNextTxnDate().equals(that.getNextTxnDate()) : that.getNextTxnDate() != null)
            return false;
        if (getStartDate() != null ? !getStartDate().equals(that.getStartDate()) : that.getStartDate() != null)
            return false;
        if (getEndDate() != null ? !getEndDate().equals(that.getEndDate()) : that.getEndDate() != null)
            return false;
        if (getOperation() != null ? !getOperation().equals(that.getOperation()) : that.getOperation() != null)
            return false;
        if (getSources() != null ? !getSources().equals(that.getSources()) : that.getSources() != null)
            return false;
        return getNextTxnId() != null ? getNextTxnId().equals(that.getNextTxnId()) : that.getNextTxnId() == null;

    }

    /**
     * Combines all eight request fields, rows and both dates included, with the 31 multiplier;
     * requestId is left out, and a null field contributes 0.
     */
    @Override
    public int hashCode() {
        int result = getRows() != null ? getRows().hashCode() : 0;
        result = 31 * result + (getPersonId() != null ? getPersonId().hashCode() : 0);
        result = 31 * result + (getNextTxnDate() != null ? getNextTxnDate().hashCode() : 0);
        result = 31 * result + (getStartDate() != null ? getStartDate().hashCode() : 0);
        result = 31 * result + (getEndDate() != null ? getEndDate().hashCode() : 0);
        result = 31 * result + (getOperation() != null ? getOperation().hashCode() : 0);
        result = 31 * result + (getSources() != null ? getSources().hashCode() : 0);
        result = 31 * result + (getNextTxnId() != null ? getNextTxnId().hashCode() : 0);
        return result;
    }
}
