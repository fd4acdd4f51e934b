/*
 * RecyclerView adapter for the payment reports list. Rows come in three bands: the filtered
 * reports first, then one summary row for each currency total, then at most one cashback balance
 * row. setReports sorts and stores the full list and recomputes the cashback balance. When
 * filterMode is 1 or 2, it also starts the external Filter and computes incoming or outgoing
 * totals for each currency. That Filter is expected to return its result through
 * setFilteredReports. getItemViewType, onCreateViewHolder and onBindViewHolder all depend on the
 * same band edges, which come from getReportCount and getSummaryCount.
 */
package ru.mw.reports;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import ru.mw.R;
import ru.mw.moneyutils.Money;
import ru.mw.objects.PaymentReport;
import ru.mw.reports.viewholder.CashbackViewHolder;
import ru.mw.reports.viewholder.ReportViewHolder;
import ru.mw.reports.viewholder.SummaryAmountViewHolder;

public class ReportsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types for the first two bands. The cashback band uses the literal 3 in all three switch
     * methods.
     */
    public final static int VIEW_TYPE_NONE = 0;
    public final static int VIEW_TYPE_REPORT = 1;
    public final static int VIEW_TYPE_SUMMARY = 2;
    /**
     * 0 shows everything, 1 shows incoming payments and 2 shows outgoing ones, as handled in
     * setReports.
     */
    private int filterMode;
    private Money balance;

    @Override
    public int getItemViewType(int position) {
        // With 5 reports and 2 summary rows, positions 0 to 4 are reports, 5 and 6 are summaries,
        // and 7 is cashback. Any position past the summary band is treated as the cashback row.
        if (position < getReportCount())
            return VIEW_TYPE_REPORT;
        else if (getReportCount() <= position && position < getReportCount() + getSummaryCount())
            return VIEW_TYPE_SUMMARY;
        else return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each case checks the holder's class before casting, so a holder of another type is left
        // unbound.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_REPORT: {
                if (holder instanceof ReportViewHolder) {
                    ((ReportViewHolder) holder).bind(getReport(position));
                    ((ReportViewHolder) holder).setClickListener(new ReportClickListener(getReport(position)));
                }
                break;
            }
            case VIEW_TYPE_SUMMARY: {
                // The first and last flags come from comparing this amount with the list's ends
                // using equals. A total equal in value to the first or last entry is flagged the
                // same way.
                if (holder instanceof SummaryAmountViewHolder) {
                    ((SummaryAmountViewHolder) holder)
                            .bind(getSummaryAmount(position),
                                    getSummaryAmount(position).equals(summaryAmounts.get(0)),
                                    getSummaryAmount(position).equals(summaryAmounts.get(summaryAmounts.size() - 1)));
                }
                break;
            }
            case 3 : {
                if (holder instanceof CashbackViewHolder) {
                    ((CashbackViewHolder) holder).bind(balance);
                }
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;
        switch (viewType) {
            case VIEW_TYPE_REPORT: {
                result = new ReportViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.report_list_item, parent, false));
                break;
            }
            case VIEW_TYPE_SUMMARY: {
                result = new SummaryAmountViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.report_list_summary, parent, false));
                break;
            }

            case 3: {
                result = new CashbackViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.report_list_cashback, parent, false));
                break;
            }
        }
        return result;
    }

    private OnReportClickListener onReportClickListener;
    /**
     * reports is the full sorted list. filteredReports is what is displayed and counted.
     */
    private ArrayList<AbstractReport> reports = new ArrayList<AbstractReport>();
    private ArrayList<AbstractReport> filteredReports = new ArrayList<>();
    public static final String INCOMING_FILTER = "incoming";
    public static final String OUTGOING_FILTER = "outgoing";
    /**
     * Null means there are no summary rows. It is only filled when filterMode is 1 or 2.
     */
    private ArrayList<Money> summaryAmounts;

    private final Filter listFilter;

    public interface OnReportClickListener {
        void onReportClick(AbstractReport report);
    }

    public ReportsAdapter(Filter filter) {
        filterMode = 0;
        listFilter = filter;
    }

    public int getReportCount() {
        return filteredReports.size();
    }

    public int getSummaryCount() {
        return summaryAmounts == null ? 0 : summaryAmounts.size();
    }

    public int getBalanceCount() {
        // The balance row exists only when a cashback total was computed and its sum is not zero.
        return balance != null && balance.getSum().signum() != 0 ? 1 : 0;
    }

    public int getFilterMode() {
        return filterMode;
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
    }

    public Money getSummaryAmount(int position) {
        // Turns an adapter position into a list index by subtracting the report band. With 5
        // reports, position 6 reads index 1.
        return summaryAmounts.get(position - getReportCount());
    }

    public AbstractReport getReport(int itemIndex) {
        // An index past the filtered list returns null instead of throwing.
        return itemIndex < filteredReports.size() ? filteredReports.get(itemIndex) : null;
    }

    public void setOnReportClickListener(OnReportClickListener onReportClick) {
        onReportClickListener = onReportClick;
    }

    public void setFilteredReports(ArrayList<AbstractReport> reports) {
        filteredReports = reports;
        notifyDataSetChanged();
    }

    /**
     * The sort works in place, so the caller's list is reordered as well.
     */
    public void setReports(ArrayList<AbstractReport> newReports) {
        reports = newReports;
        // Orders newest payment date first. Reports that are not DatedReport, or that have a null
        // date, come after the dated ones, and Collections.sort keeps their existing order.
        Collections.sort(reports, new Comparator<AbstractReport>() {
            @Override
            public int compare(AbstractReport lhs, AbstractReport rhs) {
                boolean lhsDated = lhs instanceof DatedReport && ((DatedReport) lhs).getPaymentDate() != null;
                boolean rhsDated = rhs instanceof DatedReport && ((DatedReport) rhs).getPaymentDate() != null;
                if (lhsDated && rhsDated) {
                    return ((DatedReport)rhs).getPaymentDate().compareTo(((DatedReport)lhs).getPaymentDate());
                }
                if (lhsDated != rhsDated) {
                    return lhsDated ? -1 : 1;
                }
                return 0;
            }
        });
        // Both fields point at the same list at first, so all reports show until a filter result
        // replaces filteredReports.
        filteredReports = newReports;
        // The cashback total is computed for every mode. Incoming mode then clears it, and
        // outgoing mode keeps it.
        balance = SummaryReportCalculator.sumCashBacks(newReports);
        summaryAmounts = null;
        // Any mode other than 1 or 2 keeps the full list and shows no summary rows.
        switch(filterMode) {
            case 1 :
                listFilter.filter(ReportsAdapter.INCOMING_FILTER);
                summaryAmounts = SummaryReportCalculator.sumAmountsByCurrency(PaymentReport.Destination.INCOMING, newReports);
                // Incoming mode hides the cashback row by clearing balance.
                balance = null;
                break;
            case 2 :
                listFilter.filter(ReportsAdapter.OUTGOING_FILTER);
                summaryAmounts = SummaryReportCalculator.sumAmountsByCurrency(PaymentReport.Destination.OUTGOING, newReports);
                break;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 5 reports, 2 currency totals and a non-zero cashback give 8 rows.
        return getReportCount() + getSummaryCount() + getBalanceCount();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow a report when the list changes.
        return position;
    }

    public ArrayList<AbstractReport> getReports() {
        return reports;
    }

    private final DateFormat dateFormat = java.text.DateFormat.getDateTimeInstance();

    /**
     * Holds the report that was bound to the row. The outer listener is read when the click
     * happens, so a listener set later still receives clicks, and a null listener simply ignores
     * them.
     */
    private class ReportClickListener implements View.OnClickListener {

        private final AbstractReport report;

        public ReportClickListener(AbstractReport report) {
            this.report = report;
        }

        @Override
        public void onClick(View v) {
            if (onReportClickListener != null) {
                onReportClickListener.onReportClick(report);
            }
        }
    }
}
