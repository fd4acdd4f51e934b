/*
 * Drives a main-screen card that shows at most one premium-renewal item, whose visibility is read
 * from the PREMIUM_WIDGET_DISMISSED shared preference. The constructor starts loadPremiumData,
 * which reads the premium package and, if it is active, fetches the tariff cost. On the main
 * thread it then stores the cost and expiration and shows or hides the card. A swipe hides the
 * card and sets a separate local flag, with a snackbar to undo it. Both card buttons open the
 * payment selector with the loaded cost, and the pending load is cleared when the adapter leaves
 * its RecyclerView.
 */
package ru.mw.widget.mainscreen.premiumWidget;

import android.accounts.Account;
import android.content.Intent;
import android.preference.PreferenceManager;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.math.BigDecimal;
import java.util.Currency;

import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.databinding.PremiumWidgetMainScreenBinding;
import ru.mw.moneyutils.Money;
import ru.mw.payment.methods.PaymentMethod;
import ru.mw.premium.PremiumPackageModel;
import ru.mw.premium.premiumDataStoreModel.PremiumDataStoreFactory;
import ru.mw.qiwiwallet.networking.network.ClientFactory;
import ru.mw.repositories.api.TariffsCostApi;
import ru.mw.repositories.api.TariffsCostApi.TariffsCost;
import ru.mw.utils.PaymentProcessSelector;
import ru.mw.utils.Utils;
import ru.mw.widget.passthroughadapter.PassThroughViewHolder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PremiumWidgetAdapter extends RecyclerView.Adapter {
    /**
     * Used both to load the premium package and to start the payment selector.
     */
    private Account account;
    Fragment fragment;

    private class PremiumWidgetViewHolder extends PassThroughViewHolder {
        PremiumWidgetMainScreenBinding binding;

        PremiumWidgetViewHolder(PremiumWidgetMainScreenBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the load started in the constructor; onDetachedFromRecyclerView clears it.
     */
    private CompositeSubscription subscriptions;
    /**
     * Stays null until the tariff cost arrives, and showPaymentSelector passes it on as it is.
     */
    Money cost;
    /**
     * Written inside the flatMap step and read later in the subscriber, so both steps share this
     * field.
     */
    String expirationDate;
    private PremiumPackageModel premiumPackage;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPremiumHolder((PassThroughViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPremiumHolder(parent, viewType);
    }

    public PremiumWidgetAdapter(Fragment fragment, Account account) {
        this.fragment = fragment;
        this.subscriptions = new CompositeSubscription();
        this.account = account;
        loadPremiumData();
    }

    /**
     * Builds a holder only for the one view type that getItemViewType reports; any other type gets
     * null.
     */
    public PassThroughViewHolder createPremiumHolder(ViewGroup parent, int viewType) {
        if (viewType == 2131820681) {
            return new PremiumWidgetViewHolder(PremiumWidgetMainScreenBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        return null;
    }

    public void bindPremiumHolder(PassThroughViewHolder viewHolder, int position) {
        if (viewHolder instanceof PremiumWidgetViewHolder) {
            PremiumWidgetViewHolder premiumHolder = (PremiumWidgetViewHolder) viewHolder;
            premiumHolder.binding.renewButton.setOnClickListener(view -> showPaymentSelector(view));
            premiumHolder.binding.payButton.setOnClickListener(view -> showPaymentSelector(view));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 2131820681;
    }

    @Override
    public int getItemCount() {
        int i;
        // The default of true keeps the card hidden until a load or an undo writes false.
        if (PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity()).getBoolean("PREMIUM_WIDGET_DISMISSED", true)) {
            i = 0;
        } else {
            i = 1;
        }
        return i;
    }

    public ItemTouchHelper createItemTouchHelper() {
        return new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, 12) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                PremiumWidgetAdapter.this.dismissWidget();
                // The local flag records the user's swipe, so a later load will not bring the card
                // back even if expiry is near.
                PreferenceManager.getDefaultSharedPreferences(PremiumWidgetAdapter.this.fragment.getActivity()).edit().putBoolean("PREMIUM_WIDGET_DISMISSED_LOCALLY", true).apply();
                Snackbar snackbar = Snackbar.make(viewHolder.itemView.getRootView().findViewById(R.id.main_screen), R.string.notification_dismissed, 0);
                snackbar.setAction(R.string.billsSnackBarCancel, view -> {
                    PreferenceManager.getDefaultSharedPreferences(PremiumWidgetAdapter.this.fragment.getActivity()).edit().putBoolean("PREMIUM_WIDGET_DISMISSED_LOCALLY", false).apply();
                    // Undo clears the local flag before restoring, so the next load may show the
                    // card again.
                    PremiumWidgetAdapter.this.restoreWidget();
                    PremiumWidgetAdapter.this.notifyItemInserted(0);
                });
                snackbar.show();
                // The dismissed flag is already set at this point, so getItemCount returns 0,
                // which matches the removal.
                PremiumWidgetAdapter.this.notifyItemRemoved(0);
            }
        });
    }

    public void loadPremiumData() {
        this.subscriptions.add(new PremiumDataStoreFactory().getPremiumDataStore(this.fragment.getContext(), this.account, true).getPremiumPackage().flatMap(new Func1<PremiumPackageModel, Observable<TariffsCost>>() {
            @Override
            public Observable<TariffsCost> call(PremiumPackageModel data) {
                return toTariffsCost(data);
            }

            public Observable<TariffsCost> toTariffsCost(PremiumPackageModel data) {
                // A missing or inactive package hides the card.
                if (data == null || !data.isActive()) {
                    PremiumWidgetAdapter.this.dismissWidget();
                } else {
                    PremiumWidgetAdapter.this.premiumPackage = data;
                    PremiumWidgetAdapter.this.expirationDate = PremiumWidgetAdapter.this.premiumPackage.getExpirationDate();
                    // The expiration date is saved before the cost request, so the subscriber can
                    // combine the two.
                    return PremiumWidgetAdapter.this.fetchTariffsCost();
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(tariffsCost -> {
            if (tariffsCost != null) {
                this.cost = new Money(Currency.getInstance("RUB"), tariffsCost.getCost());
                saveExpiration(this.expirationDate, tariffsCost.getDaysBeforeActualExpiration());
                saveCost(tariffsCost.getCost());
                // The card is shown only if the expiration falls within the server's day window
                // and the user has not swiped it away; otherwise it is hidden, and the list is
                // refreshed either way.
                boolean expiringSoon = Utils.isExpiringWithin(this.expirationDate, tariffsCost.getDaysBeforeActualExpiration());
                boolean dismissedLocally = PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity()).getBoolean("PREMIUM_WIDGET_DISMISSED_LOCALLY", false);
                if (expiringSoon && !dismissedLocally) {
                    restoreWidget();
                } else {
                    dismissWidget();
                }
                notifyDataSetChanged();
            }
        }, throwable -> Utils.logException(throwable)));
    }

    private Observable<TariffsCost> fetchTariffsCost() {
        // Runs the Retrofit request on the io scheduler and hands results to the main thread.
        return new ClientFactory().createStaticRetrofit().create(TariffsCostApi.class).getTariffsCost().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    final void restoreWidget() {
        // Notifies the list itself, while dismissWidget leaves notification to its callers.
        PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity()).edit().putBoolean("PREMIUM_WIDGET_DISMISSED", false).apply();
        notifyDataSetChanged();
    }

    final void dismissWidget() {
        PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity()).edit().putBoolean("PREMIUM_WIDGET_DISMISSED", true).apply();
    }

    final void saveExpiration(String date, int daysBeforeActualExpiration) {
        // Stores the date reformatted from year-month-day to day/month/year, together with the day
        // window.
        PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity()).edit().putString("PREMIUM_EXPIRATION_DATE", Utils.convertDateFormat(date, "yyyy-MM-dd", "dd/MM/yyyy")).putInt("PREMIUM_DAYS_UNTIL_SHOWING", daysBeforeActualExpiration).apply();
    }

    final void saveCost(BigDecimal cost) {
        // intValue drops the fraction, so a cost of 199.90 is stored as 199.
        PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity()).edit().putInt("PREMIUM_COST", cost.intValue()).apply();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // clear unsubscribes the pending load, so its callbacks stop touching the fragment, and
        // leaves the container usable for later adds.
        this.subscriptions.clear();
    }

    final void showPaymentSelector(View view) {
        // The first callback builds a payment URI with no payment method, and the second builds
        // one for BANK_CARD; both use the same provider id resource.
        new PaymentProcessSelector(view.getContext(), this.account).selectProcess(this.cost,
                () -> view.getContext().startActivity(new Intent("android.intent.action.VIEW",
                        PaymentActivity.buildPaymentUri(view.getResources().getInteger(2131493007), null, "premiumpostpay"))),
                () -> view.getContext().startActivity(new Intent("android.intent.action.VIEW",
                        PaymentActivity.buildPaymentUri(view.getResources().getInteger(2131493007), PaymentMethod.Type.BANK_CARD, "premiumpostpay"))));
    }
}
