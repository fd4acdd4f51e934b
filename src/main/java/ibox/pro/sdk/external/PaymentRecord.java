/*
 * Holds the query and paging parameters of a schedule request on top of the payment fields
 * inherited from Transaction2. ServiceTransaction reads every getter here and passes the values
 * unchanged to the schedule and schedule-step server calls. The payment method is pinned to CARD:
 * reset writes the field directly and setMethod ignores its argument.
 */
package ibox.pro.sdk.external;

import java.util.Date;
import java.util.List;

public class PaymentRecord extends Transaction2 {

    public final static int DEFAULT_PAGE_SIZE = 32;

    private static final long serialVersionUID = -8306841933456525693L;

    private int ern;
    private int quantity;
    private int maxCount;
    private int pageSize;
    private int pageIndex;
    private int fromIndex;
    private int toIndex;

    private Date endDate;
    private Date startDate;
    private List<Date> dates;

    private boolean reversed;

    private PaymentController.ItemizationMode outcome;
    private PaymentController.RecurrenceType category;

    /**
     * Runs reset so that a new record starts from exactly the same defaults as one that has been
     * reset.
     */
    public PaymentRecord() {
        reset();
    }

    /**
     * Calls super.reset first so that the CARD method written next is not overwritten by the
     * parent's defaults. Dates become null, quantity 0 and the index, size and count fields -1;
     * outcome, category and ern are left as they were.
     */
    @Override
    public void reset() {
        super.reset();

        method = PaymentController.PaymentMethod2.CARD;

        dates = null;
        startDate = null;
        endDate = null;

        quantity = 0;

        // These -1 values reach the server unchanged unless the caller sets them, because
        // ServiceTransaction passes them through without any checks.
        fromIndex = -1;
        toIndex = -1;
        pageIndex = -1;
        pageSize = -1;
        maxCount = -1;

        reversed = false;
    }

    /**
     * Deliberately does nothing except return this so calls can still be chained. The method
     * therefore stays CARD, the value reset writes into the field directly.
     */
    @Override
    public final Transaction2 setMethod(PaymentController.PaymentMethod2 method) {
        return this;
    }

    public void setEndDate(Date date) {
        endDate = date;
    }

    public void setOutcome(PaymentController.ItemizationMode mode) {
        outcome = mode;
    }

    public void setCategory(PaymentController.RecurrenceType type) {
        category  = type;
    }

    public void setQuantity(int count) {
        quantity = count;
    }

    public void setStartDate(Date date) {
        startDate = date;
    }

    public void setDates(List<Date> items) {
        dates = items;
    }

    public void setFromIndex(int value) {
        fromIndex = value;
    }

    public void setPageIndex(int value) {
        pageIndex = value;
    }

    public void setToIndex(int value) {
        toIndex = value;
    }

    public void setPageSize(int value) {
        pageSize = value;
    }

    public void setMaxCount(int value) {
        maxCount = value;
    }

    public void setReversed(boolean flag) {
        reversed = flag;
    }

    public int getToIndex() {
        return toIndex;
    }

    public int getFromIndex() {
        return fromIndex;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getQuantity() {
        return quantity;
    }

    public List<Date> getDates() {
        return dates;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public PaymentController.ItemizationMode getOutcome() {
        return outcome;
    }

    public PaymentController.RecurrenceType getCategory() {
        return category;
    }

    public boolean isReversed() {
        return reversed;
    }
}
