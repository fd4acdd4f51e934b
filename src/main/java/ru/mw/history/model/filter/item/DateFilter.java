/*
 * Date-range filter that turns a from/to pair into a HistoryFilter query and a display label.
 * setDate stores the range, passed through Utils.truncateTime, and builds the label. setQuery
 * reads a range back from a HistoryFilter, and reset or missing query dates fall back to the
 * default text. The from date travels in the filter's personId field and the to date in
 * nextTxnDate, both when writing and when reading. setDefaultText should come before setQuery or
 * reset, since both show mDefaultText.
 */
package ru.mw.history.model.filter.item;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.mw.R;
import ru.mw.history.api.HistoryFilter;
import ru.mw.history.model.PaymentHistoryModel;
import ru.mw.history.model.filter.item.base.Querable;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Pair2;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.adapters.Diffable;

public class DateFilter implements Querable<HistoryFilter>, Diffable<String> {

    private Date mDateFrom;
    private Date mDateTo;
    private String mText;
    private String mDefaultText;

    @Override
    public void setQuery(HistoryFilter query) {
        // If either string is null or empty, the default label is shown; only when both are
        // present are they parsed, each with the current time passed as the default argument.
        if (TextUtils.isEmpty(query.getPersonId()) || TextUtils.isEmpty(query.getNextTxnDate())) {
            setText(mDefaultText);
        } else {
            setDate(Utils.parseDateOrDefault(query.getPersonId(), new Date()), Utils.parseDateOrDefault(query.getNextTxnDate(), new Date()));
        }
    }

    @Override

    public HistoryFilter getQuery() {
        HistoryFilter historyFilter = new HistoryFilter();
        // The filter is filled only when both ends are set; otherwise an empty HistoryFilter is
        // returned.
        if (mDateFrom != null && mDateTo != null) {
            DateFormat dateFormat = PaymentHistoryModel.DATERANGE_FORMAT;
            historyFilter = historyFilter
                    .withPersonId(dateFormat.format(mDateFrom))
                    .withNextTxnDate(dateFormat.format(mDateTo));
        }
        return historyFilter;
    }

    public DateFilter setDate(Date from, Date to) {
        this.mDateFrom = from;
        this.mDateTo = to;

        mDateFrom = Utils.truncateTime(mDateFrom, true);
        mDateTo = Utils.truncateTime(mDateTo, false);

        String result;
        // Formatters built without a locale use the default one, so month names follow the device
        // language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        simpleDateFormat.applyPattern("dd MMMM yyyy");
        // The label shortens from the left. When the years match, the from part drops the year;
        // when the months also match, it drops the month too; a single day shows the tod string
        // instead. For days 5 and 12 of one month, the label is "05" and a space, then " - ", then
        // the full to date.
        if (mDateFrom.getYear() != mDateTo.getYear()) {
            String fromText = simpleDateFormat.format(mDateFrom);
            String toText = simpleDateFormat.format(mDateTo);
            result = fromText + " - " + toText;
        } else {
            if (mDateFrom.getMonth() != mDateTo.getMonth()) {
                simpleDateFormat = new SimpleDateFormat();
                simpleDateFormat.applyPattern("dd MMMM");
                String fromText = simpleDateFormat.format(mDateFrom);
                simpleDateFormat = new SimpleDateFormat();
                simpleDateFormat.applyPattern("dd MMMM yyyy");
                String toText = simpleDateFormat.format(mDateTo);
                result = fromText + " - " + toText;
            } else {
                if (mDateFrom.getDate() != mDateTo.getDate()) {
                    simpleDateFormat = new SimpleDateFormat();
                    simpleDateFormat.applyPattern("dd ");
                    String fromText = simpleDateFormat.format(mDateFrom);
                    simpleDateFormat = new SimpleDateFormat();
                    simpleDateFormat.applyPattern("dd MMMM yyyy");
                    String toText = simpleDateFormat.format(mDateTo);
                    result = fromText + " - " + toText;
                } else {
                    result = AppHolder.getApplication().getString(R.string.tod);
                }
            }
        }

        setText(result);
        return this;
    }


    public DateFilter setDefaultText(String text) {
        mDefaultText = text;
        setText(mDefaultText);
        return this;
    }

    /**
     * The copy shares the same Date objects rather than duplicating them.
     */
    public DateFilter doClone() {
        DateFilter copy = new DateFilter();
        copy.mText = mText;
        copy.mDefaultText = mDefaultText;
        copy.mDateFrom = mDateFrom;
        copy.mDateTo = mDateTo;
        return copy;
    }

    @Override
    public void reset() {
        // Clearing both dates makes getQuery return an empty filter again.
        mDateTo = null;
        mDateFrom = null;
        setText(mDefaultText);
    }

    private void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    public Pair2<Date, Date> getDates() {
        return new Pair2<>(mDateFrom, mDateTo);
    }

    @Override
    public String getDiffId() {
        return "date_filter";
    }

    /**
     * Equality and hashCode cover the same four fields, labels included, so two filters with the
     * same dates but different text are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DateFilter that = (DateFilter) o;

        if (mText != null ? !mText.equals(that.mText) : that.mText != null)
            return false;
        if (mDefaultText != null ? !mDefaultText.equals(that.mDefaultText) : that.mDefaultText != null)
            return false;
        if (mDateFrom != null ? !mDateFrom.equals(that.mDateFrom) : that.mDateFrom != null)
            return false;
        return mDateTo != null ? mDateTo.equals(that.mDateTo) : that.mDateTo == null;
    }

    @Override
    public int hashCode() {
        int result = mText != null ? mText.hashCode() : 0;
        result = 31 * result + (mDefaultText != null ? mDefaultText.hashCode() : 0);
        result = 31 * result + (mDateFrom != null ? mDateFrom.hashCode() : 0);
        result = 31 * result + (mDateTo != null ? mDateTo.hashCode() : 0);
        return result;
    }

    @Override
    public String getAnalyticId() {
        // Analytics use the shown label, so either the default text or the tod string is what gets
        // reported.
        return getText();
    }
}
