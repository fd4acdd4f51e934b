package ru.mw.reports.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.mw.R;
import ru.mw.databinding.ReportListSummaryBinding;
import ru.mw.moneyutils.Money;
import ru.mw.utils.Utils;

/**
 * A total of the reports list in one currency (report_list_summary). The title is shown on the
 * first total only; the last total has no separate element in this layout.
 */
public class SummaryAmountViewHolder extends RecyclerView.ViewHolder {

    private final ReportListSummaryBinding binding;

    public SummaryAmountViewHolder(View view) {
        super(view);
        binding = ReportListSummaryBinding.bind(view);
    }

    public void bind(Money amount, boolean isFirst, boolean isLast) {
        binding.totalTitle.setText(R.string.reportsTotal);
        binding.totalTitle.setVisibility(isFirst ? View.VISIBLE : View.INVISIBLE);
        binding.totalAmount.setText(Utils.formatMoney(amount));
    }
}
