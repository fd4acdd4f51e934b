/*
 * Shows totals for a filtered period: incoming amounts in green with a plus sign, outgoing amounts
 * in near-black with a minus sign, each in its own TextView. performBind empties both containers,
 * fills them through addAmounts, then compares the period's end with the current date to pick the
 * title text.
 */
package ru.mw.history.adapter.viewHolder;

import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import org.joda.time.base.AbstractDateTime;
import org.joda.time.DateTime;

import app.history.item.FilteredTotalHistoryItem;
import ru.mw.R;
import ru.mw.databinding.HistoryFilteredTotalBinding;
import ru.mw.history.api.Money2;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.utils.ui.adapters.ViewHolder;

public class FilteredTotalViewHolder extends ViewHolder<FilteredTotalHistoryItem> {

    private HistoryFilteredTotalBinding binding;

    public FilteredTotalViewHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        binding = HistoryFilteredTotalBinding.bind(itemView);
    }

    /**
     * Appends one TextView per amount to the income or the outgoing container. The list passed in
     * is sorted in place using Money2's comparison.
     */
    private void addAmounts(List<Money2> totals, boolean isIncome) {
        Collections.sort(totals, (lhs, rhs) -> lhs.compare(lhs, rhs));
        for (int i = 0; i < totals.size(); i++) {
            TextView textView = new TextView(binding.getRoot().getContext());
            // Four density-independent pixels, converted to pixels, give the bottom gap between
            // stacked amounts.
            int pad = Utils.dipToPx(4.0F);
            textView.setPadding(0, 0, 0, pad);
            if (isIncome) {
                textView.setText(" + ");
                textView.setTextColor(getPositiveColor());
            } else {
                textView.setText(" - ");
                textView.setTextColor(getNegativeColor());
            }
            // The sign prefix is already in the view; append adds the amount's toString after it,
            // giving " + " followed by the amount text.
            String s = totals.get(i).toString();
            textView.append(s);
            textView.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_MEDIUM));
            if (isIncome) {
                binding.incomingTotals.addView(textView);
            } else {
                binding.outgoingTotals.addView(textView);
            }
        }
    }

    @Override
    public void performBind(FilteredTotalHistoryItem item) {
        // A recycled holder still holds the TextViews added for its previous item, so without this
        // clearing, amounts from earlier binds would pile up.
        binding.incomingTotals.removeAllViews();
        binding.outgoingTotals.removeAllViews();
        super.performBind(item);

        // getTotalItems fills the outgoing column and getItems fills the incoming one.
        addAmounts(item.getTotalItems(), false);
        addAmounts(item.getItems(), true);
        // The item's title and subtitle are parsed as the period's start and end by Joda's
        // DateTime, so both must be values its constructor accepts, or it throws.
        AbstractDateTime dateFrom = new DateTime(item.getTitle());
        DateTime dateTo = new DateTime(item.getSubtitle());
        DateTime currentDate = new DateTime(Utils.now());

        // period starting on the 1st and ending in the current month is shown as "since begin of month"
        if (dateFrom.getDayOfMonth() == 1 && dateTo.monthOfYear().get() == currentDate.monthOfYear().get()
                && dateTo.getYear() == currentDate.getYear()) {
            // Only the start's day is compared, not its month. For example, a start on day 1 with
            // an end in the current month and year gives the since-begin-of-month title. A start
            // on day 2, or an end in the same month of the previous year, gives the period title.
            binding.title.setText(R.string.filters_since_begin_of_month);
        } else {
            binding.title.setText(R.string.filters_period);
        }
    }

    private int getNegativeColor() {
        return androidx.core.content.ContextCompat.getColor(binding.getRoot().getContext(), R.color.black_85);
    }

    private int getPositiveColor() {
        return androidx.core.content.ContextCompat.getColor(binding.getRoot().getContext(), R.color.green_400);
    }

}
