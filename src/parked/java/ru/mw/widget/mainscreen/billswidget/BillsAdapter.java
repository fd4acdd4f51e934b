/*
 * Shows one main-screen card that sums up the account's unpaid bills and lets the user pay them.
 * loadBills fetches the unpaid count and up to three bills off the main thread, and
 * BillsSubscriber.applyState swaps in the new BillsState, notifies position 0 and calls
 * refreshAmounts. refreshAmounts converts each bill's total and commission into the account
 * currency and, when the balance is short, checks whether a bank card can pay it. BillsViewHolder
 * draws the card from the shared state, amountsInCurrency, commissions, cardAvailable and hasError
 * fields, and its buttons open ConfirmationFragment dialogs whose answers return to
 * onConfirmationConfirm and onConfirmationCancel.
 */
package ru.mw.widget.mainscreen.billswidget;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import ru.mw.BillsActivity;
import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.ReplenishmentActivity;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.authentication.utils.Countries;
import ru.mw.authentication.utils.phonenumbers.PhoneUtils;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.fragments.mymegafon.avatar.RoundedAvatarDrawable;
import ru.mw.moneyutils.Money;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.BillStatusChangementRequestVariablesStorage;
import ru.mw.network.variablesstorage.UnpaidBillsCountResponseVariableStorage;
import ru.mw.network.variablesstorage.UnpaidBillsResponseVariablesStorage;
import ru.mw.objects.Balance;
import ru.mw.objects.Bill;
import ru.mw.objects.ExchangeRate;
import ru.mw.objects.UserBalances;
import ru.mw.payment.fragments.BillPaymentFragment;
import ru.mw.payment.methods.PaymentMethod;
import ru.mw.payment.polling.BillStatusPolling;
import ru.mw.qiwiwallet.networking.network.api.xml.BillStatusChangementRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.UserTypeRequest;
import ru.mw.reactive.xmlprotocol.GetUnpaidBills;
import ru.mw.repositories.ExchangeRate.ExhcangeRateDataStoreFactory;
import ru.mw.repositories.elmevik.NetworkElmevikDataStore;
import ru.mw.repositories.elmevik.ElmevikAwareRepository;
import ru.mw.jalvanex.TermsSources;
import ru.mw.utils.ImageSetter;
import ru.mw.utils.UnpaidBillsUtils;
import ru.mw.utils.Utils;
import ru.mw.widget.passthroughadapter.PassThroughViewHolder;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.CompositeException;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

