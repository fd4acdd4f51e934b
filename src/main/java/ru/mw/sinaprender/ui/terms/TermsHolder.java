/*
 * Renders the footer of a payment form as a list view holder: the amount input, currency chooser,
 * payment method rows with a check mark, card entry panels, commission block, total, limit
 * warning, offer text and pay button. The constructor inflates four card layouts asynchronously,
 * builds the unlinked card panel from them, then marks the holder loaded and forces a rebind.
 * bind() stores the TermsFooterField and calls the bind helpers in a fixed order. Each helper
 * compares cached state (lastSum, lastCommission, paymentMethods, currencies, selectedIndex) with
 * the source, so a rebind redoes only what changed. User actions leave as UserInputEvent objects
 * on inputObserver, and dialogs or support screens are published on the "payment_bus" shared event
 * bus.
 */
package ru.mw.sinaprender.ui.terms;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.mw.R;
import ru.mw.analytics.analytics.PaymentFormAnalytics;
import ru.mw.analytics.modern.ExpandedAnalyticsItem;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.databinding.TermsFooterBinding;
import ru.mw.error.UnhandledRxException;
import ru.mw.moneyutils.Money2;
import ru.mw.objects.ExchangeRate;
import ru.mw.offers.DialogLinkMovementMethod;
import ru.mw.offers.OffersListFragment;
import ru.mw.payment.Commission;
import ru.mw.payment.MoneyRange;
import ru.mw.payment.fields.PaymentMethodSelectionDialog;
import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod;
import ru.mw.jalvanex.limitWarning.detail.LimitWarningDetailFragment;
import ru.mw.jalvanex.limitWarning.dto.LimitInfoContainerDto;
import ru.mw.jalvanex.limitWarning.events.SummWithCommissionBinded;
import ru.mw.jalvanex.payment.ElmevikSum;
import ru.mw.sinaprender.entity.termssources.TermsFooterField;
import ru.mw.sinaprender.model.events.userinput.EmptyEvent;
import ru.mw.sinaprender.model.events.userinput.MoneyValueEvent;
import ru.mw.sinaprender.model.events.userinput.PositionEvent;
import ru.mw.sinaprender.model.events.userinput.TextValueEvent;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.AttachedKnownLinearLayout;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;
import ru.mw.tariffs.withdrawal.form.WithdrawTariffLimitClickFieldInputEvent;
import app.payments.PaymentMethod2;
import commission.CommissionTextResponseDto;
import ru.mw.utils.AppHolder;
import ru.mw.utils.SharedEventBus;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.RxLayoutInflater;
import ru.mw.utils.ui.TypefaceCache;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Holder for a TermsFooterField. It keeps the last bound source plus caches of what has already
 * been drawn, so repeated binds with new field objects avoid rebuilding views.
 */
public class TermsHolder extends FieldViewHolder<TermsFooterField> {

    /**
     * Key looked up in the source notices by findCommissionText; the matching entry's second
     * component becomes the commission warning text.
     */
    private static final String COMMISSION_FIELD_KEY = "COMMISSION_FIELD";
    /**
     * Same view as itemView, cast so isOnScreen can ask isAttached(); that flag decides whether
     * height changes are animated.
     */
    private AttachedKnownLinearLayout root;
    private ExchangeRate exchangeRate;
    private TermsFooterField source;
    private CommissionViewBuilder commissionView;
    private CurrencyChooserView currencyChooser;
    private PaymentAmountController amountField;
    /**
     * Data binding of the footer layout, created once in the constructor; every bind helper
     * reaches its views through it.
     */
    public TermsFooterBinding binding;
    /**
     * cardNumberView, cvcView, switchView and editTextView are set by the async inflation
     * callbacks and handed to unlinkedCard.buildLayout in initViews.
     */
    View cardNumberView;
    View cvcView;
    View switchView;
    View editTextView;
    private LinkedCardView linkedCard;
    private UnlinkedCardView unlinkedCard;
    /**
     * Card panel validated by canSubmit; set to the unlinked or linked panel when a card method is
     * selected, and null otherwise.
     */
    private Validatable selectedCard;
    /**
     * Identity of the last suggested or fixed sum written into the amount field; both bindAmount
     * branches compare against it by reference.
     */
    private ElmevikSum lastSum;
    /**
     * Commission object last bound, compared by reference so an unchanged commission is not pushed
     * to the view again.
     */
    private Commission lastCommission;
    /**
     * Currency of the amount field, changed by onCurrencyChanged and read through getCurrency4 for
     * limits and range matching.
     */
    private String currencyCode = "RUB";
    /**
     * Currency of the selected payment method, used as the commission target currency in
     * onAmountChanged.
     */
    private String selectedCurrency = "RUB";
    /**
     * Initial chooser currency, taken in bindCurrencies from the source sum or the first limit
     * range; refreshCurrency restores it.
     */
    private String defaultCurrency = "RUB";
    private Context context;
    /**
     * Index that currently shows the check icon; -1 means none, so the first bind with any valid
     * source index applies the check.
     */
    private int selectedIndex = -1;
    /**
     * Row geometry in pixels: a method row's minimum height is itemHeight + 2 * itemPadding, i.e.
     * 30 + 2 * 20 = 70 dp.
     */
    private int itemPadding = Utils.dipToPx(20);
    private int itemHeight = Utils.dipToPx(30);
    /**
     * Square icon box of itemHeight on each side, shared by method icons and the check mark so
     * they line up.
     */
    private Rect iconBounds;
    private Drawable checkIcon;
    private String limitMessage, limitDetails;
    /**
     * One-shot guard for checkIdentification; cleared on its first run, so the identification flow
     * runs at most once per holder.
     */
    private boolean favouriteChecked = true;
    /**
     * Becomes true in onLoaded after the card layouts are inflated; until then bind shows the
     * placeholder and keeps the pay button disabled.
     */
    private boolean loaded = false;
    /**
     * Limit ranges last used to build the currency chooser; compared with equals so an equal list
     * does not rebuild it.
     */
    private ArrayList<MoneyRange> currencies = new ArrayList<>();
    /**
     * Holds the inflation subscriptions; clearDisposables disposes them.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Method list last rendered; compared by reference and then by equals in bindPaymentMethods.
     */
    private ArrayList<ELMEVIKPaymentMethod> paymentMethods = new ArrayList<>();
    /**
     * Cached attachment state, refreshed in bind and onAmountChanged and passed to the height
     * animations so detached views are not animated.
     */
    private boolean onScreen;
    /**
     * Number of method rows shown directly; the loop stops once this many rows are added and any
     * further methods go behind the "other methods" row.
     */
    private static final int MAX_VISIBLE_METHODS = 2;
    /**
     * True when the list ends with a divider and the "other methods" row; bindPaymentMethods then
     * subtracts 3 instead of 1 from the child count to get the last method row.
     */
    private boolean hasOtherMethods = false;
    /**
     * Row views cached by row index so rebuilding the list reuses TextViews instead of creating
     * new ones.
     */
    private SparseArray<TextView> methodViews = new SparseArray<>();
    /**
     * Provider and account identifiers copied from the limit warning; the analytics methods and
     * providerShortName read them.
     */
    private String providerId, accountId;
    /**
     * Checked by bindSum; while false the total block stays collapsed.
     */
    private boolean active;

