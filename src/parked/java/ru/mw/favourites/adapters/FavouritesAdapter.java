/*
 * Shows favourite payments in a RecyclerView, binding title, provider, account, amount and the
 * next scheduled payment date from each FavouritePayment. The whole list is replaced through
 * setItems, and a click on a row's content is reported to a FavouriteActionListener with the
 * payment id, provider id, provider name and title.
 */
package ru.mw.favourites.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.mw.R;
import ru.mw.databinding.ListItemFavouriteBinding;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.favourites.view.FavouriteActionListener;
import ru.mw.generic.QiwiApplication;
import ru.mw.moneyutils.Money;
import ru.mw.utils.Utils;
import ru.mw.utils.formatting.AccountFormatter;
import ru.mw.utils.ui.FontHelper;

public class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.ViewHolder> {

    /**
     * Highlight colors from Utils, handed to AccountFormatter for account numbers that pass the
     * check in onBindViewHolder.
     */
    int[] colors;
    List<FavouritePayment> items = new ArrayList<>();
    private FavouriteActionListener listener;

    public FavouritesAdapter(FavouriteActionListener listener) {
        this.listener = listener;
        colors = Utils.getHighlightColors();
    }

    public void setItems(List<FavouritePayment> items) {
        // The list is copied, so later changes to the caller's list do not reach the adapter; the
        // caller must notify the adapter itself, as showPayments in the fragment does.
        this.items = new ArrayList<>(items);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FavouritePayment item = items.get(position);

        // A null item leaves the recycled view showing whatever it held before.
        if (item != null) {
            Money amount = item.getAmount();
            holder.binding.title.setText(item.getTitle());
            holder.binding.providerName.setText(item.getProviderName());
            String accountNumber = (String) item.getExtras().get("account");
            // Only a 10-character account starting with "9", for example "9123456789", goes
            // through AccountFormatter with the current account name; any other value, including
            // null, is set as it is.
            if (!TextUtils.isEmpty(accountNumber) && accountNumber.length() == 10 && accountNumber.startsWith("9")) {
                String name = ((QiwiApplication) holder.binding.account.getContext().getApplicationContext()).getAppComponent().accountStorage().getAccount().name;
                holder.binding.account.setText(new AccountFormatter(name,
                        holder.binding.account.getContext(),
                        colors)
                        .format(accountNumber));

            } else {
                holder.binding.account.setText(accountNumber);
            }

            holder.binding.amount.setTypeface(FontHelper.getTypeface(FontHelper.FontType.NEW_ROBOTO));
            // compareTo ignores scale, so any zero sum is blanked. For example, 0.00 is also
            // blanked.
            if (amount.getSum().compareTo(BigDecimal.ZERO) == 0) {
                holder.binding.amount.setText(null);
            } else {
                holder.binding.amount.setText(Utils.formatMoney(amount));
            }

            // The schedule line appears only for an "Active" task that has a next date. An
            // unparsable date hides the container.
            if (item.getScheduleTask() != null && "Active".equals(item.getScheduleTask().getStatus())
                    && item.getScheduleTask().getNextPaymentDate() != null) {
                holder.binding.scheduleContainer.setVisibility(View.VISIBLE);

                try {
                    Date next = Utils.parseDate(item.getScheduleTask().getNextPaymentDate());
                    // The day and month name follow the device's default locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM");
                    holder.binding.scheduleText.setText(holder.binding.scheduleText.getContext().getString(R.string.closestRegularSchedulerAt, sdf.format(next)));
                } catch (ParseException ignore) {
                    holder.binding.scheduleContainer.setVisibility(View.GONE);
                }
            } else {
                holder.binding.scheduleContainer.setVisibility(View.GONE);
            }
            // The id string is parsed only when the row is clicked, so a non-numeric id throws
            // NumberFormatException at that point.
            holder.binding.content.setOnClickListener(v -> listener.openEditPayment(Long.parseLong(item.getId()),
                    item.getProviderId(), item.getProviderName(), item.getTitle()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ListItemFavouriteBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ListItemFavouriteBinding binding;

        public ViewHolder(ListItemFavouriteBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