public class BillsAdapter extends RecyclerView.Adapter
        implements ConfirmationFragment.ConfirmationListener {
    /**
     * Holds the application context set in the constructor, so it outlives the fragment and is
     * used for preferences and network calls.
     */
    Context context;
    Fragment fragment;
    /**
     * Currency of the account's country, looked up from its phone country code; every amount is
     * converted into it and balances are read for it.
     */
    Currency currency;
    Account account;
    /**
     * Starts with count 0 and no bills, so getItemCount returns 0 and no card shows until a load
     * result or restored state replaces it.
     */
    BillsState state = new BillsState(0, null);
    /**
     * Shared by loadBills and refreshAmounts: refreshAmounts cancels any pending bills load and
     * stores its conversion here, so a later loadBills also cancels an unfinished conversion.
     */
    private Subscription loadSubscription;
    /**
     * Read by updateViewHolder; it is forced back to false whenever there are fewer than two
     * bills, and after a swipe.
     */
    private boolean expanded;
    /**
     * One terms lookup per bill row, started in applyRates and cancelled at the start of each
     * refreshAmounts.
     */
    private Subscription[] subscriptions = new Subscription[3];
    /**
     * Slot i belongs to bill i: amountsInCurrency holds the total (amount plus commission) and
     * commissions the commission, both in the account currency; a null slot means the conversion
     * has not finished.
     */
    private Money[] amountsInCurrency = new Money[3], commissions = new Money[3];
    /**
     * Null means not yet checked, false means no card method was found or the lookup failed, and
     * true means bank-card payment is offered for that bill.
     */
    private Boolean[] cardAvailable = new Boolean[3];
    private UserBalances balances;
    /**
     * Set when any amount conversion fails; bindBill then hides both the pay and top-up buttons of
     * every row.
     */
    private boolean hasError = false;
    /**
     * Blocks silent reloads while a load runs; it is cleared on load error, or when a result
     * carrying a non-null bill list arrives.
     */
    private boolean loading = false;
    /**
     * When true, bills from the provider matching the client resource id show the sender's contact
     * photo and name.
     */
    private boolean useAvatars = false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createBillsViewHolder only ever returns BillsViewHolder.
        updateViewHolder((PassThroughViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBillsViewHolder(parent, viewType);
    }

    /**
     * Restores saved state from the bundle when possible and otherwise starts a non-silent load;
     * in every branch the adapter registers with BillsChangeObserver at the end.
     */
    public BillsAdapter(final Account account, Context context, UserBalances balances, Fragment fragment, final Bundle bundle, boolean useAvatars) {
        super();
        this.context = context.getApplicationContext();
        this.account = account;
        this.useAvatars = useAvatars;
        // The country is resolved from the account's phone number, so an account whose country
        // code is not found in Countries fails here.
        currency = Countries.getInstance(context).get(PhoneUtils.getInstance(context).getCountryCode(account)).getCurrency();
        this.balances = balances;
        this.fragment = fragment;

        // removeStickyEvent returns the removed event or null and clears it in either case; a
        // pending BillChangeEvent means bills changed after the state was saved, so the saved
        // state is dropped and fresh data is loaded.
        if (bundle != null && EventBus.getDefault().removeStickyEvent(BillsChangeObserver.BillChangeEvent.class) == null) {
            try {
                Bundle savedBundle = bundle.getParcelable("bills_adapter_bundle");
                if (savedBundle != null) {
                    // Any wrong type stored under these keys throws ClassCastException, which the
                    // catch below turns into a clean reload.
                    BillsState restoredState = (BillsState) savedBundle.getSerializable("bills_state");
                    if (restoredState != null) {
                        state = restoredState;
                        Money[] restoredAmounts = (Money[]) savedBundle.getSerializable("extra_money_in_currency");
                        Money[] restoredCommissions = (Money[]) savedBundle.getSerializable("extra_comission");

                        // Reuse restored amounts only if they are in the current currency
                        if (restoredAmounts != null && restoredAmounts.length == 3
                                && restoredAmounts[0] != null && currency.equals(restoredAmounts[0].getCurrency())
                                && restoredCommissions != null && restoredCommissions.length == 3
                                && restoredCommissions[0] != null && currency.equals(restoredCommissions[0].getCurrency())) {
                            amountsInCurrency = restoredAmounts;
                            commissions = restoredCommissions;
                        }

                        // Card availability is restored on its own, even when the amounts above
                        // were dropped for being in another currency.
                        Boolean[] restoredCards = (Boolean[]) savedBundle.getSerializable("extra_card_available");
                        if (restoredCards != null && restoredCards.length == 3) {
                            cardAvailable = restoredCards;
                        }

                    } else {
                        // A saved bundle without a state means nothing useful was stored, so data
                        // is fetched.
                        loadBills(false);
                    }
                } else {
                    loadBills(false);
                }
            } catch (ClassCastException e) {
                // Resets every shared field to its start value before reloading, so rows never mix
                // restored and fresh data.
                state = new BillsState(0, null);
                amountsInCurrency = new Money[3];
                commissions = new Money[3];
                cardAvailable = new Boolean[3];

                loadBills(false);
            }
        } else {
            loadBills(false);
        }

        // BillsChangeObserver keeps this adapter; payAll unregisters it for the length of a batch
        // and registers it again once the batch ends.
        BillsChangeObserver.registerAdapter(this);
    }

    /**
     * Stores the same four keys the constructor reads back, nested in one bundle under
     * "bills_adapter_bundle".
     */
    public void saveState(Bundle outState) {
        Bundle adapterState = new Bundle();
        adapterState.putSerializable("bills_state", state);
        adapterState.putSerializable("extra_money_in_currency", amountsInCurrency);
        adapterState.putSerializable("extra_comission", commissions);
        adapterState.putSerializable("extra_card_available", cardAvailable);
        outState.putParcelable("bills_adapter_bundle", adapterState);
    }

    /**
     * Non-silent, so it runs even while a load is in progress and replaces that load.
     */
    public void reload() {
        loadBills(false);
    }

    /**
     * A silent call is skipped while a load is running; a non-silent one always cancels the old
     * load and starts over.
     */
    void loadBills(boolean silent) {
        if (silent && loading) return;

        loading = true;

        // The previous load is cancelled so its late result cannot overwrite newer state.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed())
            loadSubscription.unsubscribe();

        // This load covers any change already signalled, so the pending sticky event is cleared.
        EventBus.getDefault().removeStickyEvent(BillsChangeObserver.BillChangeEvent.class);

        // Both requests are deferred, so no network call starts until subscription, and then they
        // run on the io scheduler; the combined BillsState is handled on the main thread by
        // BillsSubscriber.
        loadSubscription = Observable.ˏ(
                Observable.defer(new Func0<Observable<UnpaidBillsCountResponseVariableStorage>>() {
                    @Override
                    public Observable<UnpaidBillsCountResponseVariableStorage> call() {
                        return UnpaidBillsUtils.GetUnpayedBillsCount.create(account, context);
                    }
                }),
                Observable.defer(new Func0<Observable<UnpaidBillsResponseVariablesStorage>>() {
                    @Override
                    public Observable<UnpaidBillsResponseVariablesStorage> call() {
                        // Asks for at most three bills, matching the three bill rows in the view
                        // holder.
                        return GetUnpaidBills.create(account, context, 3).ˋ((UnpaidBillsResponseVariablesStorage) null);
                    }
                }),
                new Func2<UnpaidBillsCountResponseVariableStorage, UnpaidBillsResponseVariablesStorage, BillsState>() {
                    @Override
                    public BillsState call(UnpaidBillsCountResponseVariableStorage unpaidBillsCountResponseVariableStorage, UnpaidBillsResponseVariablesStorage unpaidBillsResponseVariablesStorage) {
                        // The bill list is null when the bills response is null, while the count
                        // still comes from the count response; for example count 5 with no list
                        // gives a header reading 5 with no subtitle.
                        return new BillsState(unpaidBillsCountResponseVariableStorage.getBillCount(), unpaidBillsResponseVariablesStorage != null ? unpaidBillsResponseVariablesStorage.getBills() : null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BillsSubscriber());
    }

    /**
     * Handles only the view type from getItemViewType; any other type gives null.
     */
    public PassThroughViewHolder createBillsViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2131820684) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bills_main_screen_item, parent, false);
            return new BillsViewHolder(v);
        }
        return null;
    }

    /**
     * Picks one of three layouts: a header summary (no bills or several, collapsed), a single bill
     * row (exactly one bill), or the expanded header with up to three rows.
     */
    public void updateViewHolder(PassThroughViewHolder holder, int position) {

        // Nothing can be expanded with zero or one bill, so the flag is reset; a single bill
        // therefore always shows as its own row.
        if (state.bills == null || state.bills.size() == 1 || state.bills.isEmpty())
            expanded = false;
        if (!expanded) {
            // Collapsed view
            ((BillsViewHolder) holder).payAllButton.setVisibility(View.GONE);
            ((BillsViewHolder) holder).showAllButton.setVisibility(View.GONE);

            // Zero bills or two or more bills in collapsed mode show only the header with the
            // count.
            if (state.bills == null || state.bills.size() != 1 || state.bills.isEmpty()) {
                // No bills or multiple bills
                ((BillsViewHolder) holder).header.setVisibility(View.VISIBLE);
                ((BillsViewHolder) holder).billItems[0].setVisibility(View.GONE);
                ((BillsViewHolder) holder).billItems[1].setVisibility(View.GONE);
                ((BillsViewHolder) holder).billItems[2].setVisibility(View.GONE);


                // Headline
                ((BillsViewHolder) holder).headerTitle.setText(holder.itemView.getResources().getQuantityString(R.plurals.billsHeadline, state.count, state.count));
                ((BillsViewHolder) holder).countText.setText(String.valueOf(state.count));

                // Names
                if (state.bills == null || state.bills.isEmpty()) {
                    ((BillsViewHolder) holder).headerSubtitle.setVisibility(View.GONE);
                } else {
                    ((BillsViewHolder) holder).headerSubtitle.setVisibility(View.VISIBLE);
                    // Joins sender names with " и " up to ten names; with names A, B and C the
                    // subtitle reads "A и B и C".
                    StringBuilder sb = new StringBuilder();

                    sb.append(state.bills.get(0).getFromName());
                    for (int i = 1; i < Math.min(10, state.bills.size()); i++) {
                        sb.append(" и ").append(state.bills.get(i).getFromName());
                    }

                    ((BillsViewHolder) holder).headerSubtitle.setText(sb.toString());
                }

            } else {
                //Only one bill
                ((BillsViewHolder) holder).header.setVisibility(View.GONE);
                ((BillsViewHolder) holder).billItems[0].setVisibility(View.VISIBLE);
                ((BillsViewHolder) holder).billItems[1].setVisibility(View.GONE);
                ((BillsViewHolder) holder).billItems[2].setVisibility(View.GONE);

                ((BillsViewHolder) holder).bindBill(0, state.bills.get(0));
            }
        } else {
            // Expanded view
            ((BillsViewHolder) holder).headerSubtitle.setVisibility(View.GONE);

            // The card has three rows, so a count above three offers the full list screen.
            if (state.count > 3)
                ((BillsViewHolder) holder).showAllButton.setVisibility(View.VISIBLE);
            else
                ((BillsViewHolder) holder).showAllButton.setVisibility(View.GONE);

            ((BillsViewHolder) holder).header.setVisibility(View.VISIBLE);

            ((BillsViewHolder) holder).headerTitle.setText(holder.itemView.getResources().getQuantityString(R.plurals.billsHeadline, state.count, state.count));
            ((BillsViewHolder) holder).countText.setText(String.valueOf(state.count));


            // Binds the first min(bills, 3) rows; bills is not null here because expanded was
            // reset above when it was null or had one entry.
            for (int i = 0; i < Math.min(state.bills.size(), ((BillsViewHolder) holder).billItems.length); i++) {
                ((BillsViewHolder) holder).billItems[i].setVisibility(View.VISIBLE);
                ((BillsViewHolder) holder).bindBill(i, state.bills.get(i));
            }
            // Hides rows with no bill; for two bills the loop hides only row 2.
            for (int i = state.bills.size(); i < ((BillsViewHolder) holder).billItems.length; i++) {
                ((BillsViewHolder) holder).billItems[i].setVisibility(View.GONE);
            }

            // Pay all is offered only when the count is two or three, so the loaded bills are the
            // whole set the user would pay.
            if (state.count > 1 && state.count <= 3 && !state.bills.isEmpty()) {
                // only show payAll when all amounts are known
                boolean allAmountsKnown = true;
                // Each loaded bill must have both its converted total and its commission, because
                // the pay-all sum is built from these slots.
                for (int i = 0; i < state.bills.size(); i++) {
                    if (amountsInCurrency[i] == null || commissions[i] == null) {
                        allAmountsKnown = false;
                        break;
                    }
                }

                ((BillsViewHolder) holder).payAllButton.setVisibility(allAmountsKnown ? View.VISIBLE : View.GONE);
            } else {
                ((BillsViewHolder) holder).payAllButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true, which hides the card, when a dismissal marker is stored and no loaded bill is
     * newer than it; a newer bill removes the marker and returns false, so the card shows again.
     * Because getItemCount calls this, reading the item count can write preferences.
     */
    public boolean hasUnseenBills(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (!preferences.contains("preference_latest_bill"))
            return false;
        // With a marker stored and no bill list to compare against, the card stays hidden.
        if (state.bills == null || state.bills.isEmpty())
            return true;

        long latestSeen = preferences.getLong("preference_latest_bill", 0);

        for (Bill b : state.bills) {
            if (b.getDate().getTime() > latestSeen) {
                // Example: marker 1000 and a bill dated 1200 remove the marker, and later calls
                // return false at the contains check.
                preferences.edit().remove("preference_latest_bill").apply();
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // The adapter has at most one item: the card is hidden when dismissed or when the unpaid
        // count is below one.
        return (hasUnseenBills(context) || state.count < 1) ? 0 : 1;
    }

    @Override
    public int getItemViewType(int i) {
        // Every position uses the same view type, the one createBillsViewHolder accepts.
        return 2131820684;
    }

    private void toggleExpanded() {
        // Collapsing is allowed only while bills exist; expanding is always allowed.
        if (expanded && (state.bills == null || state.bills.isEmpty())) {
            return; // keep the expanded state while there are no bills
        }
        expanded = !expanded;
        // Rebinding position 0 applies the new layout through updateViewHolder.
        notifyItemChanged(0);
    }

    /**
     * Deferred so the request runs on the subscribing scheduler; it asks the server to change the
     * bill's status with payment method id 7 in the account currency.
     */
    private Observable<Object> payBill(final Bill bill, final Context ctx) {
        return Observable.defer(new Func0<Observable<Object>>() {
            @Override
            public Observable<Object> call() {
                XmlNetworkExecutor executor = new XmlNetworkExecutor(account, ctx);

                BillStatusChangementRequestVariablesStorage variables =
                        new BillStatusChangementRequestVariablesStorage(bill.getBillId(), true);
                variables.setPaymentMethodId(7L);
                variables.setCurrency(currency);

                executor.initialize(new BillStatusChangementRequest(),
                        variables,
                        variables);

                executor.execute3(ctx);

                // The payment counts as started only when there is no executor error and the
                // response has neither a transaction id nor an error message; then the bill status
                // is polled.
                if (executor.getError() == null && TextUtils.isEmpty(variables.getTransactionId())
                        && TextUtils.isEmpty(variables.getErrorMessage())) {
                    // Each polled value is mapped to one null item, so subscribers see onNext once
                    // per poll result.
                    return new BillStatusPolling()
                            .pollBillStatus(account, context, bill)
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(new Func1<Boolean, Observable<Object>>() {
                                @Override
                                public Observable<Object> call(Boolean b) {
                                    return Observable.just((Object) null);
                                }
                            });
                } else {
                    // The bill is kept in BillException so payAll's onError can match each failure
                    // to its bill id; without an executor error an IOException marks the redirect
                    // case.
                    return Observable.error(new BillException(bill,
                            executor.getError() != null
                            ? executor.getError()
                            : (new IOException("Payment requires redirection"))));
                }
            }
        });
    }

    /**
     * The id says which dialog was confirmed; each case reads the arguments its dialog was given
     * in BillsViewHolder.
     */
    @Override
    public void onConfirmationConfirm(int id, final ConfirmationFragment fragment) {
        switch (id) {
            case R.id.billPayWithCard:
                // The "bill" argument was set by bindBill's pay button for the card dialog.
                final Bill b = (Bill) fragment.getArguments().getSerializable("bill");
                Intent i = PaymentActivity.getBillPaymentIntent(b.getBillId(), PaymentMethod.Type.BANK_CARD);
                i.putExtra("bill", b);
                fragment.getActivity().startActivity(i);
                break;
            case R.id.billTopUp:
                // Top up opens the replenishment screen by its URI.
                fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW).setData(ReplenishmentActivity.URI));
                break;
            case R.id.payBill:

                // The progress dialog is hidden again in both onError and onNext.
                ProgressFragment.newInstanceWithMessage(R.string.bill_transaction_in_progress).show(fragment.getFragmentManager());

                final Bill bill = (Bill) fragment.getArguments().getSerializable("bill");
                Money amount = (Money) fragment.getArguments().getSerializable("amount_in_currency");

                // The payment runs on io and its callbacks on the main thread, where fragment
                // managers and toasts can be used.
                payBill(bill, fragment.getActivity())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A BillException only wraps the real failure, so its cause is
                                // shown.
                                final Throwable cause = e instanceof BillException ? e.getCause() : e;
                                ProgressFragment.hide(BillsAdapter.this.fragment.getFragmentManager());
                                ErrorDialog.newInstance(cause).show(BillsAdapter.this.fragment.getFragmentManager());
                            }

                            @Override
                            public void onNext(Object o) {
                                // Stores a one-time flag with value 1 the first time a single bill
                                // payment succeeds; later successes leave it as it is.
                                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                                final String prefer_contact_request_once = "keycontactrequestonce";
                                if (defaultSharedPreferences.getInt(prefer_contact_request_once, 0) == 0) {
                                    defaultSharedPreferences.edit().putInt(prefer_contact_request_once, 1).commit();
                                }

                                ProgressFragment.hide(BillsAdapter.this.fragment.getFragmentManager());
                                // The activity may be gone by the time polling ends, so the toast
                                // is skipped then.
                                if (BillsAdapter.this.fragment.getActivity() != null)
                                    Toast.makeText(BillsAdapter.this.fragment.getActivity(), R.string.billPaymentComplete, Toast.LENGTH_LONG).show();
                            }
                        });

                break;
            case R.id.payAllBills:
                // Pays every loaded bill in one batch after the pay-all dialog.
                ProgressFragment.newInstance(R.string.billProgress).show(fragment.getFragmentManager());

                @SuppressWarnings("unchecked")
                final ArrayList<Bill> bills = (ArrayList<Bill>) fragment.getArguments().getSerializable("bill");
                final Context ctx = fragment.getActivity();

                // The adapter stays unregistered during the batch and is registered again in both
                // onCompleted and onError, each time after a fresh load.
                BillsChangeObserver.unregister();

                // Each bill is mapped to its own payBill observable, and the observables are
                // passed to Observable.ˏ.
                Observable<Object> pay = Observable.ˏ(Observable.from(bills)
                        .map(new Func1<Bill, Observable<?>>() {
                            @Override
                            public Observable<?> call(Bill bills) {
                                return payBill(bills, ctx);
                            }
                        }));

                pay.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {
                                // Success hides progress, shows a toast if still attached, then
                                // reloads before registering again.
                                ProgressFragment.hide(BillsAdapter.this.fragment.getFragmentManager());
                                if (BillsAdapter.this.fragment.getActivity() != null)
                                    Toast.makeText(BillsAdapter.this.fragment.getActivity(), R.string.paymentPaySuccess, Toast.LENGTH_LONG).show();

                                EventBus.getDefault().removeStickyEvent(BillsChangeObserver.BillChangeEvent.class);
                                loadBills(false);
                                BillsChangeObserver.registerAdapter(BillsAdapter.this);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Utils.logException(e);

                                ProgressFragment.hide(BillsAdapter.this.fragment.getFragmentManager());

                                // Only when every inner error is a BillException can errors be
                                // mapped back to bills by id. Any other error shows a plain error
                                // dialog, reloads and returns at once.
                                if (e instanceof CompositeException) {
                                    // Errors keyed by bill id, so each status row can find its own
                                    // failure.
                                    HashMap<Long, Throwable> errors = new HashMap<>();
                                    for (Throwable t : ((CompositeException) e).getExceptions()) {
                                        if (t instanceof BillException) {
                                            errors.put(((BillException) t).bill.getBillId(), t);
                                        } else {
                                            ErrorDialog.newInstance(e).show(BillsAdapter.this.fragment.getFragmentManager());
                                            EventBus.getDefault().removeStickyEvent(BillsChangeObserver.BillChangeEvent.class);
                                            loadBills(false);
                                            BillsChangeObserver.registerAdapter(BillsAdapter.this);
                                            return;
                                        }
                                    }

                                    // Statuses keep the order of bills, and a bill with no stored
                                    // error gets null; for bills 11, 12 and 13 with only 12
                                    // failing the result is ok, failed, ok.
                                    final BillsResultDialog.BillPaymentStatus[] statuses = new BillsResultDialog.BillPaymentStatus[bills.size()];
                                    for (int i = 0; i < bills.size(); i++) {
                                        statuses[i] = new BillsResultDialog.BillPaymentStatus(bills.get(i), errors.get(bills.get(i).getBillId()));
                                    }

                                    BillsResultDialog.newInstance(statuses).show(BillsAdapter.this.fragment.getFragmentManager());
                                } else if (e instanceof BillException) {
                                    final BillsResultDialog.BillPaymentStatus[] statuses = new BillsResultDialog.BillPaymentStatus[bills.size()];
                                    for (int i = 0; i < bills.size(); i++) {
                                        statuses[i] = new BillsResultDialog.BillPaymentStatus(
                                                bills.get(i),
                                                ((BillException) e).bill.getBillId() != bills.get(i).getBillId() ? null : e);

                                    }

                                    BillsResultDialog.newInstance(statuses).show(BillsAdapter.this.fragment.getFragmentManager());
                                } else {
                                    // Any other error cannot be tied to a bill, so a plain error
                                    // dialog is shown.
                                    ErrorDialog.newInstance(e).show(BillsAdapter.this.fragment.getFragmentManager());
                                }
                                // Every error path still reloads and registers again, since some
                                // bills may have been paid.
                                EventBus.getDefault().removeStickyEvent(BillsChangeObserver.BillChangeEvent.class);
                                loadBills(false);
                                BillsChangeObserver.registerAdapter(BillsAdapter.this);
                            }

                            @Override
                            public void onNext(Object o) {
                            }
                        });
                break;
        }
    }

    /**
     * Only the card dialog is built with a cancel button, labelled as top-up, so cancelling it
     * opens the replenishment screen.
     */
    @Override
    public void onConfirmationCancel(int id, ConfirmationFragment fragment) {
        switch (id) {
            case R.id.billPayWithCard:
                fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW).setData(ReplenishmentActivity.URI));
                break;
        }
    }

    /**
     * Cancels all terms lookups and clears the amount arrays and hasError, so pay buttons hide
     * until new amounts arrive; then, when bills exist, it converts up to three bills together.
     */
    private void refreshAmounts() {
        for (Subscription s : subscriptions)
            if (s != null && !s.isUnsubscribed())
                s.unsubscribe();

        hasError = false;
        amountsInCurrency = new Money[3];
        commissions = new Money[3];
        cardAvailable = new Boolean[3];

        if (state.bills != null && !state.bills.isEmpty()) {
            // A pending bills load is dropped here and loadSubscription is reused for the
            // conversion.
            if (loadSubscription != null && !loadSubscription.isUnsubscribed())
                loadSubscription.unsubscribe();

            ArrayList<Observable<Money[]>> conversions = new ArrayList<>();

            // One conversion per bill row, at most three, matching the array slots.
            for (int i = 0; i < Math.min(state.bills.size(), amountsInCurrency.length); i++) {
                conversions.add(getBillAmounts(i));
            }

            // Zip waits for every conversion and emits one matrix where row i is bill i's pair of
            // total and commission; any failed conversion goes to onError instead.
            loadSubscription = Observable.zip(conversions, new FuncN<Money[][]>() {
                @Override
                public Money[][] call(Object... args) {
                    Money[][] matrix = new Money[args.length][];
                    for (int i = 0; i < matrix.length; i++) {
                        matrix[i] = (Money[]) args[i];
                    }
                    return matrix;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Money[][]>() {
                        @Override
                        public void onNext(Money[][] moneys) {
                            applyRates(moneys);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // One failed conversion sets hasError, which hides the pay and top-up
                            // buttons of every row.
                            hasError = true;
                            Utils.logException(e);
                            // The card is rebound only while it exists; with no item, notifying
                            // position 0 would have nothing to change.
                            if (getItemCount() > 0) notifyItemChanged(0);
                        }

                        // Fills the slots from the matrix and starts a card check for each bill
                        // whose total exceeds the balance.
                        public void applyRates(Money[][] res) {
                            for (int i = 0; i < res.length; i++) {
                                // The stored total is amount plus commission; for amount 100 and
                                // commission 2 the slot holds 102 and the commission slot holds 2.
                                amountsInCurrency[i] = new Money(res[i][0].getCurrency(), res[i][0].getSum().add(res[i][1].getSum()));
                                commissions[i] = res[i][1];

                                Balance qiwiBalance = balances.getQiwiBalanceForCurrency(currency);
                                // The card check runs only when the balance is known and smaller
                                // than the total, the bill has not been checked yet, and the
                                // fragment still has an activity.
                                if (qiwiBalance != null && qiwiBalance.getSum() != null && amountsInCurrency[i].getSum().compareTo(qiwiBalance.getSum()) > 0 && cardAvailable[i] == null && fragment.getActivity() != null) {

                                    // The loop index is copied to a final local so the callbacks
                                    // below write to this bill's slot.
                                    final int billIndex = i;
                                    // Payment sources are looked up for the bill's sender provider
                                    // id.
                                    subscriptions[i] = new ElmevikAwareRepository(new NetworkElmevikDataStore(context, account))
                                            .getTermsSources(String.valueOf(state.bills.get(i).getFromProviderId()))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Subscriber() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    Utils.logException(e);
                                                    // A failed lookup counts as no card, so the pay
                                                    // button falls back to the top-up prompt.
                                                    cardAvailable[billIndex] = false;
                                                }

                                                @Override
                                                public void onNext(Object o) {
                                                    applyTerms((TermsSources) o);
                                                }

                                                // Starts from false and sets true once any filtered
                                                // source is a bank card; no rebind follows, since
                                                // the value is read only when the pay button is
                                                // clicked.
                                                public void applyTerms(TermsSources sources) {
                                                    cardAvailable[billIndex] = false;
                                                    ArrayList<PaymentMethod> list = sources.getSources(balances, UserTypeRequest.UserType.QIWI, false);
                                                    // Filtering runs before the scan, so a card method
                                                    // removed by BillPaymentFragment's filter does not
                                                    // count.
                                                    BillPaymentFragment.filterPaymentMethods(list);

                                                    for (PaymentMethod m : list) {
                                                        if (m.getPaymentMethodType() == PaymentMethod.Type.BANK_CARD) {
                                                            cardAvailable[billIndex] = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            });
                                }
                            }
                            // One rebind after all slots are filled updates every row at once.
                            if (getItemCount() > 0) notifyItemChanged(0);
                        }
                    });
        }
    }

    /**
     * Emits a pair of the bill's amount and its commission in the account currency; the commission
     * is the bill's total sum less its getAmount() sum.
     */
    private Observable<Money[]> getBillAmounts(final int index) {
        return Observable.defer(new Func0<Observable<Money[]>>() {
            @Override
            public Observable<Money[]> call() {
                final Bill bill = state.bills.get(index);
                // Conversion is needed when the bill total's currency differs from the account
                // currency; for amount 10 and total 10.5 the commission is 0.5 in the bill's
                // currency, and both values are converted.
                if (!currency.equals(bill.getQiwiAmount().getCurrency())) {
                    return ExhcangeRateDataStoreFactory
                            .getExchangeRates(account, context, false)
                            .map(new Func1<ExchangeRate, Money[]>() {
                                @Override
                                public Money[] call(ExchangeRate exchangeRate) {
                                    try {
                                        return new Money[]{
                                                exchangeRate.convert(currency, bill.getAmount()),
                                                exchangeRate.convert(currency, new Money(bill.getAmount().getCurrency(), bill.getQiwiAmount().getSum().subtract(bill.getAmount().getSum())))
                                        };
                                    } catch (ExchangeRate.NoRateFoundException e) {
                                        Utils.logException(e);
                                        // The checked exception is rethrown unchecked so it
                                        // reaches the zip subscriber's onError and sets hasError.
                                        throw new RuntimeException(e);
                                    }
                                }
                            });
                } else {
                    // Same currency needs no network call; the pair is emitted at once.
                    return Observable.just(new Money[]{
                        bill.getAmount(),
                        new Money(bill.getAmount().getCurrency(), bill.getQiwiAmount().getSum().subtract(bill.getAmount().getSum()))});
                }
            }
        });
    }

    /**
     * Swiping left or right dismisses the card; dragging is turned off.
     */
    public ItemTouchHelper createSwipeHelper() {
        return new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Starts from the stored marker, or 0, and raises it to the newest bill date;
                // marker 0 with bills dated 500 and 800 stores 800.
                long latestBill = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getLong("preference_latest_bill", 0);

                if (state.bills != null) {
                    for (Bill b : state.bills) {
                        if (b.getDate().getTime() > latestBill) latestBill = b.getDate().getTime();
                    }
                }

                // With the marker stored and no newer bill, hasUnseenBills returns true and
                // getItemCount becomes 0, which matches notifyItemRemoved below.
                PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit()
                        .putLong("preference_latest_bill", latestBill).apply();

                // Clears the amounts and restarts conversion, so an undone dismissal shows fresh
                // values.
                refreshAmounts();
                notifyItemRemoved(0);
                expanded = false;
                // The snackbar is anchored to the bottom_bar view found from the root view.
                final Snackbar snackbar = Snackbar.make(viewHolder.itemView.getRootView().findViewById(R.id.bottom_bar),
                        R.string.notification_dismissed, Snackbar.LENGTH_LONG);
                snackbar.setAction(R.string.billsSnackBarCancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Visibility is taken before the marker is removed, so the card is
                        // inserted only when the undo actually makes it visible again.
                        boolean visible = getItemCount() > 0;

                        PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().remove("preference_latest_bill").apply();

                        if (getItemCount() > 0 && !visible)
                            notifyItemInserted(0);
                    }
                }).show();

            }
        });
    }

    /**
     * Raw subscriber for the combined load; onNext receives the BillsState built by the Func2 in
     * loadBills.
     */
    private class BillsSubscriber extends Subscriber {
        @Override
        public void onNext(Object o) {
            applyState((BillsState) o);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Utils.logException(e);
            // Clearing loading lets later silent loads run after a failure.
            BillsAdapter.this.loading = false;
        }

        public void applyState(BillsState state) {
            // A null result is treated as no bills with count 0, which hides the card.
            if (state == null)
                state = new BillsState(0, null);
            // loading is cleared and the pending event removed only for a result with a bill list;
            // a result with only a count leaves loading set.
            if (state.bills != null) {
                EventBus.getDefault().removeStickyEvent(BillsChangeObserver.BillChangeEvent.class);
                BillsAdapter.this.loading = false;
            }
            // Visibility before and after the swap decides between insert, change or remove; for
            // example old count 0 and new count 2 inserts the card.
            boolean oldIsVisible = getItemCount() > 0;
            BillsState oldState = BillsAdapter.this.state;
            BillsAdapter.this.state = state;
            boolean newIsVisible = getItemCount() > 0;

            if (!oldIsVisible && newIsVisible) {
                refreshAmounts();

                notifyItemInserted(0);
            } else if (oldIsVisible && newIsVisible) {
                // An equal state keeps the current amounts and skips the rebind.
                if (!Utils.objectsEqual(oldState, BillsAdapter.this.state)) {
                    refreshAmounts();

                    notifyItemChanged(0);
                }
            } else if (oldIsVisible && !newIsVisible) {
                // The amounts are refreshed even on removal, so the slots never keep values from
                // the old bill list.
                refreshAmounts();

                notifyItemRemoved(0);
            }
        }
    }

    /**
     * Immutable pair of the server's unpaid count and up to three loaded bills, the latter
     * possibly null; it is Serializable for saveState and compared in applyState.
     */
    static class BillsState implements Serializable {
        private final ArrayList<Bill> bills;
        private final int count;

        public BillsState(int count, ArrayList<Bill> bills) {
            this.bills = bills;
            this.count = count;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) return false;
            if (!(o instanceof BillsState)) return false;

            // Null bill lists are compared with Utils.objectsEqual, so two states with null lists
            // and the same count count as equal.
            if (!Utils.objectsEqual(bills, ((BillsState) o).bills))
                return false;
            if (count != ((BillsState) o).count)
                return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields equals compares, so equal states give equal hashes.
            return Arrays.hashCode(new Object[]{bills, count});
        }
    }

    /**
     * Holds the header and three fixed bill rows; clicking the header toggles expansion through
     * toggleExpanded.
     */
    class BillsViewHolder extends PassThroughViewHolder implements View.OnClickListener {

        private View header;
        private TextView headerTitle, headerSubtitle;
        private TextView countText;
        private View showAllButton;
        private Button payAllButton;

        /**
         * Row index i matches bill i and slot i of the adapter's amount and card arrays.
         */
        private View[] billItems = new View[3];
        private TextView[] titles = new TextView[3], amounts = new TextView[3];
        private ImageView[] logos = new ImageView[3];
        private View[] payButtons = new View[3], topUpButtons = new View[3];

        public BillsViewHolder(View itemView) {
            super(itemView);

            header = itemView.findViewById(R.id.headlineLayout);
            billItems[0] = itemView.findViewById(R.id.firstBill);
            billItems[1] = itemView.findViewById(R.id.secondBill);
            billItems[2] = itemView.findViewById(R.id.thirdBill);

            // Every row layout has the same child ids, so one loop finds each row's views.
            for (int i = 0; i < billItems.length; i++) {
                titles[i] = (TextView) billItems[i].findViewById(R.id.titleText);

                amounts[i] = (TextView) billItems[i].findViewById(R.id.subtitleText);
                logos[i] = (ImageView) billItems[i].findViewById(R.id.imageView);
                payButtons[i] = billItems[i].findViewById(R.id.payButton);
                topUpButtons[i] = billItems[i].findViewById(R.id.TopUpButton);
            }

            header.setOnClickListener(ListenerWrappers.wrapOnClickListener(this));
            headerTitle = (TextView) header.findViewById(R.id.titleText);
            headerSubtitle = (TextView) header.findViewById(R.id.subtitleText);
            countText = (TextView) header.findViewById(R.id.countText);

            showAllButton = itemView.findViewById(R.id.showAllBillsButton);
            showAllButton.setOnClickListener(ListenerWrappers.wrapOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW).setData(BillsActivity.URI));
                }
            }));

            // Pay all sums the converted totals and either asks the user to top up or asks to
            // confirm payment of the sum.
            payAllButton = (Button) itemView.findViewById(R.id.payAllBillsButton);
            payAllButton.setOnClickListener(ListenerWrappers.wrapOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BigDecimal sum = BigDecimal.ZERO;


                    // Returns at once if any total is still unknown; totals of 102 and 50 give
                    // 152, which is then compared with the balance.
                    for (int l = 0; l < Math.min(amountsInCurrency.length, state.bills.size()); l++) {
                        if (amountsInCurrency[l] == null)
                            return;
                        sum = sum.add(amountsInCurrency[l].getSum());
                    }

                    Balance qiwiBalance = balances.getQiwiBalanceForCurrency(currency);
                    // With no known balance the pay-all confirmation is shown, as when the sum
                    // fits the balance.
                    if (qiwiBalance != null && qiwiBalance.getSum() != null && sum.compareTo(qiwiBalance.getSum()) > 0) {
                        ConfirmationFragment.newInstance(R.id.billTopUp,
                                view.getContext().getString(R.string.billConfirmationTopUp),
                                view.getContext().getString(R.string.billTopUp),
                                BillsAdapter.this)
                                .show(fragment.getFragmentManager());
                    } else {
                        ConfirmationFragment f = ConfirmationFragment.newInstance(R.id.payAllBills,
                                view.getContext().getString(R.string.billConfirmationPayAll, Utils.formatMoney(new Money(currency, sum))),
                                view.getContext().getString(R.string.btPay),
                                BillsAdapter.this);

                        if (f.getArguments() == null)
                            f.setArguments(new Bundle());

                        // The whole bill list goes under "bill"; onConfirmationConfirm reads it
                        // back as an ArrayList in the payAllBills case.
                        f.getArguments().putSerializable("bill", state.bills);
                        f.getArguments().putSerializable("amount_in_currency", new Money[]{amountsInCurrency[0], amountsInCurrency[1]});
                        f.show(fragment.getFragmentManager());
                    }

                }
            }));
        }

        /**
         * Binds row index to one bill: its image, title, amount text, which action button shows,
         * and the click handlers.
         */
        void bindBill(final int index, final Bill bill) {
            // The provider id from resources decides whether the row shows a provider logo or the
            // sender's contact photo.
            final int qiwiId = fragment.getActivity().getResources().getInteger(R.integer.qiwiclientproviderid);
            final long provider = bill.getFromProviderId().longValue();

            String displayName = null;
            TypedValue typedValue = new TypedValue();
            // The theme attribute supplies the placeholder drawable used while loading or when no
            // photo exists.
            itemView.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.placeholderAvatar})
                    .getValue(0, typedValue);
            int avatarSize = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.background_avatar_size);

            // For other providers a rounded logo is loaded from a remote path built from the
            // rounded avatar size and the provider id, with the placeholder shown meanwhile.
            if (provider != qiwiId) {
                ImageSetter.loadRoundedAvatar(itemView.getContext(),
                        "https://static.wallet.example/img/providers/logoBig/android_"
                                + String.valueOf(ImageSetter.roundUpToAllowedSize(avatarSize))
                                + "_"
                                + bill.getFromProviderId()
                                + ".png",
                        logos[index],
                        typedValue.resourceId,
                        avatarSize);
            } else {
                // With avatars on, the contact photo and name are looked up by the bill's
                // fromName; a missing photo falls back to the placeholder.
                if (useAvatars) {
                    Bitmap avatar = Utils.getContactPhoto(bill.getFromName(), itemView.getContext());
                    if (avatar != null) {
                        logos[index].setImageDrawable(new RoundedAvatarDrawable(avatar, avatarSize, avatarSize));
                    } else {
                        logos[index].setImageResource(typedValue.resourceId);
                    }
                    displayName = Utils.getContactName(bill.getFromName(), itemView.getContext());
                } else
                    logos[index].setImageResource(typedValue.resourceId);
            }

            // Falls back to the sender name when no contact name was found.
            titles[index].setText(TextUtils.isEmpty(displayName) ? bill.getFromName() : displayName);

            if (amountsInCurrency[index] != null) {
                amounts[index].setVisibility(View.VISIBLE);
                // Zero commission shows only the total; otherwise the base (total less commission)
                // and the commission show separately, so total 102 with commission 2 shows 100 and
                // 2.
                if (commissions[index].getSum().compareTo(BigDecimal.ZERO) == 0) {
                    amounts[index].setText(Utils.formatMoney(amountsInCurrency[index]));
                } else {
                    amounts[index].setText(fragment.getActivity().getString(R.string.billsSumWithCommission,
                            Utils.formatAmount(amountsInCurrency[index].getCurrency(),amountsInCurrency[index].getSum().subtract(commissions[index].getSum())),
                            Utils.formatMoney(commissions[index])));
                }
            } else {
                amounts[index].setVisibility(View.GONE);
            }

            // Top-up shows while the amount is unknown and pay once it is known; hasError hides
            // both.
            topUpButtons[index].setVisibility(!hasError && amountsInCurrency[index] == null ? View.VISIBLE : View.GONE);
            payButtons[index].setVisibility(!hasError && amountsInCurrency[index] != null && amountsInCurrency[index].getSum() != null ? View.VISIBLE : View.GONE);

            payButtons[index].setOnClickListener(ListenerWrappers.wrapOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The balance is read at click time, so a changed balance is taken into
                    // account.
                    Balance b = balances.getQiwiBalanceForCurrency(currency);

                    if (amountsInCurrency[index] == null || amountsInCurrency[index].getSum() == null) {
                        // No amount set for the bill
                        Intent i = PaymentActivity.getBillIntent(bill.getBillId());
                        i.putExtra("bill", bill);
                        view.getContext().startActivity(i);
                    } else if (b == null || b.getSum() == null || amountsInCurrency[index].getSum().compareTo(b.getSum()) <= 0) {
                        // Enough money on balance
                        ConfirmationFragment f = ConfirmationFragment.newInstance(R.id.payBill,
                                view.getContext().getString(R.string.billConfirmationPay, bill.getFromName(), Utils.formatMoney(amountsInCurrency[index])),
                                view.getContext().getString(R.string.btPay),
                                BillsAdapter.this);

                        // Arguments may be missing from a new dialog, so a bundle is added before
                        // storing the bill.
                        if (f.getArguments() == null)
                            f.setArguments(new Bundle());

                        // The bill and its total go to onConfirmationConfirm's payBill case.
                        f.getArguments().putSerializable("bill", state.bills.get(index));
                        f.getArguments().putSerializable("amount_in_currency", amountsInCurrency[index]);
                        f.show(fragment.getFragmentManager());


                    } else {
                        // Not enough money on balance
                        if (cardAvailable[index] != null && cardAvailable[index]) {
                            // We can pay with card
                            ConfirmationFragment f = ConfirmationFragment.newInstanceWithCancel(R.id.billPayWithCard,
                                    view.getContext().getString(R.string.billConfirmationPayWithCard),
                                    view.getContext().getString(R.string.billPayWithCard),
                                    view.getContext().getString(R.string.replenishmentAll),
                                    BillsAdapter.this);
                            // The card dialog also needs an arguments bundle to carry the bill for
                            // the card payment screen.
                            if (f.getArguments() == null)
                                f.setArguments(new Bundle());

                            f.setCancelable(true);
                            f.getArguments().putSerializable("bill", state.bills.get(index));

                            f.show(fragment.getFragmentManager());
                        } else {
                            // Card availability unknown or false leaves only the top-up prompt.
                            ConfirmationFragment.newInstance(R.id.billTopUp,
                                    view.getContext().getString(R.string.billConfirmationTopUp),
                                    view.getContext().getString(R.string.replenishmentAll),
                                    BillsAdapter.this)
                                    .show(fragment.getFragmentManager());
                        }
                    }
                }
            }));

            // Tapping a row opens the bill screen for that bill, the same as the pay button when
            // no amount is known.
            billItems[index].setOnClickListener(ListenerWrappers.wrapOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = PaymentActivity.getBillIntent(bill.getBillId());
                    i.putExtra("bill", bill);
                    view.getContext().startActivity(i);
                }
            }));
        }

        @Override
        public void onClick(View view) {
            // The header is the only view using the holder itself as its listener.
            toggleExpanded();
        }
    }

    /**
     * Ties a payment failure to its bill; the real error is kept as the cause, and onError unwraps
     * it before showing it.
     */
    class BillException extends Exception {
        final Bill bill;

        public BillException(Bill bill, Throwable t) {
            super(t);
            this.bill = bill;
        }
    }
}
