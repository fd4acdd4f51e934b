package ru.mw.reports.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.databinding.ReportListItemBinding;
import ru.mw.reports.AbstractReport;

/**
 * A row of the reports list (report_list_item): the report's four list lines (title, account,
 * amount, date), its status icon and its type icon.
 */
public class ReportViewHolder extends RecyclerView.ViewHolder {

    private final ReportListItemBinding binding;

    public ReportViewHolder(View view) {
        super(view);
        binding = ReportListItemBinding.bind(view);
    }

    public void bind(AbstractReport report) {
        Context context = itemView.getContext();
        binding.providerName.setText(report.getListFirstLine(context));
        binding.paymentAccountNumber.setText(report.getListSecondLine(context));
        binding.paymentAmount.setText(report.getListThirdLine(context));
        binding.paymentDate.setText(report.getListFourthLine(context));
        int icon = report.getIcon();
        binding.paymentStatusIcon.setVisibility(icon != 0 ? View.VISIBLE : View.GONE);
        if (icon != 0) {
            binding.paymentStatusIcon.setImageResource(icon);
        }
        // Holders are reused, so the type icon is set or hidden on every bind.
        if (report.hasTypeIcon() && report.getIconDrawable() != null) {
            binding.paymentHceIcon.setImageDrawable(report.getIconDrawable());
            binding.paymentHceIcon.setVisibility(View.VISIBLE);
        } else if (report.hasTypeIcon() && report.getIconRes() != 0) {
            binding.paymentHceIcon.setImageResource(report.getIconRes());
            binding.paymentHceIcon.setVisibility(View.VISIBLE);
        } else {
            binding.paymentHceIcon.setVisibility(View.GONE);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(ListenerWrappers.wrapOnClickListener(listener));
    }
}