    /**
     * Builds the check icon, binds the layout, starts the async inflation of the card layouts and
     * wires the pay button. The holder is usable before inflation ends: bind then shows the
     * placeholder.
     */
    public TermsHolder(View root, ViewGroup container, FieldsAdapter adapter,
                       Observer<UserInputEvent> inputObserver) {
        super(root, container, adapter, inputObserver);
        context = root.getContext();

        // The root view must be an AttachedKnownLinearLayout, otherwise this cast throws
        // ClassCastException.
        this.root = (AttachedKnownLinearLayout) root;

        iconBounds = new Rect(0, 0, itemHeight, itemHeight);
        // mutate() gives this drawable its own state, so the amber color filter does not change
        // other users of the same resource.
        checkIcon = ContextCompat.getDrawable(context, R.drawable.ic_payment_method_selected).mutate();
        checkIcon.setColorFilter(ContextCompat.getColor(context, R.color.amber_700), PorterDuff.Mode.SRC_IN);
        checkIcon.setBounds(iconBounds);
        binding = (TermsFooterBinding) DataBindingUtil.bind(root);

        binding.totalDescription.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_MEDIUM));
        binding.totalAmount.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_MEDIUM));
        // Card data stays hidden until bindPaymentMethods selects a card method.
        binding.cardsDataContainer.setVisibility(View.GONE);

        RxLayoutInflater rxInflater = new RxLayoutInflater(root.getContext());
        List<Single<RxLayoutInflater.InflatedView>> sequence = new ArrayList<>();

        // Four layouts are inflated in parallel, and each doOnSuccess stores its view in a field.
        // The zip result itself is just the fourth entry, picked by extractInflated.
        sequence.add(
                rxInflater.inflateAsync(R.layout.terms_bank_card_number, null).doOnSuccess(inflatedView -> 
                        TermsHolder.this.setCardNumberView(inflatedView))
        );
        sequence.add(
                rxInflater.inflateAsync(R.layout.field_holder_switch, null).doOnSuccess(inflatedView -> 
                        TermsHolder.this.setSwitchView(inflatedView))
        );
        sequence.add(
                rxInflater.inflateAsync(R.layout.terms_cvc, null).doOnSuccess(inflatedView -> 
                        TermsHolder.this.setCvcView(inflatedView))
        );
        sequence.add(
                rxInflater.inflateAsync(R.layout.field_holder_edittext, null).doOnSuccess(inflatedView -> 
                        TermsHolder.this.setEditTextView(inflatedView))
        );

        // Created synchronously so updateUnlinkedCard, which bind calls on every bind, has a
        // target before the async layouts arrive.
        unlinkedCard = new UnlinkedCardView(root.getContext(), adapter, inputObserver);
        // zip waits for all four inflations, initViews then assembles the card panel, and
        // observeOn moves onLoaded to the main thread. An error is wrapped in UnhandledRxException
        // and rethrown.
        disposables.add(Single.zip(sequence, objects -> extractInflated(objects))
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(val -> createFooterObservable(val))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    TermsHolder.this.onLoaded();
                }, e -> throwUnhandled(e)));

        // The pay button does nothing until canSubmit passes; see onSubmitClick.
        binding.payButton.setOnClickListener(v -> {
                    TermsHolder.this.onSubmitClick(adapter, inputObserver, v);
                }
        );

        ((TextView) root.findViewById(R.id.payment_methods_header)).setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        ((TextView) root.findViewById(R.id.cards_data_header)).setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // Active by default, so bindSum can show the total until setActive(false) is called.
        active = true;
    }

    /**
     * Runs when the commission layout finishes inflating. It wraps the layout in a
     * CommissionViewBuilder, sets currency and exchange rate, and attaches the view. It shows the
     * commission for the selected method only when fees are not deducted, methods exist and a
     * commission is present. Finally it applies any amount already typed, because amount changes
     * made during inflation reached no commission view.
     */
    private void bindCommissionView(RxLayoutInflater.InflatedView v) throws Exception {
        commissionView = new CommissionViewBuilder(v.getView());

        if ((source != null) && (source.getSum() != null)) {
            commissionView.setCurrency(source.getSum().getCurrency());
        }

        commissionView.setExchangeRate(getExchangeRate());

        binding.commission.addView(commissionView.getView());

        if (source.isFeeDeducted() || source.getPaymentMethods() == null
                || source.getPaymentMethods().size() == 0 || source.getCommission() == null) {
            setCommissionVisible(false);
        } else {
            commissionView.setCommission(source.getCommission(), getSelectedMethod());
            setCommissionVisible(true);
        }

        if (amountField != null && amountField.getAmount() != null) {
            commissionView.setAmount(amountField.getAmount());
        }
    }

    /**
     * Builds the chooser from the cached limit ranges with defaultCurrency preselected. bindSum
     * then reruns because the amount limits depend on the currency.
     */
    private void onCurrencyViewInflated(RxLayoutInflater.InflatedView v) throws Exception {
        currencyChooser = new CurrencyChooserView(context, currencies, defaultCurrency,
                TermsHolder.this::onCurrencyPicked, fieldsAdapter);
        binding.currencyChooseContainer.addView(currencyChooser);
        bindSum();
    }

    /**
     * Row click: sends the row's index among the added rows as a PositionEvent. It then rebuilds
     * the offer text, whose wording depends on the selected method through isCardOffer.
     */
    private void onMethodClicked(int index, View v) {
        inputObserver.onNext(new PositionEvent(index));
        bindOfferText();
    }

    /**
     * Dialog pick: the event carries the method's position in the full list, or -1 from indexOf
     * when the list does not contain it.
     */
    private void onMethodSelected(PaymentMethod2 method) {
        inputObserver.onNext(new PositionEvent(source.getPaymentMethods().indexOf(method)));
        bindOfferText();
    }

    /**
     * Builds the selection dialog from the sorted methods and publishes it on the payment bus, so
     * the subscriber that owns a fragment manager can show it.
     */
    private void showPaymentMethodDialog(View v) {
        PaymentMethodSelectionDialog d = PaymentMethodSelectionDialog.newInstance(source.getSortedMethods());
        d.setListener(method -> TermsHolder.this.onMethodSelected(method));

        SharedEventBus.getInstance("payment_bus").publish("payment_method_dialog", d);
    }

    /**
     * With an action, the click is tracked and sent on as a
     * WithdrawTariffLimitClickFieldInputEvent carrying the parsed Uri. With an empty or null
     * action it opens the limit detail screen through openSupport.
     */
    private void onLimitLinkClick(String action, View v) {
        if (!TextUtils.isEmpty(action)) {
            trackLinkClick(action);
            inputObserver.onNext(new WithdrawTariffLimitClickFieldInputEvent(Uri.parse(action)));
        } else {
            openSupport();
        }
    }

    /**
     * The forced bind is needed because bind returns early for a source equal to the stored one,
     * and the placeholder must be replaced now that the card layouts exist.
     */
    private void onLoaded() throws Exception {
        loaded = true;
        if (source != null) {
            bind(true, source);
        }
    }

    /**
     * A submit is an EmptyEvent sent after the adapter is marked for validation. resetFixedSum
     * first moves focus to an invalid, editable amount.
     */
    private void onSubmitClick(FieldsAdapter fieldsAdapter, Observer<UserInputEvent> inputObserver, View v) {
        if (canSubmit()) {
            resetFixedSum();
            fieldsAdapter.markNeedsValidation();
            inputObserver.onNext(new EmptyEvent());
        }
    }

    /**
     * First stage of the identification delay: swaps the placeholder text for the success splash
     * string.
     */
    private void showIdentificationSplash(Long aLong) {
        TextView v = binding.preIdentificationText;
        v.setText(v.getContext().getString(R.string.idOkSplash));
    }

    /**
     * Second stage: hides the identification block and reveals the pay button and offer.
     */
    private void showIdentificationDone(Long aLong) {
        binding.preIdentificationContainer.setVisibility(View.GONE);
        binding.payButtonAndOfferContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Error or timeout path: logs the error and restores the pay button exactly as the success
     * path does, so the form never stays blocked.
     */
    private void onIdentificationError(Throwable throwable) {
        Utils.logThrowable(throwable);
        binding.preIdentificationContainer.setVisibility(View.GONE);
        binding.payButtonAndOfferContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Sends a "Click"/"Link" analytics event. The custom segment is the current details link text,
     * and the provider fields come from the values cached in bindLimitWarning plus the given
     * value.
     */
    private void trackLinkClick(String value) {
        AnalyticsHolder.getTracker().trackWithParams(
                AppHolder.getApplication(),
                "Click",
                ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder
                        .createExpandedWithContext(AppHolder.getApplication())
                        .setEventCategory("Форма оплаты")
                        .setEventAction("Click")
                        .setEventLabel("Link")
                        .setCustomSegment(limitDetails)
                        .setProviderId(value)
                        .setPrvName(providerId)
                        .setExtraInfo(providerShortName())
                        .build()
        );
    }

    /**
     * Null when no provider id is cached; otherwise providerId must parse as a long, or
     * Long.valueOf throws NumberFormatException.
     */
    private String providerShortName() {
        return TextUtils.isEmpty(providerId) ? null : Utils.getShortNameById(accountId, AppHolder.getApplication(), Long.valueOf(providerId));
    }

    /**
     * @return whether the source had a pending focus request for the amount field
     */
    private boolean bindAmount() {
        // The controller is created only once per holder, so listeners, exchange rate and the
        // initial source sum are applied on the first bind that reaches here.
        if (amountField == null) {
            amountField = new PaymentAmountController(binding.amount);
            amountField.getDescriptionManager().setViewName(source.getFieldName());
            // A phone-class raw input type gives a numeric keypad while still allowing separators.
            binding.amount.setRawInputType(InputType.TYPE_CLASS_PHONE);
            amountField.addListener(amount -> TermsHolder.this.onAmountChanged(amount));
            amountField.setExchangeRate(source.getExchangeRate());
            amountField.setAmount(source.getSum());
        }

        // The suggested sum is read only when every link of terms, sum constraint and suggested
        // sum is non-null.
        ElmevikSum suggestedSum = null;
        if (source.getTerms() != null && source.getTerms().getSumConstraint() != null
                && source.getTerms().getSumConstraint().getSuggestedSum() != null) {
            suggestedSum = source.getTerms().getSumConstraint().getSuggestedSum().getSum();
        }
        // Sums are compared by reference, so a suggested sum is applied once per new ElmevikSum
        // object. It does not overwrite the typed amount on every rebind. A zero amount leaves the
        // field empty.
        if (suggestedSum != null && suggestedSum != lastSum) {
            lastSum = suggestedSum;
            Money2 suggestedMoneySum =
                    new Money2(lastSum.getCurrency(), lastSum.getAmount());
            amountField.setAmount(suggestedMoneySum.getSum().compareTo(BigDecimal.ZERO) == 0 ?
                    null : suggestedMoneySum);
        }

        // Re-enabled on every bind so a field locked by an earlier fixed sum becomes editable
        // again when the terms drop it.
        amountField.setEnabled(true);

        // A fixed sum follows the same identity rule as the suggested sum and then locks the
        // field. Because both share lastSum, if suggested A and fixed B are both present, each
        // rebind sets A (A != B) and then B again.
        ElmevikSum fixedSum = source.getTerms() == null ? null : source.getTerms().getFixedSum();
        if (fixedSum != null) {
            if (fixedSum != lastSum) {
                lastSum = fixedSum;
                Money2 fixedMoneySum = new Money2(lastSum.getCurrency(), lastSum.getAmount());
                amountField.setAmount(fixedMoneySum.getSum().compareTo(BigDecimal.ZERO) == 0 ?
                        null : fixedMoneySum);
            }
            amountField.setEnabled(false);
        }

        // The returned flag is passed back to bind, which moves focus only after all other binding
        // is done.
        boolean focusPending = source.consumePending();
        if (focusPending) {
            amountField.validate(false);
        }
        return focusPending;
    }

    /**
     * Sends a "Limit" error event whose label comes from the visibility before the change. VISIBLE
     * (0) gives "Hide" when the warning is being removed, and GONE gives "Show" when it appears.
     * Nothing is sent without a provider id, message and account id.
     */
    private void trackLimitError(int visibilityLimitWarning) {
        if (!TextUtils.isEmpty(providerId) && !TextUtils.isEmpty(limitMessage) && accountId != null) {
            String label = (visibilityLimitWarning == 0 ? "Hide" : "Show");
            AnalyticsHolder.getTracker().trackWithParams(
                    AppHolder.getApplication(),
                    "Error",
                    new ExpandedAnalyticsItem("Форма оплаты - PaymentFragment", "Error",
                            "Limit", limitMessage, label,
                            providerId, Utils.getShortNameById(accountId, AppHolder.getApplication(), Long.valueOf(providerId)),
                            null, null, null, null)
            );
        }
    }

    /**
     * Refreshes totals first, then shows or hides the commission. The commission view is created
     * lazily by one async inflation; while that runs, this returns before the total-fee step. When
     * a total fee is known, the source's limit warning is cleared and a SummWithCommissionBinded
     * with the fee sum is emitted. Because bind calls this before bindLimitWarning, that clearing
     * hides the warning in the same pass.
     */
    private void bindCommission() {
        Commission commission = source.getCommission();
        Utils.logDebug("COMMISSION", "bindCommission" + ((commission == null) ? "null" : commission.toString()));
        bindSum();

        if (source.isFeeDeducted() || source.getPaymentMethods() == null || source.getPaymentMethods().size() == 0) {
            setCommissionVisible(false);
        } else {
            // Reference comparison: a new but equal Commission object still rebinds, and the same
            // object skips all of the block below.
            if (lastCommission != commission) {
                lastCommission = commission;
                if (commission != null) {

                    if (commissionView == null) {
                        if (commissionInflating) {
                            return;
                        }
                        commissionInflating = true;
                        disposables.add(new RxLayoutInflater(itemView.getContext())
                                .inflateAsync(R.layout.payment_comission, binding.commission)
                                .subscribe((inflated) -> bindCommissionView(inflated))
                        );
                    } else {
                        commissionView.setCommission(source.getCommission(), getSelectedMethod());
                        setCommissionVisible(true);
                    }
                    if (source.getTotalFee() != null) {
                        source.setLimitWarning(null);
                        inputObserver.onNext(new SummWithCommissionBinded(
                                source.getTotalFee().getSum()));
                    }
                } else {
                    setCommissionVisible(false);
                }
            }
        }
    }

    /**
     * Set when the commission inflation starts. While commissionView is still null, later calls
     * return early, so only one inflation is ever started.
     */
    boolean commissionInflating = false;

    /**
     * Sends a "Link" event with the given action and the details text, under the same provider,
     * message and account guard as trackLimitError.
     */
    private void trackLimitOpen(String action) {
        if (!TextUtils.isEmpty(providerId) && !TextUtils.isEmpty(limitMessage) && accountId != null) {
            AnalyticsHolder.getTracker().trackWithParams(
                    AppHolder.getApplication(),
                    "Open",
                    new ExpandedAnalyticsItem("Форма оплаты - PaymentFragment", action,
                            "Link",
                            limitDetails, null, providerId, Utils.getShortNameById(accountId, AppHolder.getApplication(), Long.valueOf(providerId)),
                            null, null, null)
            );
        }
    }

    /**
     * Sends a page-open event for the wallet limit screen, under the same guard; openSupport calls
     * it just before adding the detail fragment.
     */
    private void trackLimitPageOpen() {
        if (!TextUtils.isEmpty(providerId) && !TextUtils.isEmpty(limitMessage) && accountId != null) {
            AnalyticsHolder.getTracker().trackWithParams(
                    AppHolder.getApplication(),
                    "Open",
                    new ExpandedAnalyticsItem("Лимит на баланс кошелька", "Open",
                            "Page", null, null,
                            providerId, Utils.getShortNameById(accountId, AppHolder.getApplication(), Long.valueOf(providerId)),
                            null, null, null)

            );
        }
    }

    /**
     * Hides the warning when there is none, when it is an empty instance, or when the amount field
     * is already in the LIMITS validation state. When fees are deducted it returns and leaves the
     * current warning untouched. Otherwise it caches message and analytics ids, adds a deep link
     * for the withdrawal-package type, rebuilds the warning view and makes it visible. A "Show"
     * error is tracked only on the switch from GONE.
     */
    private void bindLimitWarning() {
        LimitInfoContainerDto.LimitWarningDto warning = source.getLimitWarning();
        if (warning == null || source.getLimitWarning().isEmptyInstance()
                || (amountField.getState() == PaymentAmountController.ValidationState.LIMITS)) {
            if (binding.limitWarning.getVisibility() == View.VISIBLE) {
                trackLimitError(binding.limitWarning.getVisibility());
            }
            limitMessage = null;
            binding.limitWarning.removeAllViews();
            binding.limitWarning.setVisibility(View.GONE);
        } else {
            if (source.isFeeDeducted()) {
                return;
            }
            // A null message becomes an empty string, because showLimitWarning measures its length
            // for the color span.
            limitMessage = Utils.firstNonNull(source.getLimitWarning().getMessage(), "");
            boolean hasInfo = source.getLimitWarning().getDescription() != null;
            providerId = source.getLimitWarning().getProviderIdForAnalytics();
            accountId = source.getLimitWarning().getAccountForAnalytics();

            String action = null;
            String linkDescription = null;
            // Only this warning type gets an action. Without one, a click on the details opens the
            // support detail screen instead.
            if (source.getLimitWarning().getType() == LimitInfoContainerDto.LimitInfoType.PAYMENTS_PROVIDER_WITHDRAWAL_PACKAGE) {
                linkDescription = source.getLimitWarning().getDescription().getTitle();
                action = "wallet://withdrawal-packages";
            }

            showLimitWarning(hasInfo, action, linkDescription);
            if (binding.limitWarning.getVisibility() == View.GONE) {
                trackLimitError(binding.limitWarning.getVisibility());
            }
            if (hasInfo) {
                trackLimitOpen("Show");
            }
            binding.limitWarning.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the chooser only when the limit list differs by equals. The default currency comes
     * from the source sum if present, otherwise from the first range; with no sum and an empty
     * list, get(0) throws IndexOutOfBoundsException.
     */
    private void bindCurrencies() {
        if (source.getLimits() != null && !currencies.equals(source.getLimits())) {
            binding.currencyChooseContainer.removeAllViews();
            currencies = source.getLimits();

            defaultCurrency = source.getSum() == null ? currencies.get(0).getCurrency()
                    .getCurrencyCode() : source.getSum().getCurrency().getCurrencyCode();
            disposables.add(new RxLayoutInflater(itemView.getContext())
                    .inflateAsync(R.layout.field_holder_select, null)
                    .subscribe((inflated) -> onCurrencyViewInflated(inflated))
            );
        }
    }

    /**
     * Rebuilds method rows when the list differs, then moves the check mark when the selected
     * index changes. Selecting a card method shows the linked or unlinked card panel and sets
     * selectedCard; any other method collapses them. The screenshot flag is published on the
     * payment bus.
     */
    private void bindPaymentMethods() {
        if ((source.getPaymentMethods() != paymentMethods) && ((paymentMethods == null)
                || !paymentMethods.equals(source.getPaymentMethods()))) {
            paymentMethods = source.getPaymentMethods();
            binding.paymentMethodsList.removeAllViews();
            if (paymentMethods == null) {
                return;
            }
            // Reset so the check mark is applied again below against the freshly added rows.
            selectedIndex = -1;

            int index = 0;
            for (PaymentMethod2 method : paymentMethods) {
                // The view is fetched before the title check, so a method with an empty title
                // gives up its row view to the next method, and index counts added rows rather
                // than list positions.
                TextView v = getMethodView(index);
                String title = method.getTitle(context);
                if (TextUtils.isEmpty(title)) {
                    continue;
                }
                v.setText(title);
                v.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
                Drawable icon = null;
                // A missing drawable, or a null from getDrawable that fails on setBounds, is
                // swallowed and the row shows no icon.
                try {
                    icon = ContextCompat.getDrawable(context, method.getIconId());
                    icon.setBounds(iconBounds);
                } catch (Exception e) {
                }
                v.setCompoundDrawables(icon, null, null, null);

                binding.paymentMethodsList.addView(v);
                final int indexValue = index;
                v.setOnClickListener((target) ->
                        TermsHolder.this.onMethodClicked(indexValue, target)
                );
                // the index is not advanced past the last visible method
                int nextIndex = index + 1;
                if (nextIndex == MAX_VISIBLE_METHODS) {
                    break;
                }
                index = nextIndex;
            }

            // Example: with 5 methods, rows 0 and 1 are added, the loop stops with index 1, and
            // the "other" row reuses cached view 2 after a 1 dp divider, giving 4 children.
            if (paymentMethods.size() > 2) {
                hasOtherMethods = true;
                TextView v = getMethodView(index + 1);
                v.setText(R.string.paymentFieldOtherMethods);

                Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_method_other);
                icon.setBounds(iconBounds);
                v.setCompoundDrawables(icon, null, null, null);

                View divider = new View(itemView.getContext());
                divider.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_100));

                binding.paymentMethodsList.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT,
                        Utils.dipToPx(1));
                binding.paymentMethodsList.addView(v);
                v.setOnClickListener(target -> showPaymentMethodDialog(target));
            } else {
                hasOtherMethods = false;
            }

            // Limits depend on the selected method, so totals and ranges are recomputed once the
            // amount field exists.
            if (amountField != null) {
                bindSum();
            }
        }

        // Moves the check only when the index changed and is within the directly shown rows. With
        // the "other" row, the last method row is childCount - 3; for 4 children that is 1, so a
        // source index of 3 picked from the dialog leaves the marks as they are.
        if ((selectedIndex != source.getSelectedIndex()) && (binding.paymentMethodsList.getChildCount() -
                (hasOtherMethods ? 3 : 1) >= source.getSelectedIndex())) {
            selectedIndex = source.getSelectedIndex();

            // Clears the right-hand check on every method row while keeping each row's left icon.
            for (int i = 0; i <= binding.paymentMethodsList.getChildCount()
                    - (hasOtherMethods ? 3 : 1); i++) {
                TextView v = (TextView) binding.paymentMethodsList.getChildAt(i);
                v.setCompoundDrawables(v.getCompoundDrawables()[0], null, null, null);
            }
            TextView v = (TextView) binding.paymentMethodsList.getChildAt(selectedIndex);
            v.setCompoundDrawables(v.getCompoundDrawables()[0], null, checkIcon, null);

            // Remembered for onAmountChanged, which sets it as the commission target currency.
            selectedCurrency = getSelectedMethod().getCurrency().getCurrencyCode();

            if (commissionView != null) {
                commissionView.setTargetCurrency(getSelectedMethod().getCurrency());
            }

            boolean linkedCardVisible = false;
            boolean unlinkedCardVisible = false;
            // Card branch: expands the card data container and decides between new-card entry and
            // a saved card below.
            if (getSelectedMethod().getId() == 26222) { // bank card
                binding.cardsDataContainer.setVisibility(View.VISIBLE);
                Utils.postAnimateHeightNoCallback(binding.cardsDataContainer,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);

                // The new-card entry is recognized by its toString value. Its panel is attached
                // once, and its fields are cleared on every selection.
                if ("add_card".equals(getSelectedMethod().toString())) { //add card
                    unlinkedCardVisible = true;

                    if (binding.unlinkedCardContainer.getChildCount() == 0) {
                        unlinkedCard.setPadding(0, 0, 0, Utils.dipToPx(6));
                        unlinkedCard.setClipChildren(false);
                        unlinkedCard.setClipToPadding(false);

                        binding.unlinkedCardContainer.addView(unlinkedCard);
                    }
                    unlinkedCard.clearFields();
                    selectedCard = unlinkedCard;

                    binding.unlinkedCardContainer.setVisibility(View.VISIBLE);
                    Utils.postAnimateHeight(binding.unlinkedCardContainer,
                            ViewGroup.LayoutParams.WRAP_CONTENT, isOnScreen(), true);
                } else { // card from list
                    // The saved-card panel is created lazily and only its CVV is cleared;
                    // selectedCard is read back as the container's first child.
                    linkedCardVisible = true;

                    if (linkedCard == null) {
                        linkedCard = new LinkedCardView(context, inputObserver,
                                fieldsAdapter);
                        linkedCard.setPadding(0, 0, 0, paddingLarge);
                        binding.linkedCardContainer.addView(linkedCard);
                    }
                    linkedCard.clearCvv();
                    selectedCard = (Validatable) binding.linkedCardContainer.getChildAt(0);

                    Utils.postAnimateHeight(binding.linkedCardContainer,
                            ViewGroup.LayoutParams.WRAP_CONTENT, isOnScreen(), true);
                }
            } else {
                // Without a card panel, canSubmit skips card validation.
                selectedCard = null;
                Utils.postAnimateHeightOnCollapse(binding.cardsDataContainer, 0);
            }

            if (!linkedCardVisible) {
                Utils.postAnimateHeightOnCollapse(binding.linkedCardContainer, 0);
            }

            if (!unlinkedCardVisible) {
                Utils.postAnimateHeightOnCollapse(binding.unlinkedCardContainer, 0);
                binding.unlinkedCardContainer.setVisibility(View.GONE);
            }

            // Published on every selection change, so the flag follows whether card data entry is
            // on screen.
            if (linkedCardVisible || unlinkedCardVisible) {
                SharedEventBus.getInstance("payment_bus").publish("disallow_screenshot", true);
            } else {
                SharedEventBus.getInstance("payment_bus").publish("disallow_screenshot", false);
            }

            // For ELMEVIKPaymentMethod selections, every PaymentFormAnalytics event receives the
            // method's analytic name; any exception here is swallowed so analytics cannot break
            // binding.
            try {
                if (getSelectedMethod() instanceof ELMEVIKPaymentMethod) {
                    AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics.class)
                            .subscribe((analytics) -> TermsHolder.this.setAnalyticsName(analytics));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs its body only on the first call. A "newFavourite" extra hides the whole pay container.
     * When identification is required, the pay button is hidden: the splash text appears after
     * 1000 ms and the button returns after 500 ms more, about 1500 ms in all. The 5000 ms timeout,
     * or any error, also brings the button back.
     */
    private void checkIdentification() {
        if (!favouriteChecked) {
            return;
        }
        favouriteChecked = false;
        if (source.getExtras().getBoolean("newFavourite", false)) {
            binding.payContainer.setVisibility(View.GONE);
            return;
        }
        if (source.getTerms().identificationIsRequired()) {
            binding.preIdentificationContainer.setVisibility(View.VISIBLE);
            binding.payButtonAndOfferContainer.setVisibility(View.GONE);

            Observable
                    .timer(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(value -> TermsHolder.this.showIdentificationSplash(value))
                    .delay(500, TimeUnit.MILLISECONDS)
                    .timeout(5000, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> TermsHolder.this.showIdentificationDone(value),
                            e -> TermsHolder.this.onIdentificationError(e));
        } else {
            binding.preIdentificationContainer.setVisibility(View.GONE);
            binding.payButtonAndOfferContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses text resource, size and link handling. With no terms-source mode, offerRes stays 0
     * and the text is hidden. FORCE mode takes visibility, resource id and size from the terms
     * source. Other modes use the card offer at 12 with a dialog movement method, or the common
     * offer at 14. The size is passed to setTextSize, which uses sp.
     */
    private void bindOfferText() {
        boolean visible = true;
        MovementMethod movementMethod = null;
        int size = 0, offerRes = 0;
        int linkColor = ContextCompat.getColor(itemView.getContext(), R.color.amber_700);

        if ((source.getTermsSource() != null) && (source.getTermsSource().getMode() != null)) {
            switch (source.getTermsSource().getMode()) {
                case FORCE:
                    visible = source.getTermsSource().isRequired();
                    offerRes = source.getTermsSource().getMinLimit();
                    size = source.getTermsSource().getMaxLimit();
                    movementMethod = LinkMovementMethod.getInstance();
                    break;
                default:
                    if (isCardOffer()) {
                        offerRes = R.string.card_payment_offer;
                        size = 12;
                        movementMethod = new DialogLinkMovementMethod<>(context, OffersListFragment.newInstance());
                    } else {
                        offerRes = R.string.common_payment_offer;
                        size = 14;
                        movementMethod = LinkMovementMethod.getInstance();
                    }
                    break;
            }
        }

        // A zero resource id always hides the text, even when FORCE mode marked it required.
        visible = visible && (offerRes != 0);
        if (visible) {
            binding.paymentOfferText.setText(buildOfferText(itemView.getContext(), offerRes));
            binding.paymentOfferText.setTextSize(size);
            binding.paymentOfferText.setLinkTextColor(linkColor);
            // Non-clickable links and no long click leave link taps to the movement method alone.
            binding.paymentOfferText.setLinksClickable(false);
            binding.paymentOfferText.setLongClickable(false);
            binding.paymentOfferText.setMovementMethod(movementMethod);
        }

        binding.paymentOfferText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onCurrencyPicked(String code) {
        onCurrencyChanged(code);
    }

    /**
     * Acts only on a real change: emits the code as a TextValueEvent, switches the amount field's
     * currency, and recomputes totals and limits for the new currency.
     */
    private void onCurrencyChanged(String code) {
        if (!code.equals(currencyCode)) {
            inputObserver.onNext(new TextValueEvent(code));
            currencyCode = code;
            amountField.setCurrency(getCurrency4());
            bindSum();
        }
    }

    /**
     * Linear scan of the cached ranges by ISO code; an empty list returns false.
     */
    private boolean hasCurrency(String code) {
        for (MoneyRange range : currencies) {
            if (code.equals(range.getCurrency().getCurrencyCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fee-deducted, fee-included and round-up states block submission. Otherwise the selected card
     * panel must validate, and non-card methods pass.
     */
    private boolean canSubmit() {
        if (source.isFeeDeducted() || source.isFeeIncluded() || source.isRoundUp()) {
            return false;
        }
        return (selectedCard == null) || selectedCard.validate();
    }

    /**
     * Called only after the instanceof check in bindPaymentMethods, which makes the cast hold.
     */
    private void setAnalyticsName(PaymentFormAnalytics analytics) {
        analytics.setPaymentSource(((ELMEVIKPaymentMethod) TermsHolder.this.getSelectedMethod())
                .analyticName());
    }

    /**
     * Uses the totals from getAmountState. The total row collapses when the fee is null or zero,
     * fees are deducted, no commission exists or the holder is inactive. Otherwise it shows the
     * formatted total and writes the total fee and threshold back to the source, which
     * bindCommission and the pay button rule in bind read. The amount field's limits are then set
     * from the range matching its currency.
     */
    private void bindSum() {
        TermsFooterField.TotalSums totals = getAmountState();
        Money2 totalSum = totals.getFee();
        Money2 baseSum = totals.getSum();

        if ((totalSum == null) || (totalSum.getSum() == null) || (totalSum.getSum().compareTo(BigDecimal.ZERO) == 0)
                || source.isFeeDeducted() || source.getCommission() == null || !isActive()) {
            binding.totalAmountDivider.setVisibility(View.GONE);
            Utils.postAnimateHeight(binding.totalAmountContainer,
                    0, onScreen, false);
        } else {
            binding.totalAmountDivider.setVisibility(View.VISIBLE);
            Utils.postAnimateHeight(binding.totalAmountContainer,
                    ViewGroup.LayoutParams.WRAP_CONTENT, onScreen, true);
            binding.totalAmount.setText(Utils.formatMoneyDefault(totalSum));
            source.setTotalFee(totalSum);
            source.setThreshold(baseSum);
        }

        // Default is an unbounded range in the amount currency, used when no limit matches.
        MoneyRange range = new MoneyRange(getCurrency4());
        if (amountField != null && !source.isFeeDeducted() && source.getLimits() != null
                && source.getPaymentMethods() != null) {
            if (source.getLimits() != null) {
                MoneyRange foundRange = Utils.findFirstOrNull(source.getLimits(),
                        range1 -> TermsHolder.this.matchesCurrency(range1), null).getValue();
                if (foundRange != null) {
                    // Currency.getInstance returns one instance per code, so this reference test
                    // compares currencies. A different currency uses the found bounds alone; the
                    // same currency merges them with the method's own limit.
                    if (foundRange.getCurrency() != getSelectedMethod().getLimit().getCurrency()) {
                        range = new MoneyRange(foundRange.getCurrency());
                        range.setLowerBound(foundRange.getLowerMoney().getSum());
                        range.setUpperBound(foundRange.getUpperMoney().getSum());
                    } else {
                        range = MoneyRange.merge(foundRange,
                                getSelectedMethod().getLimit());
                    }
                }
            }
            amountField.setLimits(range);
        }
    }

    /**
     * Matches a limit range to the amount field's current currency; used as the search predicate
     * in bindSum.
     */
    private boolean matchesCurrency(MoneyRange range) {
        return range.getCurrency().equals(getCurrency4());
    }

    /**
     * On submit, an invalid amount gets focus only when no fixed sum exists, since a fixed sum
     * leaves the field disabled.
     */
    private void resetFixedSum() {
        if ((amountField != null) && (!amountField.validate(false))) {
            if (source.getTerms().getFixedSum() == null) {
                amountField.requestFocus();
            }
        }
    }

    /**
     * Builds the warning as a red message followed by a space and a brand-colored, non-underlined
     * details link, replacing any previous warning view. The span's onClick is empty: taps reach
     * the view's click listener, which calls onLimitLinkClick with the given action. With hasInfo
     * false the details text is empty.
     */
    private void showLimitWarning(boolean hasInfo, String action, String description) {
        SpannableString spannableString = new SpannableString(limitMessage);
        limitDetails = hasInfo ? Utils.firstNonNull(description, context.getString(R.string.limits_details)) : "";
        SpannableString details = new SpannableString(limitDetails);
        ClickableSpan spanListener = new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.brandColor));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {

            }
        };
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(binding.limitWarning.getContext(), R.color.redErrorColor)), 0, limitMessage.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        details.setSpan(spanListener, 0, details.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        View v = View.inflate(itemView.getContext(), R.layout.limits_warning, null);
        binding.limitWarning.removeAllViews();
        binding.limitWarning.addView(v);
        TextView warning = (TextView) v.findViewById(R.id.form_limit_warning);
        TextView limitDetails = (TextView) v.findViewById(R.id.form_limit_warning_link);
        warning.setText(TextUtils.concat(spannableString, " "));
        limitDetails.setText(details);
        limitDetails.setMovementMethod(LinkMovementMethod.getInstance());
        limitDetails.setOnClickListener(target -> onLimitLinkClick(action, target));
    }

    /**
     * Returns the text of the first notice whose key equals COMMISSION_FIELD_KEY; with no notices
     * or no match it returns the built-in default notice.
     */
    private String findCommissionText(List<CommissionTextResponseDto> notices) {
        if (notices != null) {
            for (CommissionTextResponseDto item : notices) {
                if (item.component1().equals(COMMISSION_FIELD_KEY)) {
                    return item.component2();
                }
            }
        }
        return "Банк, выпустивший карту, может брать дополнительную комиссию";
    }

    /**
     * Null when there is no method list; an index outside the list, such as -1, makes get throw
     * IndexOutOfBoundsException.
     */
    private PaymentMethod2 getSelectedMethod() {
        return source.getPaymentMethods() != null ? source.getPaymentMethods().get(source.getSelectedIndex()) : null;
    }

    /**
     * Creates a styled row on first use of an index and caches it. Padding includes itemPadding,
     * and the minimum height is itemHeight plus twice that padding.
     */
    private TextView getMethodView(int index) {
        TextView v = methodViews.get(index);
        if (v == null) {
            v = new TextView(context);
            v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            v.setTextColor(Color.BLACK);
            v.setBackgroundDrawable(Utils.getThemeDrawable(R.attr.selectableItemBackground,
                    context));
            v.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            v.setPadding(paddingLarge + paddingMedium, itemPadding, paddingLarge + paddingMedium,
                    itemPadding);
            v.setCompoundDrawablePadding(itemPadding);
            v.setMinHeight(itemHeight + itemPadding * 2);
            methodViews.put(index, v);
        }

        return v;
    }

    private void bindCommissionText() {
        binding.commissionWarningText.setText(findCommissionText(source.getNotices()));
    }

    /**
     * Parses the string resource as HTML, then lets Utils.replaceUrlSpans rewrite its URL spans
     * before the text is shown.
     */
    private Spannable buildOfferText(Context context, int offerRes) {
        return Utils.replaceUrlSpans(Spannable.Factory.getInstance()
                .newSpannable(Html.fromHtml(context.getString(offerRes))));
    }

    private void setFooterMarginVisible(boolean visible) {
        binding.getRoot().findViewById(R.id.terms_footer_margin)
                .setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Animates to wrap_content or 0; the visible flag is passed through to the animation helper as
     * well.
     */
    private void setCommissionVisible(boolean visible) {
        Utils.postAnimateHeight(binding.commission,
                visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0, onScreen, visible);
    }

    /**
     * Regular adapter bind: not forced, so an equal source is skipped.
     */
    @Override
    protected void onBind(TermsFooterField source) {
        bind(false, source);
    }

    /**
     * Central bind. An equal source is skipped unless forced, and no terms or round-up hides the
     * whole footer. While fees are included or layouts are still loading, a placeholder replaces
     * the method rows. The helpers then run in a fixed order: methods, commission, amount,
     * currencies, limit warning, card footer, pay button, identification, offer, margin and focus.
     */
    protected void bind(boolean force, TermsFooterField source) {
        if ((this.source != null) && (this.source.equals(source)) && (!force)) {

            return;
        }
        this.source = source;
        if ((source.getTerms() == null) || (source.isRoundUp())) {
            root.setVisibility(View.GONE);
            return;
        }
        root.setVisibility(View.VISIBLE);

        onScreen = isOnScreen();
        exchangeRate = source.getExchangeRate();

        // The placeholder also keeps bindPaymentMethods from running and, through the pay button
        // rule, keeps submitting disabled.
        boolean placeHolder = source.isFeeIncluded() || !loaded;

        if (placeHolder) {
            binding.paymentMethodsContainerPlaceHolder.setVisibility(View.VISIBLE);
        } else {
            binding.paymentMethodsContainerPlaceHolder.setVisibility(View.GONE);
        }

        // Example: with 5 methods, min(5, 3) * (2 * 20 + 30) dp = 210 dp; with 1 method, 70 dp;
        // the placeholder is a fixed 44 dp.
        int methodHeight = placeHolder ? Utils.dipToPx(44) : source.getPaymentMethods() == null
                ? 0 : Math.min(source.getPaymentMethods().size(), 3) * (itemPadding * 2 + itemHeight);
        Utils.postAnimateHeightNoCallback(binding.paymentMethodsListContainer,
                methodHeight, onScreen);

        binding.paymentMethodsList.setVisibility(placeHolder ? View.INVISIBLE : View.VISIBLE);
        if (!placeHolder) {
            bindPaymentMethods();
        }
        // The commission placeholder expands only when fees are deducted; the end callback makes
        // it visible through showProgress.
        Utils.postAnimateHeightAlt(binding.commissionPlaceholder,
                source.isFeeDeducted() ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                onScreen, () -> TermsHolder.this.showProgress());
        bindCommission();
        // Without a method list the warning stays collapsed; otherwise requires a
        // ELMEVIKPaymentMethod at the selected index. Only card methods expand the commission warning.
        ELMEVIKPaymentMethod method = source.getPaymentMethods() == null ? null : (ELMEVIKPaymentMethod)
                source.getPaymentMethods().get(source.getSelectedIndex());
        Utils.postAnimateHeightNoCallback(binding.commissionWarning,
                method != null && method.isCard() ? ViewGroup.LayoutParams.WRAP_CONTENT : 0, onScreen);
        bindCommissionText();

        boolean focusPending = false;
        // Terms are non-null here because of the early return above, so bindAmount always runs and
        // amountField exists before bindLimitWarning reads its state.
        if (this.source.getTerms() != null) {
            focusPending = bindAmount();
        }
        // The chooser is shown only when there is more than one limit range, i.e. more than one
        // currency to pick.
        binding.currencyChooseContainer.setVisibility(
                source.getLimits() != null && source.getLimits().size() > 1 ? View.VISIBLE : View.GONE);

        bindCurrencies();
        bindLimitWarning();
        updateUnlinkedCard();
        // Enabled only when fees are not deducted, the placeholder is gone and terms exist. In
        // addition, either the limit warning is an empty instance with no message, or no threshold
        // has been recorded. Example: once bindSum stored a threshold and bindCommission cleared
        // the warning to null, the button stays disabled until a source carries an empty warning.
        binding.payButton.setEnabled(!source.isFeeDeducted() && !placeHolder
                && source.getTerms() != null &&
                ((source.getLimitWarning() != null && source.getLimitWarning().isEmptyInstance()
                        && TextUtils.isEmpty(source.getLimitWarning().getMessage()))
                        || (this.source.getThreshold() == null)));
        checkIdentification();
        bindOfferText();
        setFooterMarginVisible(this.source.isEnabled());
        // Focus moves to the amount only when the source reported a pending request in bindAmount,
        // which also makes sure the amount field exists.
        if (focusPending) {
            amountField.requestFocus();
        }
    }

    /**
     * True only for a bank-card method on one of three specific terms ids; bindOfferText uses it
     * to pick the card offer.
     */
    private boolean isCardOffer() {
        boolean isCard = Utils.isBankCardMethod(getSelectedMethod());
        Long id = source.getTerms().getId();

        return (isCard) && (id != null && (id.equals(Long.valueOf(20175)) || id.equals(Long.valueOf(99)) ||
                id.equals(Long.valueOf(99999))));
    }

    /**
     * Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217.
     */
    public Currency getCurrency4() {
        return Currency.getInstance(currencyCode);
    }

    public ExchangeRate getExchangeRate() {
        return exchangeRate;
    }

    /**
     * Attachment, not visibility, decides whether the height helpers animate.
     */
    private boolean isOnScreen() {
        boolean onScreen = root.isAttached();
        Utils.logDebug("TermsHolder", "isOnScreen: " + onScreen);
        return onScreen;
    }

    /**
     * Ignored until the chooser has been inflated, and for codes missing from the limit ranges.
     */
    public void setCurrency(String value) {
        if ((currencyChooser != null) && (hasCurrency(value))) {
            currencyChooser.setCurrency(value);
            onCurrencyChanged(value);
        }
    }

    /**
     * Emits the new amount, refreshes the cached attachment state, updates the commission preview
     * in the selected method's currency, and recomputes totals and limits.
     */
    private void onAmountChanged(Money2 amount) {
        inputObserver.onNext(new MoneyValueEvent(amount));
        onScreen = isOnScreen();
        if (commissionView != null) {
            commissionView.setTargetCurrency(Currency.getInstance(selectedCurrency));
            commissionView.setAmount(amount);
        }
        bindSum();
    }

    public void setFooterVisible(boolean visible) {
        View footer = itemView.findViewById(R.id.terms_top_footer);
        if (footer != null) {
            footer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Called on every bind so the card number field's footer text follows the source.
     */
    void updateUnlinkedCard() {
        unlinkedCard.numberHolder.setFooterText(source.getFooterText());
    }

    /**
     * Asks the payment bus for a FragmentManager. When one is supplied, it tracks the open events
     * and adds the limit detail fragment with the warning, provider id and provider short name as
     * arguments.
     */
    public void openSupport() {
        SharedEventBus.getInstance("payment_bus").publishSink("get_support_f_m",
                new SharedEventBus.ValueSink<FragmentManager>() {
                    @Override
                    public void put(FragmentManager value) {
                        TermsHolder.this.trackLimitOpen("Click");
                        TermsHolder.this.trackLimitPageOpen();
                        Bundle args = new Bundle();
                        args.putSerializable("LIMIT_DTO_KEY",
                                TermsHolder.this.source.getLimitWarning());
                        args.putString("PROVIDER_ID_ANALYTICS",
                                TermsHolder.this.providerId);
                        args.putString("PROVIDER_NAME", TermsHolder.this.providerShortName());
                        value.beginTransaction().add(LimitWarningDetailFragment
                                        .newInstance(args),
                                "LimitWarningDetailFragment_TAG").commit();
                    }
                });
    }

    /**
     * Runs once after all four card layouts exist. It assembles the unlinked card panel and
     * pre-creates row views 0 to MAX_VISIBLE_METHODS, i.e. two method rows plus the "other
     * methods" row.
     */
    private void initViews() {
        unlinkedCard.buildLayout(cardNumberView, cvcView, editTextView, switchView);
        for (int i = 0; i <= MAX_VISIBLE_METHODS; i++) {
            getMethodView(i);
        }
    }

    /**
     * CompositeDisposable.clear disposes current subscriptions but keeps the container, so later
     * inflations can still be added.
     */
    public void clearDisposables() {
        disposables.clear();
    }

    /**
     * Pushes the source's extra services into the commission view, if it exists, before computing
     * totals, so the preview and the returned sums use the same inputs.
     */
    public TermsFooterField.TotalSums getAmountState() {

        if (commissionView != null) {
            commissionView.setExtraServices(source.getExtraServices());
        }
        return source.calculateTotals();
    }

    private void setCardNumberView(RxLayoutInflater.InflatedView inflatedView) throws Exception {
        cardNumberView = inflatedView.getView();
    }


    private void setSwitchView(RxLayoutInflater.InflatedView inflatedView) throws Exception {
        switchView = inflatedView.getView();
    }

    private void setCvcView(RxLayoutInflater.InflatedView inflatedView) throws Exception {
        cvcView = inflatedView.getView();
    }

    private void setEditTextView(RxLayoutInflater.InflatedView inflatedView) throws Exception {
        editTextView = inflatedView.getView();
    }

    /**
     * Returns the fourth zipped item; the views themselves were already stored by the doOnSuccess
     * setters.
     */
    private static RxLayoutInflater.InflatedView extractInflated(Object[] objects) throws Exception {
        return (RxLayoutInflater.InflatedView) (objects[3]);
    }

    /**
     * Defers initViews into a Completable, so it runs in the inflation chain before onLoaded is
     * delivered on the main thread.
     */
    private io.reactivex.CompletableSource createFooterObservable(RxLayoutInflater.InflatedView val) throws Exception {
        return io.reactivex.Completable.fromAction(() -> TermsHolder.this.initViews());
    }

    /**
     * Wraps any inflation error in UnhandledRxException so it surfaces instead of being dropped.
     */
    private static void throwUnhandled(Throwable e) throws Exception {
        throw new UnhandledRxException(e);
    }

    /**
     * End callback of the commission placeholder animation.
     */
    private void showProgress() {
        binding.commissionPlaceholder.setVisibility(View.VISIBLE);
    }

    /**
     * Reselects the default currency through setCurrency, with the same chooser and range checks.
     */
    public void refreshCurrency() {
        setCurrency(defaultCurrency);
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Clearing this makes the next bindSum collapse the total row.
     */
    public void setActive(boolean active) {
        this.active = active;
    }
}
