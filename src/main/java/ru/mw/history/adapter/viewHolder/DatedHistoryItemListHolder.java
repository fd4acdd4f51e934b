/*
 * Shows the date header row of the history list: the formatted date in upper case, a secondary
 * label for today or yesterday, and a shadow that is hidden on the first row. Both text views get
 * the medium Roboto face once, in the constructor, so binds only change text and visibility.
 */
package ru.mw.history.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;

import java.util.Date;

import app.history.item.DateHistoryItem;
import ru.mw.databinding.PaymentHistoryDatedBinding;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.utils.ui.adapters.ViewHolder;

public class DatedHistoryItemListHolder extends ViewHolder<DateHistoryItem> {

    private PaymentHistoryDatedBinding binding;

    public DatedHistoryItemListHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        binding = PaymentHistoryDatedBinding.bind(itemView);
        binding.date.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_MEDIUM));
        binding.dateSecondary.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_MEDIUM));
    }

    @Override
    protected void performBind(DateHistoryItem item) {
        super.performBind(item);
        // The primary label is upper-cased so it matches the upper-cased secondary label next to
        // it.
        binding.date.setText(Utils.formatDate(item.getDate()).toUpperCase());

        // "Today" / "Yesterday" label for the two most recent days
        binding.dateSecondary.setText((Utils.isSameDay(item.getDate(), new Date()) ? "Сегодня" : (Utils.isSameDay(item.getDate(), new Date(System.currentTimeMillis() - 86400000)) ? "Вчера" : "")).toUpperCase());
        // INVISIBLE rather than GONE keeps the shadow's space, so the first header keeps the same
        // height as the others.
        binding.shadow.setVisibility(isFirst() ? View.INVISIBLE : View.VISIBLE);
    }
}
