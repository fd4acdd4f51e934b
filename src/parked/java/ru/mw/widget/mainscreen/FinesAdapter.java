/*
 * Shows a single traffic-fines summary row when fines exist and the user has not dismissed them.
 * The constructor starts an asynchronous load whose result arrives on the main thread and goes
 * through applyFinesResult, which also receives results from sticky update events.
 * applyFinesResult stores only results with a zero code and announces the insert, removal or
 * change of row 0. getItemCount decides visibility through isFinesSeen, which compares each fine's
 * discount date with a timestamp saved in default SharedPreferences when the row is swiped away.
 * The loading flag stops loadFines from starting another load while one is pending.
 */
package ru.mw.widget.mainscreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.reactive.xmlprotocol.gibdd.FinesResult;
import ru.mw.reactive.xmlprotocol.gibdd.ResultCode;
import ru.mw.reactive.xmlprotocol.gibdd.TrafficFine;
import ru.mw.reactive.xmlprotocol.gibdd.TrafficFineUpdateEvent;
import ru.mw.reactive.xmlprotocol.gibdd.TrafficFines;
import ru.mw.utils.Utils;
import ru.mw.widget.passthroughadapter.OnRecyclerViewAppearedListener;
import ru.mw.widget.passthroughadapter.PassThroughViewHolder;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FinesAdapter extends RecyclerView.Adapter implements OnRecyclerViewAppearedListener {

    /**
     * Colour applied with SRC_IN to the fines icon each time a row view is created.
     */
    private final int tintColor;
    private Fragment fragment;
    /**
     * Set while a load is pending. The subscriber clears it on a result or an error, and an update
     * event that needs no requery clears it too.
     */
    private boolean loading;
    private Subscription subscription;
    /**
     * Latest result with a zero result code. It stays null until one arrives, which keeps the row
     * hidden.
     */
    private FinesResult finesResult;

    class FinesViewHolder extends PassThroughViewHolder {

        public TextView firstLine;
        public TextView amountText;
        public TextView discountText;
        private TextView detailsText;

        public FinesViewHolder(View itemView) {
            super(itemView);

            firstLine = (TextView) itemView.findViewById(R.id.text_widget_first_line);
            amountText = (TextView) itemView.findViewById(R.id.text_widget_bill_ammount);
            discountText = (TextView) itemView.findViewById(R.id.text_widget_bill_discount_ammount);
            detailsText = (TextView) itemView.findViewById(R.id.text_widget_bill_details);
        }

        /**
         * Any of the texts may be null, because binding leaves unset the fields that a case does
         * not use.
         */
        void setTexts(String firstLine, String ammountText, String ammountDiscountText, String details) {
            this.firstLine.setText(firstLine);
            this.amountText.setText(ammountText);
            this.discountText.setText(ammountDiscountText);
            this.detailsText.setText(details);
        }


    }

    /**
     * Starts loading at once, so the adapter begins with no result and no row.
     */
    public FinesAdapter(Fragment fragment, int tintColor) {
        this.fragment = fragment;
        this.tintColor = tintColor;
        loadFines();
    }

    @Override
    public void onRecyclerViewAppeared(RecyclerView recyclerView) {
        EventBus.getDefault().ˊ(this);
    }

    @Override
    public void onRecyclerViewDisappeared(RecyclerView recyclerView) {
        EventBus.getDefault().ˏ(this);
    }

    /**
     * Inflates the row for the one known view type, tints its icon and makes the whole row open
     * the fines payment screen with a refresh flag in its extras. Other types yield null.
     */
    public PassThroughViewHolder createPassThroughViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2131820687:
                View inflated = LayoutInflater.from(parent.getContext())
                        .inflate(2130968960, parent, false);
                ImageView icon = ((ImageView) inflated.findViewById(R.id.traffic_penalties_icon));
                icon.getDrawable().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
                inflated.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, String> paramMap = new HashMap();
                        paramMap.put("traffic_fines_need_to_refresh", "true");
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW).setData(PaymentActivity.getPaymentUriWithExtras(
                                view.getContext().getResources().getInteger(2131493038),
                                null, paramMap)));
                    }
                });
                return new FinesViewHolder(inflated);
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 2131820687;
    }

    public void bindViewHolder(PassThroughViewHolder holder, int position) {
        // Nothing is bound until a result is stored. The texts then depend on how many fines it
        // holds, and with zero fines all four stay null.
        if (holder instanceof FinesViewHolder && finesResult != null) {


            String firstline = null;
            String amountText = null;
            String discountAmountText = null;
            String detailsText = null;

            List<TrafficFine> fines = finesResult.getTrafficFines();
            int itemCount = fines.size();

            Context context = fragment.getContext();


            switch (itemCount) {
                case 0:
                    break;
                case 1:
                    TrafficFine fine = fines.get(0);
                    firstline = context.getString(R.string.fines_widget_firstline_case_1);

                    // Integer division drops the kopecks, so a sum of 150050 shows as 1500
                    // followed by the ruble string.
                    amountText = String.valueOf((fine.getSummInKopeyka().intValue() / 100));

                    if (amountText != null && amountText != "") {
                        amountText += context.getString(R.string.finesRub);
                    }

                    // With a non-zero discounted amount, both amounts are shown. Otherwise the
                    // full amount moves into the discount field and the amount field is emptied,
                    // so only one price appears.
                    if (fine.getAmountWithDiscountInKopeyka() != null && fine.getAmountWithDiscountInKopeyka().intValue() != 0) {
                        if (fine.getAmountWithDiscountInKopeyka() != null)
                            discountAmountText = String.valueOf(fine.getAmountWithDiscountInKopeyka().intValue() / 100) + context.getString(R.string.finesRub);
                    } else {
                        discountAmountText = amountText;
                        amountText = "";
                    }

                    // The second line shows the discount deadline, formatted as day.month.year,
                    // only when the fine qualifies for the discount.
                    if (TrafficFine.isEligibleForDiscount(fine)) {
                        detailsText = new Formatter().format(context.getString(R.string.fines_widget_secondline_case_1), new SimpleDateFormat("dd.MM.yyyy").format(fine.getDiscountTill())).toString();
                    }

                    break;
                default:
                    String plural;
                    // The plural form follows the last digit: 2, 3, 4 and 22 use the 2_3_4 form, 5
                    // and 20 the default, 21 the _1 form; 11 to 14 use the default.
                    switch (itemCount % 100 >= 11 && itemCount % 100 <= 14 ? 0 : itemCount % 10) {
                        case (1):
                            plural = context.getString(R.string.fines_widget_firstline_plural_1);
                            break;
                        case (2):
                        case (3):
                        case (4):
                            plural = context.getString(R.string.fines_widget_firstline_plural_2_3_4);
                            break;
                        default:
                            plural = context.getString(R.string.fines_widget_firstline_plural_default);
                            break;
                    }
                    // For example, 3 fines fill the template with 3 and the 2_3_4 plural word, and
                    // the second line then lists every amount.
                    firstline = new Formatter().format(context.getString(R.string.fines_widget_firstline_case_default), itemCount, plural).toString();
                    detailsText = context.getString(R.string.fines_widget_secondline_case_default) + formatAmounts(
                            fines);
                    break;
            }

            ((FinesViewHolder) holder).setTexts(firstline, amountText, discountAmountText, detailsText);

        }
    }

    /**
     * Sorts the given list in place with FinesComparatorByAmount. It then prints each sum in
     * rubles with a decimal point, separates the sums with commas and ends with a full stop, so
     * sums of 50000 and 150050 kopecks give "500.0, 1500.5.".
     */
    private String formatAmounts(List<TrafficFine> fines) {
        StringBuilder builder = new StringBuilder();
        Collections.sort(fines, new FinesComparatorByAmount());
        int size = fines.size();
        for (int i = 0; i < size; i++) {
            builder.append(String.valueOf(fines.get(i).getSummInKopeyka().intValue() / 100.0));
            if (i == size - 1)
                builder.append(".");
            else
                builder.append(", ");
        }
        return builder.toString();
    }

    /**
     * Orders fines by discounted amount. Fines without one come first, and two missing amounts
     * count as equal.
     */
    private static class FinesComparatorByAmount implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByAmount((TrafficFine) lhs, (TrafficFine) rhs);
        }

        public int compareByAmount(TrafficFine lhs, TrafficFine rhs) {
            if (lhs.getAmountWithDiscountInKopeyka() == null)
                return rhs.getAmountWithDiscountInKopeyka() == null ? 0 : -1;
            if (rhs.getAmountWithDiscountInKopeyka() == null)
                return 1;
            return lhs.getAmountWithDiscountInKopeyka().compareTo(rhs.getAmountWithDiscountInKopeyka());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PassThroughViewHolder viewHolder = (PassThroughViewHolder) holder;
        bindViewHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPassThroughViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Shows one row only when there is a result with at least one fine and isFinesSeen reports
        // false. isFinesSeen is checked first and may delete the saved timestamp as a side effect.
        return !isFinesSeen(fragment.getContext()) && finesResult != null && finesResult.getTrafficFines().size() > 0 ? 1 : 0;
    }

    public ItemTouchHelper createItemTouchHelper() {
        // Rows can be swiped left or right but not dragged, because onMove refuses every move.
        return new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Remember the latest discount date so the widget stays hidden until a newer fine appears
                long maxDate = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getLong("preference_latest_fine", 0);
                // The stored value, or 0 when absent, is the starting maximum, so a swipe never
                // moves the timestamp backwards. Fines without a discount date are skipped.
                if (finesResult != null && finesResult.getTrafficFines() != null) {
                    for (TrafficFine fine : finesResult.getTrafficFines()) {
                        if (fine.getDiscountTill() != null && fine.getDiscountTill().getTime() > maxDate)
                            maxDate = fine.getDiscountTill().getTime();
                    }
                }
                // Once this key is saved, isFinesSeen returns true until some fine has a later
                // discount date. The row count therefore drops to zero before the removal below is
                // announced.
                PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putLong("preference_latest_fine", maxDate).apply();

                View container = viewHolder.itemView.getRootView().findViewById(R.id.main_container);
                Snackbar snackbar = Snackbar
                        .make(container, R.string.notification_dismissed, 0);

                // Undo deletes the key, so isFinesSeen returns false again and the row is
                // reinserted.
                snackbar.setAction(R.string.billsSnackBarCancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().remove("preference_latest_fine").apply();
                        notifyItemInserted(0);
                    }
                });
                snackbar.show();
                notifyItemRemoved(0);
            }
        });

    }

    /**
     * Returns false when no timestamp is saved. With a zero-code result, any fine whose discount
     * date is after the saved time deletes the key and returns false, so a newer fine brings the
     * row back for good. In every other case, including when there is no zero-code result, it
     * returns true. For example, a saved time of 1000 and a fine dated 2000 give false.
     */
    public boolean isFinesSeen(Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!prefs.contains("preference_latest_fine"))
            return false;
        if (finesResult != null && finesResult.getResultCode().getCode() == 0) {
            List<TrafficFine> fines = finesResult.getTrafficFines();

            if (!fines.isEmpty()) {
                long latestFine = prefs.getLong("preference_latest_fine", 0);
                for (TrafficFine fine : fines) {
                    if (fine.getDiscountTill() != null && fine.getDiscountTill().getTime() > latestFine) {
                        prefs.edit().remove("preference_latest_fine").apply();
                        return false;
                    }
                }
                return true;
            } else {
                return true;
            }
        }

        return true;

    }

    /**
     * Does nothing while a load is pending. Otherwise it fetches fines on the io scheduler and
     * delivers them on the main thread to FinesSubscriber. The subscription is kept so that an
     * update event can cancel it.
     */
    public void loadFines() {
        if (loading)
            return;

        loading = true;
        subscription = TrafficFines.getInstance().getFines(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .ॱ(new FinesSubscriber());
    }

    /**
     * Sticky, so EventBus also delivers the last posted update to a newly registered subscriber.
     * Without a requery, the pending load is cancelled so its later result cannot overwrite the
     * event's result. With a requery, loadFines runs unless a load is already pending.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTrafficFinesUpdateEvent(TrafficFineUpdateEvent event) {
        if (!event.isRequeryNeeded()) {
            if (subscription != null) subscription.unsubscribe();
            loading = false;
            applyFinesResult(event.getFinesResult());
        } else
            loadFines();

    }

    /**
     * Records the row count before storing, then compares it with the new count: 0 to 1 announces
     * an insert, 1 to 0 a removal, 1 to 1 a change, and 0 to 0 nothing. A null result is replaced
     * by one with an empty list. Results with a non-zero code are dropped, and the previous result
     * stays shown.
     */
    private void applyFinesResult(FinesResult finesResult) {
        int count = getItemCount();
        if (finesResult == null)
            finesResult = new FinesResult(new ResultCode(false, "Empty fines", 0), new ArrayList<TrafficFine>());
        if (finesResult.getResultCode().getCode() == 0) {
            FinesAdapter.this.finesResult = finesResult;
            int newCount = getItemCount();
            if (newCount != count)
                if (newCount == 0)
                    notifyItemRemoved(0);
                else
                    notifyItemInserted(0);
            else if (newCount == 1)
                notifyItemChanged(0);
        }
    }

    /**
     * Receives each loaded result on the main thread, clears loading and applies the result. On an
     * error it logs the exception, clears loading and keeps the previous result.
     */
    private class FinesSubscriber extends Subscriber {
        public void handleResult(final FinesResult finesResult) {
            loading = false;
            applyFinesResult(finesResult);
        }

        @Override
        public void onNext(Object o) {
            final FinesResult result = (FinesResult) o;
            handleResult(result);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Utils.logException(e);
            loading = false;
        }


    }


}
