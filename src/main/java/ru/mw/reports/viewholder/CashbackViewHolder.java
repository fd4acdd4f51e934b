/*
 * Shows a cashback total: the layout is bound once per holder, and each bind sets the fixed title
 * and the formatted amount.
 */
package ru.mw.reports.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.mw.R;
import ru.mw.databinding.ReportListCashbackBinding;
import ru.mw.moneyutils.Money;
import ru.mw.utils.Utils;

/**
 * The cashback total of the reports list (report_list_cashback).
 */
public class CashbackViewHolder extends RecyclerView.ViewHolder {

    private final ReportListCashbackBinding binding;

    public CashbackViewHolder(View view) {
        super(view);
        binding = ReportListCashbackBinding.bind(view);
    }

    public void bind(Money cashback) {
        binding.totalTitle.setText(R.string.reportsCashback);
        // Utils.formatMoney turns the Money into the shown amount text.
        binding.totalAmount.setText(Utils.formatMoney(cashback));
    }
}
