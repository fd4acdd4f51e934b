/*
 * Drives the payment form screen. It reacts to bus events from the form presenter, confirms and
 * submits payments, routes the user to a follow-up screen, and manages saving, editing and
 * deleting favourite payments. The current list of form fields arrives with each ViewStateEvent
 * and is shared by nearly every lookup: provider id, total fee, amount, card-number and phone
 * fields, and favourite extras. A payment request goes through the delegates or a bottom
 * confirmation sheet. On acceptance, onPaymentConfirmed stores the account and currency and calls
 * the presenter. The result then comes back as a success, redirect, response or error event, and a
 * success leads through submitPayment and showMessage to proceedToNextScreen. Child screens are
 * started with numeric request codes that onActivityResult maps back to actions.
 */
package ru.mw.sinaprender.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

import io.card.payment.CreditCard;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import alert.dialog.AlertDialogBuilder;
import alert.dialog.AlertDialogData;
import bus.BusEvent;
import viewevent.ViewStateEvent;
import postpay.ActivityClassProvider;
import providers.ProviderRules;
import elmevik.terms.FavouritesMenuDelegate;
import tariffs.PackageUtilsKt;
import terms.TermsAccepted;
import terms.TermsDeclined;

import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.ReplenishmentActivity;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.analytics.analytics.PaymentFormAnalytics;
import ru.mw.analytics.custom.EventTracker;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.ExpandedAnalyticsItem;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.analytics.modern.PaymentCategory;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.cards.activation.finalScreens.view.QVCBuyFinalScreenActivity;
import ru.mw.cards.ordering.result.view.CardOrderFinalActivity;
import ru.mw.database.ProvidersTable;
import ru.mw.error.ErrorResolver;
import ru.mw.error.ThrowableResolved;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.favourites.mvi.view.FavouritesListActivity;
import ru.mw.fragments.EditTextDialog;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.identification.megafon.payment.MegafonProviderKt;
import ru.mw.moneyutils.Money2;
import ru.mw.network.variablesstorage.ErrorInfo;
import ru.mw.payment.MoneyRange;
import ru.mw.payment.PaymentCallback;
import ru.mw.payment.fields.PostPayDeeplinkResolver;
import ru.mw.payment.fragments.BottomConfirmationFragment;
import ru.mw.payment.fragments.DefaultPaymentFragment;
import ru.mw.payment.presenter.PaymentPresenter;
import ru.mw.postpay.PopUpDialogFragment;
import ru.mw.postpay.mvi.view.PostPayActivityMVI;
import ru.mw.postpay.storage.PostpayDetails;
import ru.mw.premium.PremiumPostPayInfoActivity;
import ru.mw.qiwiwallet.networking.network.ElmevikInterceptedException;
import ru.mw.sbp.view.SbpSettingsActivity;
import ru.mw.jalvanex.PaymentResponse;
import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod;
import ru.mw.jalvanex.limitWarning.events.RebindFormRequest;
import ru.mw.sinaprender.ElmevikPaymentPresenter;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.entity.fields.dataTypes.ListField;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;
import ru.mw.sinaprender.entity.fields.dataTypes.TextValueField;
import ru.mw.sinaprender.entity.termssources.TermsFooterField;
import ru.mw.sinaprender.hack.bydefault.AlertDialogEvent;
import ru.mw.sinaprender.hack.bydefault.BackEvent;
import ru.mw.sinaprender.hack.bydefault.CloseEvent;
import ru.mw.sinaprender.hack.bydefault.CommissionTextEvent;
import ru.mw.sinaprender.hack.bydefault.ErrorEvent;
import ru.mw.sinaprender.hack.bydefault.GotoUriEvent;
import ru.mw.sinaprender.hack.bydefault.MoneyHolder;
import ru.mw.sinaprender.hack.bydefault.ProviderUriEvent;
import ru.mw.sinaprender.hack.bydefault.RequestCodeEvent;
import ru.mw.sinaprender.hack.bydefault.ResultEvent;
import ru.mw.sinaprender.hack.bydefault.SecondMoneyHolder;
import ru.mw.sinaprender.hack.cellulars.CellularPaymentFragment;
import ru.mw.sinaprender.hack.favorites.FavoritesEditDelegate;
import ru.mw.sinaprender.hack.favorites.events.EditModeEvent;
import ru.mw.sinaprender.hack.favorites.events.FlagChangedEvent;
import ru.mw.sinaprender.hack.favorites.events.ReloadEvent;
import ru.mw.sinaprender.hack.favorites.events.TextEvent;
import ru.mw.sinaprender.hack.p2p.ContactPickerFragment;
import ru.mw.sinaprender.hack.p2p.NoContactsPaymentFragment;
import ru.mw.sinaprender.model.delegates.FragmentEventHandler;
import ru.mw.sinaprender.model.events.payment.PaymentErrorEvent;
import ru.mw.sinaprender.model.events.payment.PaymentFailedEvent;
import ru.mw.sinaprender.model.events.payment.PaymentRedirectEvent;
import ru.mw.sinaprender.model.events.payment.PaymentResponseEvent;
import ru.mw.sinaprender.model.events.payment.PaymentSuccessEvent;
import ru.mw.sinaprender.model.events.userinput.BasicUserInputEvent;
import ru.mw.sinaprender.model.events.userinput.InputRequestEvent;
import ru.mw.sinaprender.model.events.userinput.LongIdEvent;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.support.SupportCallActivity;
import ru.mw.utils.AppHolder;
import ru.mw.utils.CardScanner;
import ru.mw.utils.Utils;
import ru.mw.utils.asView.DialogContainer;

import rx.subscriptions.CompositeSubscription;

public class PaymentFragment extends PaymentFragmentBase implements ConfirmationFragment.ConfirmationListener, PostPayDeeplinkResolver.FavouritePaymentProvider {
    /**
     * Set on the host activity after every PaymentErrorEvent, whatever the error type, so the
     * caller sees the payment failed.
     */
    public static final int RESULT_PAYMENT_ERROR = -5051;
    /**
     * Request code handled in onActivityResult by calling rebindForm.
     */
    public static final int REQUEST_REBIND_FORM = 524;
    /**
     * Argument key whose presence hides the help menu item; showLoading removes it before leaving
     * the screen.
     */
    public static final String FAVOURITE_FLAG_KEY = "IS_FAVOURITE";
    /**
     * Elmevik result code that opens the insufficient-funds pop-up instead of the generic error
     * resolver.
     */
    public static final int RESULT_CODE_INSUFFICIENT_FUNDS = 220;
    /**
     * Elmevik result code whose server message is passed to the error resolver together with the
     * code.
     */
    public static final int RESULT_CODE_SHOW_MESSAGE = 7002;
    /**
     * Matches the id 0 passed by confirmFavouriteDeletion, so onConfirmationConfirm can recognise
     * the deletion prompt.
     */
    public static final int CONFIRMATION_DELETE_FAVOURITE = 0;
    /**
     * Request code for the web confirmation page. The same value is reused as the request code of
     * the favourite-name dialog.
     */
    private static final int REQUEST_PAYMENT_CONFIRMATION = 1;
    /**
     * Filled from CommissionTextEvent; until then it is empty, and onFavouriteRequested keeps the
     * payment's own provider name.
     */
    String providerName = "";
    /**
     * Previous amount seen in a SecondMoneyHolder. Starting at zero means the first positive
     * amount is reported as "Fill".
     */
    BigDecimal lastSum = new BigDecimal(0);
    private EventTracker analyticsTracker;
    /**
     * Becomes true on the first ViewStateEvent. Until then onPrepareOptionsMenu hides the
     * save-to-favourites item, because canBeFavourite would run before any fields exist.
     */
    private boolean menuReady;
    /**
     * Comment text from TextEvent, shown in the bottom confirmation sheet through getComment.
     */
    private String extraText;
    /**
     * Replaced wholesale on each ViewStateEvent. It is empty until the first load, so field
     * lookups find nothing before then.
     */
    private ArrayList<FormField> fields = new ArrayList<>();
    /**
     * True while the screen creates a new favourite. It selects the snackbar text, the analytics
     * prefix and the title layout, and it is cleared once a favourite is stored.
     */
    private boolean isNewFavourite = false;
    /**
     * Assigned by prepareNextIntent; showMessage uses its null or non-null state to choose between
     * a toast and a snackbar.
     */
    private Intent nextIntent = null;
    /**
     * Taken in onCreate; payment timing and form analytics report the milliseconds elapsed since
     * then.
     */
    private long startTime;
    /**
     * Data URI of the launching intent. It feeds analytics and query checks; showFavouritePayment
     * reads it without a null check.
     */
    private Uri sourceUri;
    /**
     * Guard that keeps saveFavourite from starting a second update while one is in progress;
     * hideLoading and showFavouritePayment reset it.
     */
    private boolean favouriteSaving = false;
    /**
     * Account value from the last confirmed payment, used by getFavouritePayment when the form has
     * no non-empty "account" field.
     */
    private String account;
    /**
     * Set by trackFormScreen; when true, successful payments also send the pairing analytics
     * event.
     */
    private boolean isAddCard;
    private PaymentCallback resultListener;
    /**
     * Currency of the last confirmed payment. applyPaymentSource uses it to pick a limit; while it
     * is null, no limit matches.
     */
    private Currency currency;
    /**
     * Created once and reused as the argument bundle for every favourite-name dialog.
     */
    private Bundle dialogArgs;
    MenuItem favouriteMenuItem;

    /**
     * A field goes into a favourite unless it is null, is a TermsFooterField, or has the exclusion
     * flag set in its extras; a missing flag counts as false.
     */
    private static boolean isFavouriteCandidate(FormField formField) {
        return formField != null && !(formField instanceof TermsFooterField) && !formField.getExtras().getBoolean("exclude_from_favorites _holder_override", false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The two scan topics use different request codes, 6 and 7, so onActivityResult can tell a
        // terms scan from a field scan.
        eventBus.subscribe("REQUEST_SCAN_TERMS", this::startCardioTerms);
        eventBus.subscribe("REQUEST_SCAN_FIELD", this::startCardioField);
        eventBus.subscribe("PICK_FROM_ACCOUNT", this::onPickContact);
    }

    /**
     * The bus payload is ignored; any publish on the topic opens the phone contact picker.
     */
    private void onPickContact(Object o) {
        startContactPick();
    }

    private void startCardioTerms(Object o) {
        Intent intent = CardScanner.createScanIntent(AppHolder.getApplication());
        // The result arrives in onActivityResult case 6 and is forwarded raw to cardioBus.
        startActivityForResult(intent, 6);
    }

    private void startCardioField(Object o) {
        Intent intent = CardScanner.createScanIntent(AppHolder.getApplication());
        // The result arrives in onActivityResult case 7 and fills every card-number field.
        startActivityForResult(intent, 7);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resolved before the link event is built; if the presenter returns null, the event
        // carries the text "null" as the transaction id.
        Long transactionId = getPresenter().getTransactionIdForUri(sourceUri);

        // The error resolver is titled with the provider id and subtitled with the current
        // provider name, which is still empty if no CommissionTextEvent has arrived.
        getErrorResolver().setTitle(getProviderId() + "");
        getErrorResolver().setSubtitle(getProviderName());
        AnalyticsDispatcher.getInstance().trackLinkEvent(getActivity(),
                "Форма оплаты - " + getAnalyticsSource(delegates),
                transactionId + "",
                providerName,
                sourceUri,
                collectDelegateNames(delegates));
    }

    /**
     * Called from proceedToNextScreen for the first TermsFooterField. It hands the presenter the
     * range whose currency matches the confirmed payment. If there are no limits, or none in that
     * currency, nothing is stored.
     */
    private void applyPaymentSource(Utils.IndexedValue indexedTargetField) {
        TermsFooterField paymentSource = (TermsFooterField) indexedTargetField.getValue();

        // Выбираем лимит в валюте платежа
        Utils.IndexedValue rubLimit = Utils.findFirstOrNull(paymentSource.getLimits(), this::matchesCurrency, null);
        if (rubLimit == null) {
            return;
        }
        MoneyRange range = (MoneyRange) rubLimit.getValue();
        getPresenter().storeWarningData(range);
    }

    private boolean matchesCurrency(MoneyRange range) {
        // Uses equals, so a null field currency (nothing confirmed yet) never matches.
        return range.getCurrency().equals(currency);
    }

    private static boolean isCardField(FormField field) {
        return field instanceof TermsFooterField;
    }

    @Override
    public void onEvent(final BusEvent busEvent) {
        super.onEvent(busEvent);
        // Events already marked handled by the base class, or by a handler that ran earlier, are
        // skipped.
        if (busEvent.isHandled()) return;
        if (busEvent instanceof ElmevikPaymentPresenter.PaymentRequest) {
            AnalyticsDispatcher.getInstance().trackQuad("Форма оплаты - " + getAnalyticsSource(),
                    ((ElmevikPaymentPresenter.PaymentRequest) busEvent).getProviderId()
                            + "", providerName, ((PaymentActivity) getActivity()).getProviderId());

            ElmevikPaymentPresenter.PaymentRequest paymentRequest = (ElmevikPaymentPresenter.PaymentRequest) busEvent;

            // The keyboard is hidden first so it does not cover the confirmation sheet that
            // follows.
            Utils.hideKeyboard(getContext(), binding.rootView.getWindowToken());

            // When the request's provider id is 20175, the confirmation sheet gets no comment
            // text.
            final boolean commissionFree = paymentRequest.getProviderId() == 20175;
            boolean handled = false;

            ConfirmationCallback callback = new ConfirmationCallback(busEvent);
            // Every delegate is offered the request; there is no early exit. Any one returning
            // true suppresses the default sheet, and several may act on the same request.
            for (FragmentEventHandler delegate : delegates) {
                if (delegate.handlePayment(paymentRequest, callback)) {
                    handled = true;
                }
            }
            if (!handled) {
                // Default confirmation when no delegate handled the request. It reads the total
                // fee from the source field, so it needs a TermsFooterField among the fields; the
                // callback resumes the flow in ConfirmationCallback.
                BottomConfirmationFragment.newInstanceNoText(
                        !commissionFree ? getComment() : null,
                        Utils.formatMoneyDefault(findSource().getTotalFee()),
                        1984,
                        callback
                ).show(getFragmentManager());
            }
        } else if (busEvent instanceof PaymentErrorEvent) {
            Throwable error = ((PaymentErrorEvent) busEvent).getError();
            // The progress dialog shown in onPaymentConfirmed is dismissed before any error UI is
            // shown.
            ProgressFragment.dismissProgress(getFragmentManager());
            if (error instanceof ElmevikInterceptedException) {
                ElmevikInterceptedException exception = (ElmevikInterceptedException) error;
                // A missing elmevik error, or any code other than 220 or 7002, goes to the generic
                // resolver. Code 220 opens the insufficient-funds pop-up, and 7002 passes the
                // server code and message to the resolver; a null message arrives as the text
                // "null".
                if (exception.getElmevikError() == null || (exception.getElmevikError().getResultCode() != RESULT_CODE_INSUFFICIENT_FUNDS && exception.getElmevikError().getResultCode() != RESULT_CODE_SHOW_MESSAGE)) {
                    showError(error);
                } else {
                    if (((ElmevikInterceptedException) error).getElmevikError().getResultCode() == RESULT_CODE_INSUFFICIENT_FUNDS) {
                        showInsufficientFundsPopUp();
                        // Reports the pop-up title together with provider id and name, tied to the
                        // launch URI set in onCreate.
                        analyticsTracker.sendExtendedEvent("Error Pop up", "Pop up", "Error", getString(R.string.insufficient_funds_title_postpay), null, getProviderId() + "", getProviderName(), null);
                    } else {
                        if (((ElmevikInterceptedException) error).getElmevikError().getResultCode() == RESULT_CODE_SHOW_MESSAGE) {
                            getErrorResolver().resolveWithCodes(String.valueOf(((ElmevikInterceptedException) error).getElmevikError().getResultCode()), String.valueOf(((ElmevikInterceptedException) error).getElmevikError().getMessage()));
                        }
                    }
                }
            } else {
                showError(error);
            }
            getActivity().setResult(RESULT_PAYMENT_ERROR);
        } else if (busEvent instanceof ru.mw.sinaprender.hack.favorites.events.FavouritePaymentEvent) {
            onFavouriteRequested(((ru.mw.sinaprender.hack.favorites.events.FavouritePaymentEvent) busEvent).getPayment());
        } else if (busEvent instanceof FlagChangedEvent) {
            boolean newValue = ((FlagChangedEvent) busEvent).getFlag();
            // Stored as the string "1" or "0", the same form canBeFavourite reads back.
            getArguments().putString("can_be_favourite", newValue ? "1" : "0");
        } else if (busEvent instanceof CommissionTextEvent) {
            providerName = ((CommissionTextEvent) busEvent).getText();
            // Favourite forms keep their own title; the provider text only replaces the title on
            // regular payments.
            if (!isFavourite()) {
                setTitle(((CommissionTextEvent) busEvent).getText());
            }
        } else if (busEvent instanceof PaymentRedirectEvent) {
            // Only the Accepted and AwaitingAcquiringConfirmation states count as success here;
            // any other state leaves analytics untouched.
            if (PaymentResponse.TransactionState.State.Accepted == ((PaymentRedirectEvent) busEvent).getResponse().getTransaction().getTransactionState().getState()
                    || PaymentResponse.TransactionState.State.AwaitingAcquiringConfirmation == ((PaymentRedirectEvent) busEvent).getResponse().getTransaction().getTransactionState().getState()) {
                trackPaymentSuccess(((PaymentRedirectEvent) busEvent).getUri(), ((PaymentRedirectEvent) busEvent).getResponse().getTransaction().getID() + "");
            }
        } else if (busEvent instanceof PaymentSuccessEvent) {
            PaymentResponse response = ((PaymentSuccessEvent) busEvent).getResponse();
            // States not listed fall through the switch with no action and the progress dialog
            // stays open.
            switch (response.getTransaction().getTransactionState().getState()) {
                case Accepted:
                    onPaymentSuccess(response.getID());
                    break;
                case AwaitingAcquiringConfirmation:
                    ProgressFragment.dismissProgress(getFragmentManager());
                    // The redirect URL opens in the app's web-page action; the form body is
                    // attached as an extra, not sent in the URI.
                    Intent vendorIntent = new Intent("ru.mw.action.VIEW_WEB_PAGE", Uri.parse(response.getTransaction().getTransactionState().getRedirectUrl()));

                    // Builds the body "PaReq=...&TermUrl=...&MD=...", each value URL-encoded as
                    // UTF-8.
                    StringBuilder sb = new StringBuilder();

                    sb.append("PaReq=");
                    try {
                        sb.append(URLEncoder.encode(response.getTransaction().getTransactionState().getPaReq(), "UTF-8"));
                        sb.append("&TermUrl=");
                        sb.append(URLEncoder.encode(response.getTransaction().getTransactionState().getConfirmationUrl(), "UTF-8"));
                        sb.append("&MD=");
                        sb.append(URLEncoder.encode(response.getTransaction().getTransactionState().getMd(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        // If encoding throws, the partly built body is dropped and an empty body
                        // is sent instead.
                        sb = new StringBuilder();
                        Utils.logThrowable(e);
                    }
                    vendorIntent.putExtra("extra_post_parameters", sb.toString());
                    vendorIntent.putExtra("extra_confirmation_url", response.getTransaction().getTransactionState().getConfirmationUrl());
                    // The web page reports back under REQUEST_PAYMENT_CONFIRMATION. RESULT_OK
                    // triggers refreshPaymentResponse; anything else may show the returned error
                    // text.
                    startActivityForResult(vendorIntent, REQUEST_PAYMENT_CONFIRMATION);
                    break;
                case AwaitingURLConfirmation:
                    ProgressFragment.dismissProgress(getFragmentManager());
                    startActivityForResult(new Intent("ru.mw.action.VIEW_WEB_PAGE", Uri.parse(response.getTransaction().getTransactionState().getURL())), REQUEST_PAYMENT_CONFIRMATION);
                    break;
            }
        } else if (busEvent instanceof PaymentResponseEvent) {
            ProgressFragment.dismissProgress(getFragmentManager());
            PaymentResponseEvent resp = (PaymentResponseEvent) busEvent;
            ErrorInfo inf = resp.getStorage();
            // An empty or "0" result code means success. For example, code "0" goes to the success
            // branch, while "215" shows the server message, or the default payment error when the
            // message is empty.
            if (!TextUtils.isEmpty(inf.getResultCode()) && !"0".equals(inf.getResultCode())) {

                if (!TextUtils.isEmpty(inf.getMessage())) {
                    ErrorDialog.forMessage(inf.getMessage()).show(getFragmentManager());
                } else
                    ErrorDialog.forMessage(getString(R.string.error_payment)).show(getFragmentManager());
            } else {
                if (isAddCard)
                    AnalyticsDispatcher.getInstance().trackPairS(getActivity(), getProviderName(), getAccount4().name, true);

                // Both analytics subscriptions run only when the response has a transaction id.
                // The first sets the id and the second reports success, on PaymentFormAnalytics
                // instances emitted by the tracker.
                if (resp.getResponse() != null && resp.getResponse().getTransaction() != null && resp.getResponse().getTransaction().getID() != null) {
                    AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics.class)
                            .subscribe(analytics -> {
                                analytics.setTransactionId(
                                        ((PaymentResponseEvent) busEvent).getResponse().getTransaction().getID() + "");
                            });
                    AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics.class)
                            .subscribe(analytics -> {
                                analytics.trackPaymentSuccess();
                            });
                }

                // A null response skips submitPayment, so no next screen opens even though the
                // result code said success.
                if (resp.getResponse() != null)
                    onPaymentSuccess(resp.getResponse().getID());
            }
        } else if (busEvent instanceof PaymentFailedEvent) {
            ProgressFragment.dismissProgress(getFragmentManager());
        } else if (busEvent instanceof ViewStateEvent) {
            // The whole field list is replaced; every later lookup in this class reads this
            // snapshot.
            fields = ((ViewStateEvent) busEvent).getDataSource().getItems();
            if (!menuReady) {
                menuReady = true;
                // Rebuilds the options menu once the first field snapshot exists, so the favourite
                // item can be shown.
                getActivity().supportInvalidateOptionsMenu();
            }
        } else if (busEvent instanceof MoneyHolder) {
            AnalyticsDispatcher.getInstance().trackIntFourStrings(getContext(), getRequestType(), getAccount4().name, getProviderName(), Utils.formatMoneyDefault(((MoneyHolder) busEvent).getWrapped()), null);
        } else if (busEvent instanceof TextEvent) {
            extraText = ((TextEvent) busEvent).getText();
        } else if (busEvent instanceof SecondMoneyHolder) {
            Money2 wrapped = ((SecondMoneyHolder) busEvent).getWrapped();
            // BigDecimal.compareTo ignores scale. For example, with lastSum 100, a new sum of 150
            // sends "Fill", 80 sends "Delete", and 100.00 sends nothing.
            int compare = wrapped.getSum().compareTo(lastSum);

            String event = "";
            if (compare > 0) event = "Fill";
            else if (compare < 0) event = "Delete";
            if (!TextUtils.isEmpty(event))
                AnalyticsHolder.getTracker().trackWithParams(
                        AppHolder.getApplication(),
                        "Fill", new ExpandedAnalyticsItem(
                                ("Форма оплаты - " + getAnalyticsSource()),
                                event,
                                "Symbol",
                                "Сумма",
                                wrapped.toString(),
                                getProviderId() + "",
                                getProviderName(),
                                null,
                                null,
                                null,
                                String.valueOf(sourceUri)));

            // Updated even when no event was sent, so the next comparison uses the latest amount.
            lastSum = wrapped.getSum();
        } else if (busEvent instanceof AlertDialogEvent) {
            showFormMessage(((AlertDialogEvent) busEvent).getAlertDialogBuilder());
        } else if (busEvent instanceof ResultEvent) {
            clearContainer();
        } else if (busEvent instanceof RequestCodeEvent) {
            startActivityForResult(new Intent(getActivity(), SbpSettingsActivity.class), ((RequestCodeEvent) busEvent).getRequestCode());
        } else if (busEvent instanceof ProviderUriEvent) {
            // User input is completed before leaving, since the form is replaced by a new payment
            // screen for the given provider.
            userInputObserver.onCompleted();
            ProviderUriEvent typedEvent = (ProviderUriEvent) busEvent;

            startActivity(new Intent(Intent.ACTION_VIEW,
                    PaymentActivity.buildPaymentUri(typedEvent.getProviderId(), null, typedEvent.getUriParameters())));
            getActivity().finish();
        } else if (busEvent instanceof ErrorEvent) {
            showError(((ErrorEvent) busEvent).getThrowable());
        } else if (busEvent instanceof ru.mw.sinaprender.hack.bydefault.ProgressEvent) {
            getActivity().finish();
        } else if (busEvent instanceof GotoUriEvent) {
            // Marked handled before anything else, so no later handler acts on it even when no
            // activity can open the URI.
            busEvent.handle();
            Intent intent = new Intent(Intent.ACTION_VIEW, ((GotoUriEvent) busEvent).getUri());
            // If no installed activity resolves the URI, nothing happens, and the force-close flag
            // is ignored as well.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
                if (((GotoUriEvent) busEvent).getForceClose()) {
                    userInputObserver.onCompleted();
                    getActivity().finish();
                }
            }
        } else if (busEvent instanceof CloseEvent) {
            showProgress();
        } else if (busEvent instanceof BackEvent) {
            hideProgress();
        }
    }

    @Nullable
    public String collectDelegateNames(LinkedHashSet<FragmentEventHandler> delegates) {
        Set<String> names = new HashSet<>();
        for (FragmentEventHandler del : delegates) {
            if (del.getScreenTitle() != null) {
                names.add(del.getScreenTitle());
            }
        }

        return names.size() == 0 ? null : android.text.TextUtils.join("; ", names);
    }

    /**
     * Builds the insufficient-funds pop-up. A card-payment button is added only when the source
     * field lists a BANK_CARD method; it is followed by replenish-by-card, replenish-anywhere and
     * cancel buttons.
     */
    protected void showInsufficientFundsPopUp() {
        Utils.IndexedValue optionalTermsFooterField = Utils.findFirst(fields, PaymentFragment::isFormField);
        // Falls back to RUB when there is no source field, no total fee or no fee currency, or
        // when reading them throws.
        String currencyCode = "RUB";
        TermsFooterField footerField = null;
        if (optionalTermsFooterField != null) {
            try {
                if (optionalTermsFooterField.getValue() != null) {
                    footerField = (TermsFooterField) optionalTermsFooterField.getValue();
                    if (footerField.getTotalFee() != null && footerField.getTotalFee().getCurrency() != null) {
                        currencyCode = footerField.getTotalFee().getCurrency().getCurrencyCode();
                    }
                }
            } catch (Exception e) {
                // A failure while reading the footer is logged and the pop-up is still shown with
                // the default currency.
                ru.mw.logger.QLoggerKt.getLogger().error("payment form", "insufficient founds", e);
                Utils.logThrowable(e);
            }
        }

        PopUpDialogFragment.PopUpBuilder builder = PopUpDialogFragment.PopUpBuilder.builder();

        if (footerField != null) {
            // Searches the source field's payment methods for a BANK_CARD type, matched by its
            // enum constant name.
            if (Utils.findFirst(footerField.getPaymentMethods(), PaymentFragment::isBankCardMethod).getValue() != null) {
                builder.addCallbackButton(
                        R.string.card_payment, (appCompatActivity, arguments, subscriptions, callback) -> {
                            onPayByCard(
                                    appCompatActivity,
                                    arguments,
                                    subscriptions,
                                    callback
                            );
                        }
                );
            }
        }

        // Copied into an effectively final local so the button lambda can capture it.
        String finalCurrencyCode = currencyCode;
        builder
                .setCustomViewRes(R.layout.popup_dialog_fragment_compat)
                .setIconRes(R.drawable.ic_insufficient_funds)
                .setTitleRes(R.string.insufficient_funds_title_postpay)
                .setTextRes(R.string.insufficient_funds_text_postpay)
                .addCallbackButton(R.string.insufficient_funds_by_card_postpay,
                        (appcompatActivity, bundle, subscription, resultCallback) -> {
                            // Passes the chosen currency so the replenishment screen opens for the
                            // payment's currency.
                            onReplenishByCard(finalCurrencyCode,
                                    appcompatActivity,
                                    bundle,
                                    subscription,
                                    resultCallback
                            );
                        })
                .addUriButton(R.string.insufficient_funds_all_replenish_postpay,
                        ReplenishmentActivity.Companion.getActionUriString(),
                        this::trackPopUpShown)
                .setHasCancelButton(false)
                .addCallbackButton(android.R.string.cancel,
                        (appCompatActivity, arguments, subscriptions, callback) -> {
                            onCancelPopUp(
                                    appCompatActivity,
                                    arguments,
                                    subscriptions,
                                    callback
                            );
                        });

        builder.build().show(getFragmentManager());
    }

    private static boolean isFormField(FormField field) {
        return field instanceof TermsFooterField;
    }

    private static boolean isBankCardMethod(ELMEVIKPaymentMethod method) {
        // Compares the enum constant name, so only a type whose name is exactly "BANK_CARD"
        // matches.
        return method.getPaymentMethodType().name().equals("BANK_CARD");
    }

    private void trackPopUpShown() {
        AnalyticsDispatcher.getInstance().trackQuadY(getActivity(), "", "Pop-up", "", null);
    }

    private void onPayByCard(FragmentActivity appcompatActivity, Bundle bundle, CompositeSubscription subscription, PopUpDialogFragment.ResultCallback resultCallback) {
        AnalyticsDispatcher.getInstance().trackQuadY(getActivity(), "Button", "Click", "Оплатить с карты", null);
        // Sends a plain user input event to the presenter, then closes the pop-up through the
        // result callback.
        userInputObserver.onNext(new BasicUserInputEvent());
        resultCallback.onSuccess();
    }

    private static void onCancelPopUp(FragmentActivity appCompatActivity, Bundle arguments, CompositeSubscription subscriptions, PopUpDialogFragment.ResultCallback callback) {
        callback.onSuccess();
    }

    /**
     * Starts from the "can_be_favourite" argument ("1" means yes). If reading it throws, for
     * example because the key is absent, it falls back to the provider row in the local database,
     * and to true when no row exists. The result is then ANDed with the optional flag in the
     * "values" bundle.
     */
    private boolean canBeFavourite() {
        boolean canBeFavourite;
        try {
            // A missing key returns null and the equals call throws, which sends control to the
            // database fallback.
            canBeFavourite = getArguments().getString("can_be_favourite").equals("1");
        } catch (Exception e) {
            // Без данных о провайдере в базе разрешаем
            canBeFavourite = true;
            // Looks up the provider row by id; the cursor is closed whenever it is non-null.
            Cursor cr = getActivity().getContentResolver().query(ProvidersTable.getUri(), null, "_id=" + getProviderId(), null, null);
            if (cr != null) {
                if (cr.moveToFirst()) {
                    canBeFavourite = cr.getShort(cr.getColumnIndex("can_be_favourite")) == 1;
                }
                cr.close();
            }
        }

        // A missing "values" bundle throws and returns the earlier result unchanged. A present
        // flag is parsed with Boolean.parseBoolean, so "TRUE" keeps true while "yes" or "1" turn
        // the result to false.
        try {
            Bundle b = getArguments().getBundle("values");
            String variable = b.getString(DefaultPaymentFragment.CAN_BE_FAVOURITE_KEY);
            if (variable == null) {
                return canBeFavourite;
            }
            return canBeFavourite && Boolean.parseBoolean(variable);
        } catch (Exception ignored) {
            return canBeFavourite;
        }
    }

    private void onReplenishByCard(String currencyCode, FragmentActivity appCompatActivity, Bundle arguments, CompositeSubscription subscriptions, PopUpDialogFragment.ResultCallback callback) {
        // Both buses are released and set to null before leaving. From here on, nothing in this
        // fragment may use eventBus or cardioBus.
        eventBus.release();
        eventBus = null;

        cardioBus.release();
        cardioBus = null;

        // Finishes the activity passed in by the pop-up before starting replenishment for the
        // current account and currency.
        appCompatActivity.finish();
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(ReplenishmentActivity.Companion.createReplenishIntentData(
                        getAccount4(),
                        currencyCode)
                )));
        AnalyticsDispatcher.getInstance().trackQuadY(getActivity(), "Click", "Кнопка", getString(R.string.insufficient_funds_by_card_postpay), null);
    }

    private void confirmFavouriteDeletion() {
        // Uses id 0, which onConfirmationConfirm matches against CONFIRMATION_DELETE_FAVOURITE;
        // this fragment is the listener.
        ConfirmationFragment.newTwoButtonInstance(0,
                getString(R.string.paymentFavouriteDeletionConfirmation),
                getString(R.string.btYes),
                getString(R.string.btNo),
                this).show(getFragmentManager());
    }

    @Override
    public void onConfirmationCancel(int i, ConfirmationFragment confirmationFragment) {

    }

    @Override
    public void onConfirmationConfirm(int reason, ConfirmationFragment fragment) {
        // Any other confirmation id is ignored here; payment confirmations go through
        // ConfirmationCallback instead.
        if (reason == CONFIRMATION_DELETE_FAVOURITE) {
            retryPayment();
        }
    }

    /**
     * Reports a successful payment. If any delegate reports that it tracked the payment itself,
     * the generic timing event is skipped. The id must parse as a long, or parseLong throws.
     */
    private void trackPaymentSuccess(Uri uri, String id) {
        if (isAddCard)
            AnalyticsDispatcher.getInstance().trackPairS(getActivity(), getProviderName(), getAccount4().name, true);
        AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics.class)
                .subscribe(analytics -> {
                    analytics.setTransactionId(id);
                });
        AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics.class)
                .subscribe(PaymentFormAnalytics::trackPaymentSuccess);
        // One-element array used as a mutable flag that the lambda can set; it becomes true once
        // any delegate returns true, and a later false never clears it.
        Boolean[] tracked = {false};
        Utils.forEachUnfiltered(delegates, (iterator, delegate) -> {
            boolean dresult = delegate.startPayment(getActivity(), getAccount4().name, Long.parseLong(id),
                    getProviderId(), startTime, getProviderName());
            if (dresult) tracked[0] = dresult;
        });

        if (tracked[0]) return;

        new StringBuilder().append(getProviderId()).append("_").append(getProviderName());
        isFavourite();
        // Elapsed time is measured from onCreate; a null source URI is reported as "undefined".
        AnalyticsDispatcher.getInstance().trackTimingEvent(getActivity(),
                Long.parseLong(id),
                System.currentTimeMillis() - startTime,
                getProviderId(),
                getProviderName(),
                getAnalyticsSource(),
                uri == null ? "undefined" : uri.toString());
    }

    /**
     * Shows the success text through submitPayment and refreshes the wallet balance through the
     * presenter.
     */
    void onPaymentSuccess(String payId) {
        submitPayment(getString(R.string.paymentPaySuccess), payId);
        getPresenter().refreshBalance();
    }

    /**
     * Prefixes the analytics path. The edit=true query on the source URI overrides the
     * new-favourite prefix: a new favourite opened with edit=true gives "From_postpay/" followed
     * by the name's path.
     */
    public String buildPathName(HierarchicalName name) {
        boolean newFavouriteFlow = isNewFavouriteFlow();
        String prefix = newFavouriteFlow ? "Create_favourite/" : "";
        if (sourceUri != null && "true".equals(sourceUri.getQueryParameter("edit"))) {
            prefix = "From_postpay/";
        }
        return prefix + name.toPath();
    }

    /**
     * Asks the presenter to rebind the form, but only once a TermsFooterField exists; before the
     * first field snapshot, nothing happens.
     */
    public void rebindForm() {
        TermsFooterField forms = findSource();

        if (forms != null) {
            ((PaymentPresenter) getPresenter())
                    .getUserInputObserver().onNext(new RebindFormRequest());
        }
    }

    /**
     * Bridges the confirmation sheet or a delegate back to the payment flow for the request it was
     * created with.
     */
    public class ConfirmationCallback implements ConfirmationFragment.ConfirmationListener {

        private BusEvent event;

        ConfirmationCallback(final BusEvent event) {
            this.event = event;
        }

        @Override
        public void onConfirmationConfirm(int i, ConfirmationFragment confirmationFragment) {
            ((PaymentPresenter) getPresenter()).getUserInputObserver().onNext(new TermsAccepted());
            onPaymentConfirmed(event);
        }

        @Override
        public void onConfirmationCancel(int requestCode, ConfirmationFragment confirmationFragment) {
            ((PaymentPresenter) getPresenter()).getUserInputObserver().onNext(new TermsDeclined());
        }
    }

    /**
     * The lambda overwrites the slot each time it runs, so the last matching TermsFooterField is
     * returned; with no match the result is null.
     */
    private TermsFooterField findSource() {
        final TermsFooterField[] target = new TermsFooterField[1];
        Utils.forEachFiltered(fields, PaymentFragment::isSourceField, ((iterator, field) -> {
            target[0] = (TermsFooterField) field;
        }));
        return target[0];
    }

    private String getComment() {
        // Turns a null comment into an empty string.
        return !TextUtils.isEmpty(extraText) ? extraText : "";
    }

    private static boolean isSourceField(FormField formField) {
        return formField instanceof TermsFooterField;
    }

    private static boolean isAmountField(FormField formField) {
        return formField instanceof TermsFooterField;
    }

    /**
     * Runs after the user accepts. It stores the account and currency for later lookups, shows
     * progress, tags the request, and sends it to the presenter. Only then does it record form
     * analytics.
     */
    private void onPaymentConfirmed(BusEvent busEvent) {
        ElmevikPaymentPresenter.PaymentRequest request = ((ElmevikPaymentPresenter.PaymentRequest) busEvent);
        this.account = request.getPayment().getFields().get("account");
        ProgressFragment.newIdleInstance().show(getFragmentManager());
        this.currency = request.getPayment().getSum().getCurrency();
        // The commission flag is taken from canBeFavourite, so it follows the same argument,
        // database and "values" checks.
        request.setCommissionEnabled(canBeFavourite());
        addNavSourceExtra(request);
        if (!isFavourite()) {
            // On a regular form with no saved cards, a draft favourite with an empty title is
            // stored before paying.
            if (!getPresenter().hasSavedCards()) {
                getPresenter().storeFavourite(getFavouritePayment(""));
            }
        } else {
            // Favourite payments carry their favourite id from the "payment" URI query and ask the
            // form to reload.
            request.getPayment().addExtra("from_favorite", getPaymentIdFromUri() + "");
            userInputObserver.onNext(new ReloadEvent());
        }
        getPresenter().confirmPayment(request);
        trackFormScreen(request);
    }

    /**
     * Copies the launch URI's nav_source into the payment extras. The QR value becomes the flag
     * from_qr=true instead, and a missing parameter adds nothing.
     */
    protected void addNavSourceExtra(ElmevikPaymentPresenter.PaymentRequest request) {
        String navSource = getActivity().getIntent().getData() != null
                ? getActivity().getIntent().getData().getQueryParameter(
                "nav_source") : null;
        if (navSource != null) {
            if (!navSource.equals("QR-код")) {
                request.getPayment().addExtra("nav_source", navSource);
            } else {
                request.getPayment().addExtra("from_qr", "true");
            }
        }
    }

    /**
     * Both paths use the same lazily created callback. The message is set first, so onComplete can
     * replay it after polling finishes.
     */
    public void submitPayment(String message, String payId) {
        getPresenter().setResultListener(getPaymentCallback());
        getPaymentCallback().onMessage(message);

        // Polling is used for providers in the special id set or for forms containing a ListField;
        // every other form shows the message at once.
        if (shouldUseCustomFlow()) {
            getPresenter().startTransactionPolling(payId);
        } else {
            getPresenter().handleScreenMessage(message);
        }
    }

    protected boolean shouldUseCustomFlow() {
        return PaymentActivity.SPECIAL_PROVIDER_IDS.contains(getProviderId()) || hasRequiredField();
    }

    /**
     * True when any ListField is present in the current fields. The flag is set inside the match
     * callback, so it stays false when nothing matches.
     */
    private boolean hasRequiredField() {
        final boolean[] target = new boolean[1];
        target[0] = false;
        Utils.findFirstOrNull(fields, field -> (field instanceof ListField), indexedFormField -> {
            target[0] = true;
        });
        return target[0];
    }

    /**
     * Created on first use and reused. Its message field holds the last text passed to onMessage
     * and is replayed by onComplete.
     */
    public PaymentCallback getPaymentCallback() {
        if (resultListener == null) {
            resultListener = new PaymentCallback() {
                String message;

                @Override
                public void onComplete() {
                    getPresenter().handleScreenMessage(message);
                }

                @Override
                public void onError(Throwable error) {
                    ProgressFragment.dismissProgress(getFragmentManager());
                    showError(error);
                }

                @Override
                public void onMessage(String message) {
                    this.message = message;
                }
            };
        }
        return resultListener;
    }

    public boolean isNewFavouriteFlow() {
        return isNewFavourite;
    }

    @Override
    protected ErrorResolver getErrorResolver() {
        return super.getErrorResolver();
    }

    /**
     * The launch URI's nav_source wins when present. Otherwise the first delegate of a known type,
     * in the set's insertion order, picks the category: delegates [cellular, favourites-edit] give
     * MOBILE. With none matching, the result is STANDARD. Passing a delegate set replaces this
     * fragment's own set.
     */
    public String getAnalyticsSource(LinkedHashSet<FragmentEventHandler>... pDelegates) {
        Uri data = getActivity().getIntent().getData();
        if ((data != null) && (data.getQueryParameter("nav_source") != null)) {
            String src = data.getQueryParameter("nav_source");
            return src;
        } else {
            PaymentCategory pc = PaymentCategory.STANDARD;
            LinkedHashSet<FragmentEventHandler> delegates = (pDelegates.length == 0) ? this.delegates : pDelegates[0];
            for (FragmentEventHandler delegate : delegates) {
                if (delegate instanceof FavoritesEditDelegate) {
                    pc = PaymentCategory.FAVOURITES;
                    break;
                } else if (delegate instanceof FavouritesMenuDelegate) {
                    pc = PaymentCategory.REPEAT;
                    break;
                } else if (delegate instanceof CellularPaymentFragment) {
                    pc = PaymentCategory.MOBILE;
                    break;
                } else if ((delegate instanceof NoContactsPaymentFragment) ||
                        (delegate instanceof ContactPickerFragment)) {
                    pc = PaymentCategory.P2P;
                    break;
                }
            }
            return pc.getLabel();
        }
    }

    /**
     * Favourite or new-favourite forms save right away without asking for a name. Other forms
     * first ask for a title in a dialog, and cancelling it saves nothing.
     */
    public void onFavouriteRequested(final FavouritePayment payment) {
        if (!TextUtils.isEmpty(providerName)) {
            // Only overrides the payment's provider name once a CommissionTextEvent has filled it.
            payment.setProviderName(getProviderName());
        }

        if (isFavourite() || isNewFavouriteFlow()) {
            saveFavourite(null, payment);
        } else {
            if (dialogArgs == null) {
                dialogArgs = new Bundle();
            }
            EditTextDialog.newInstanceWithDefaultCancel(
                    REQUEST_PAYMENT_CONFIRMATION,
                    R.string.favouritesNamePromptTitle,
                    R.string.btContinue,
                    R.string.paymentFavouriteNameField,
                    new EditTextDialog.EditTextListener() {
                        @Override
                        public void onConfirmed(int requestCode, String value, Bundle args) {
                            saveFavourite(value, payment);
                        }

                        @Override
                        public void onCancelled(int i, Bundle bundle) {
                            // Do nothing
                        }
                    }, dialogArgs).show(getFragmentManager());
        }
    }

    /**
     * Returns at once if a save is already running. A payment without an id counts as a new
     * favourite. A null title keeps the payment's existing title.
     */
    private void saveFavourite(final String title, final FavouritePayment payment) {
        if (favouriteSaving) return;

        setNewFavourite(payment.getId() == null);
        favouriteSaving = true;
        if (title != null) {
            payment.setTitle(title);
        }
        showProgress();
        getPresenter().updateFavourite(payment);
    }

    @Override
    public void hideLoading() {
        // Re-enables saveFavourite after the presenter finishes.
        favouriteSaving = false;
        Utils.hideKeyboard(getContext(), binding.rootView.getWindowToken());
    }

    @Override
    public void showLoading() {
        // Closes progress and leaves the screen with result code 5, first removing the flag so the
        // arguments no longer mark the favourite state.
        hideProgress();
        getArguments().remove(FAVOURITE_FLAG_KEY);
        getActivity().setResult(5);
        getActivity().onBackPressed();
    }

    /**
     * Requires the launch URI to carry a numeric "payment" query; a missing value makes
     * Long.valueOf throw, and a missing URI fails earlier.
     */
    public long getPaymentIdFromUri() {
        return Long.valueOf(getActivity().getIntent().getData().getQueryParameter("payment"));
    }

    public HierarchicalName getScreenPath() {
        // With a screenPath argument, the provider id is appended as a child; otherwise the name
        // comes from the analytics screen name of this fragment.
        if (getArguments().getSerializable("screenPath") != null) {
            return ((HierarchicalName) getArguments().getSerializable("screenPath")).child(getProviderId() + "");
        } else {
            return new HierarchicalName(AnalyticsDispatcher.getScreenName(this));
        }
    }

    /**
     * Reached after the deletion prompt is confirmed; it deletes the favourite whose id is in the
     * launch URI, with progress shown meanwhile.
     */
    public void retryPayment() {
        showProgress();
        getPresenter().deleteFavourite(getPaymentIdFromUri() + "");
    }

    public void onSaveToFavouritesClicked() {
        // Marks the form for validation before entering edit mode, so field errors show while the
        // favourite is set up.
        adapter.markNeedsValidation();
        userInputObserver.onNext(new EditModeEvent());
    }

    public void clearContainer() {
        // Hides any alert shown by showFormMessage; if the layout has no container, nothing
        // happens.
        ViewGroup container = (ViewGroup) getView().findViewById(R.id.container);
        if (container != null) {
            DialogContainer targetDialogContainer = new DialogContainer(container);
            targetDialogContainer.hide();
        }
    }

    @Override
    public void showMessage(String message) {
        // Runs first because it assigns nextIntent. Every branch of prepareNextIntent sets it, so
        // it stays null only when the activity has no intent, and only then is the toast shown.
        proceedToNextScreen();

        if (getNextIntent() == null) {
            showToast(message);
        } else {
            showFavouriteSnackbar(isNewFavouriteFlow());
        }
    }

    public void showFormMessage(AlertDialogData message) {

        // The alert is drawn inside the form's container view, not as a separate dialog; without a
        // container it is dropped.
        ViewGroup container = (ViewGroup) getView().findViewById(R.id.container);
        if (container != null) {
            DialogContainer targetDialogContainer = new DialogContainer(container);
            targetDialogContainer.show(new AlertDialogBuilder(message));
        }
    }

    /**
     * Stores the matching limit, builds the follow-up intent and opens it with request code 4,
     * whose result finishes the activity. Only when the activity has no intent does it finish at
     * once with RESULT_OK.
     */
    private void proceedToNextScreen() {
        if (getActivity().getIntent() != null) {
            Utils.findFirstOrNull(fields, PaymentFragment::isCardField, this::applyPaymentSource);

            prepareNextIntent();
            if (nextIntent != null) {
                startActivityForResult(nextIntent, 4);
                return;
            }
        }
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void prepareNextIntent() {
        // Branch order matters: the two fixed provider ids are checked before the special,
        // withdrawal-package and Megafon rules, and everything else gets the feature-provided
        // activity.
        if (getProviderId() == 28002) {
            nextIntent = new Intent(getContext(), PremiumPostPayInfoActivity.class);
        } else if (getProviderId() == 32064) {
            Uri uri = getActivity().getIntent() != null ? getActivity().getIntent().getData() : null;

            if (uri != null
                    && "qvc".equals(uri.getQueryParameter("alias"))) {
                // Throws NumberFormatException when the "id" query is missing or not numeric.
                Long accountId = Long.parseLong(uri.getQueryParameter("id"));
                nextIntent = new Intent(getContext(), QVCBuyFinalScreenActivity.class);
                nextIntent.putExtra("id", accountId);
            } else {
                nextIntent = new Intent(getContext(), CardOrderFinalActivity.class);
            }
        } else if (ProviderRules.isSpecialProvider(getProviderId())
                || PackageUtilsKt.isWithdrawalPackageProvider(getProviderId())
                || MegafonProviderKt.isMegafonFullIdentProvider(getProviderId(), AppHolder.getApplication())) {
            Intent intent = new Intent(getContext(), PostPayActivityMVI.class);
            intent.putExtra(TrackingParam.CS.name(), sourceUri != null ? sourceUri.toString() : null);
            nextIntent = intent;
        } else {
            // Post-pay details are stored only for forms with a ListField. The title comes from
            // the "cardId" preference, which onDestroy removes. Subtitle and amount come from the
            // last matching comment and terms fields.
            if (hasRequiredField()) {
                PostpayDetails postpayData = new PostpayDetails();
                postpayData.setTitle(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("cardId", null));
                Utils.forEachFiltered(fields, PaymentFragment::isCommentField, (iterator, field) -> {
                    postpayData.setSubtitle(field.getText());
                });
                Utils.forEachFiltered(fields, PaymentFragment::isTermsField, (iterator, field) -> {
                    postpayData.setAmount(((TermsFooterField) field).getSum());
                });
                getPresenter().storePostPayData(postpayData);
            }
            // The activity class is supplied by the feature manager, and the launch URI is passed
            // as the tracking extra, or null when absent.
            Class activityClass = featureManager.getFeature(ActivityClassProvider.class).getActivityClass();
            Intent intent = new Intent(getContext(), activityClass);
            intent.putExtra(TrackingParam.CS.name(), sourceUri != null ? sourceUri.toString() : null);
            nextIntent = intent;
        }
    }

    private static boolean isTermsField(FormField field) {
        return field instanceof TermsFooterField;
    }

    private static boolean isCommentField(FormField field) {
        // Only a StringField whose name is exactly "comment" supplies the post-pay subtitle.
        return field instanceof StringField && "comment".equals(field.getFieldName());
    }

    public void showFavouriteSnackbar(boolean isNewFavouriteFlow) {
        // The text depends on whether a new favourite was created or an existing one edited.
        Snackbar.make(getView(),
                        isNewFavouriteFlow ?
                                R.string.successfullyCreatedAutoPayment :
                                R.string.oldFavPaymentWasEdited,
                        Snackbar.LENGTH_LONG)
                .show();
    }

    public void showToast(String message) {
        // Uses a custom layout, so the message is set on its text1 view before the toast is shown.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.toast_payment_result, null, false);

        TextView oneLinerView = (TextView) root.findViewById(android.R.id.text1);
        oneLinerView.setText(message);
        Toast toast = new Toast(getActivity());
        toast.setView(root);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void showError(Throwable throwable) {
        // Any progress dialog is closed first so the resolved error is not hidden behind it.
        hideProgress();
        getErrorResolver().resolveThrowable(throwable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:
                canShowIdentification = false;
                if (resultCode == Activity.RESULT_OK) {
                    // Captured before the events are sent. The -1 event goes first, then the real
                    // provider id.
                    final long providerId = getProviderId();
                    ((PaymentPresenter) getPresenter()).getUserInputObserver().onNext(new LongIdEvent(-1L));
                    ((PaymentPresenter) getPresenter()).getUserInputObserver().onNext(new LongIdEvent(providerId));
                } else if (resultCode == 141) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    getActivity().finish();
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    handleContactResult(data);
                }
                break;

            case 6:
                if (data != null) {
                    // Forwards the whole result intent; this relies on cardioBus still being set.
                    cardioBus.publish("cardio_bus", data);
                }
                break;

            case 7:
                if (data != null) {
                    // Every field whose semantics type is cardnumber receives the same formatted
                    // scanned number.
                    CreditCard card = data.getParcelableExtra("io.card.payment.scanResult");
                    Utils.forEachFiltered(fields, PaymentFragment::isCardNumberField, ((iterator, field) -> {
                        onCardScanned(card, iterator, field);
                    }));
                }
                break;
            case REQUEST_PAYMENT_CONFIRMATION:
                if (resultCode == Activity.RESULT_OK) {
                    ProgressFragment.newIdleInstance().show(getFragmentManager());
                    getPresenter().refreshPaymentResponse();
                } else {
                    // Empty when the result has no intent or no error text; in that case the
                    // failed confirmation shows nothing.
                    final String errorMessage = null != data && !TextUtils.isEmpty(data.getStringExtra("extra_error_message")) ? data.getStringExtra("extra_error_message") : "";
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ErrorDialog.forMessage(errorMessage).show(getFragmentManager());
                    }
                }
                break;

            case 3:
                // The message depends on whether the identification screen returned RESULT_OK.
                // showMessage may itself start the next screen, and the activity is finished right
                // after.
                showMessage(resultCode == Activity.RESULT_OK ? getString(R.string.identificationSaved) : getString(R.string.paymentPaySuccess));
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;

            case 4:
                // The follow-up screen from proceedToNextScreen returned, so the payment screen
                // closes as successful, whatever result it gave.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            case REQUEST_REBIND_FORM:
                rebindForm();
                break;
        }
    }

    private static boolean isCardNumberField(FormField fff) {
        // The comparison ignores case, so "CardNumber" matches; a field with no semantics or no
        // type never matches.
        return fff.getSemantics() != null &&
                fff.getSemantics().getType() != null &&
                fff.getSemantics().getType().toLowerCase().equals("cardnumber");
    }

    private void onCardScanned(CreditCard card, Iterator iterator, FormField field) {
        // Sends the number as an input request, so the presenter updates the field value and the
        // view is not edited directly.
        userInputObserver.onNext(new InputRequestEvent(
                field.getFieldName(),
                card.getFormattedCardNumber()
        ));
    }

    public void handleContactResult(Intent data) {
        // Every phone field in the current snapshot receives the picked number.
        Utils.forEachFiltered(fields, FieldsAdapter::isPhoneField, ((iterator, field) -> {
            onContactPicked(data, iterator, field);
        }));
    }

    private void onContactPicked(Intent data, Iterator iterator, FormField field) {
        // A null number from the picked contact shows the contact-pick error and changes no field.
        String number = Utils.getPhoneFromUri(data.getData());
        if (number != null) {
            AnalyticsDispatcher.getInstance().trackEntry(getActivity(), field.getTitle());
            // The number goes through the field's own formatter before being sent; the third
            // argument is true here, unlike in the card scan.
            userInputObserver.onNext(new InputRequestEvent(
                    field.getFieldName(),
                    field.getFormatter().format(number),
                    true
            ));
        } else {
            showError(new ThrowableResolved(AppHolder.getApplication()
                    .getString(R.string.error_contact_pick)));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNewFavourite(
                isNewFavouriteIntent(getActivity().getIntent()));
        sourceUri = getActivity().getIntent().getData();
        analyticsTracker = new EventTracker(getContext());
        // Every event from this tracker carries the launch URI as its last value.
        analyticsTracker.setValues(null, null, null, null, null, null, null, null, null, String.valueOf(sourceUri));
        startTime = System.currentTimeMillis();
    }

    public void setNewFavourite(boolean newFavourite) {
        isNewFavourite = newFavourite;
    }

    private boolean isNewFavouriteIntent(Intent intent) {
        // && binds tighter than ||, so the URI is read only when the extra is false, and a null
        // URI gives false.
        return intent.getBooleanExtra("is_new_favourite", false)
                || intent.getData() != null
                && intent.getData().getBooleanQueryParameter("is_new_favourite", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the card id that prepareNextIntent read for post-pay details, so it cannot carry
        // over to a later form.
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().remove("cardId").apply();
    }

    @Override
    public void hideProgress() {
        ProgressFragment.dismissProgress(getFragmentManager());
    }

    @Override
    public void showProgress() {
        ProgressFragment.newIdleInstance().show(getFragmentManager());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class gets the first chance; if it handled the item, this returns true without
        // checking the ids below.
        if (!super.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    getActivity().onBackPressed();
                    return true;
                case R.id.ctxtHelp:
                    Intent intnt = SupportCallActivity.createIntent();
                    // The support screen gets the current account name as its phone number.
                    intnt.putExtra("phonenumber", ((QiwiFragmentActivity) getActivity()).getAccount().name);
                    startActivity(intnt);
                    return true;
                case R.id.ctxtSaveToFavourites:
                    onSaveToFavouritesClicked();
                    return true;

                case R.id.ctxtDeleteFromFavourites:
                    confirmFavouriteDeletion();
                    return true;

                default:
                    return false;
            }
        }

        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch each time, so items added in code below are re-added
        // only when the XML did not define them.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.payment_overflow_menu, menu);

        if (menu.findItem(R.id.ctxtSaveToFavourites) == null) {
            MenuItemCompat.setShowAsAction(menu.add(0,
                    R.id.ctxtSaveToFavourites, 0, R.string.menuSaveToFavourites)
                    .setIcon(R.drawable.ic_favorite_outline_white_24dp), MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        if (menu.findItem(R.id.ctxtDeleteFromFavourites) == null) {
            MenuItemCompat.setShowAsAction(menu.add(0,
                    R.id.ctxtDeleteFromFavourites, 0, R.string.menuDeleteFromFavourites)
                    .setIcon(R.drawable.ic_delete_white_24dp), MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        // The delete item shows only on favourite forms, and it is hidden again on every rebuild.
        menu.findItem(R.id.ctxtDeleteFromFavourites).setVisible(isFavourite());

        favouriteMenuItem = menu.findItem(R.id.ctxtSaveToFavourites);
        // Before the first field snapshot, the save item stays hidden, so canBeFavourite does not
        // run against empty fields.
        if (menuReady)
            favouriteMenuItem.setVisible(canBeFavourite());
        else
            favouriteMenuItem.setVisible(false);
        // Help is offered only while the favourite flag argument is absent.
        if (!getArguments().containsKey(FAVOURITE_FLAG_KEY)) {
            if (menu.findItem(R.id.ctxtHelp) == null) {
                MenuItemCompat.setShowAsAction(menu.add(0,
                        R.id.ctxtHelp, 0, R.string.menuSupport)
                        .setIcon(R.drawable.ic_menu_help_dark), MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        }

        super.onPrepareOptionsMenu(menu);
    }

    public Long getProviderId() {
        // Uses the terms id of the source field unless there is no source, no terms, or the id is
        // -1; then it falls back to the presenter's transaction id.
        if (findSource() != null && findSource().getTerms() != null && findSource().getTerms().getId() != -1) {
            return findSource().getTerms().getId();
        } else {
            return getPresenter().getTransactionId();
        }
    }

    public String getProviderName() {
        return providerName;
    }

    public Intent getNextIntent() {
        return nextIntent;
    }

    /**
     * Request type passed to the money analytics event; this class always reports 0.
     */
    protected int getRequestType() {
        return 0;
    }

    @Override
    public FavouritePayment getFavouritePayment(String title) {
        FavouritePayment payment = new FavouritePayment();
        payment.setProviderId(getProviderId());
        payment.setProviderName(getProviderName());
        // Copies each eligible field's name and predicate value into the payment extras; a later
        // field with the same name replaces the earlier value.
        Utils.forEachFiltered(fields, PaymentFragment::isFavouriteCandidate, (iterator, field) -> {
            payment.addExtra(field.getFieldName(), field.getPredicateValue());
        });

        // If the form gave no account, or an empty one, the account captured in onPaymentConfirmed
        // is used, which is null before any payment.
        if (!payment.getFields().containsKey("account")
                || payment.getFields().get("account").length() == 0) {
            payment.addExtra("account", account);
        }

        // The amount comes from the first TermsFooterField; without one the payment has no amount
        // set here.
        Utils.findFirstOrNull(fields, PaymentFragment::isAmountField, targetAmountField -> {
            payment.setAmount(((TermsFooterField) targetAmountField.getValue()).getSum());
        });

        payment.setTitle(title);
        return payment;
    }

    public boolean isFavourite() {
        // Looks up a fresh delegate instance, so the answer depends on how FavoritesEditDelegate
        // defines equality.
        return delegates.contains(new FavoritesEditDelegate());
    }

    public String getPaymentTag() {
        // Tag built from the provider id, such as "payment.123" for provider 123, and used in form
        // analytics.
        return "payment." + getProviderId();
    }

    public void startContactPick() {
        // The chosen contact returns under request code 2 and fills every phone field.
        startActivityForResult(new Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 2);
    }

    @Override
    public void setTitle(String title) {
        // In the new-favourite flow the bar shows a fixed title, and the given text moves to the
        // subtitle.
        if (!isNewFavouriteFlow()) {
            super.setTitle(title);
        } else {
            super.setTitle(getString(R.string.titleNewFavourite));
            ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(title);
        }
    }

    @Override
    public void showFavouritePayment(FavouritePayment payment) {
        // Clears the save guard and progress before choosing where to go next.
        favouriteSaving = false;
        hideProgress();
        // Edit or creation opened from a URI returns to the favourites list, clearing screens
        // above it and reporting NEW or EDIT. Otherwise the form stays open and updates in place.
        if ("true".equals(sourceUri.getQueryParameter("edit"))
                || "true".equals(sourceUri.getQueryParameter("is_new_favourite"))) {
            Intent intent = new Intent(getActivity(), FavouritesListActivity.class);
            intent.putExtra("fromCreatingNewFavourite", isNewFavouriteFlow() ? FavouritesListActivity.CreationResult.NEW
                    : FavouritesListActivity.CreationResult.EDIT);
            trackFavouriteAdded(payment);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        } else {
            getPresenter().storeFavourite(payment);
            showFavouriteSnackbar(isNewFavouriteFlow());
            // The stored payment id must parse as a long, or parseLong throws.
            getArguments().putLong("favourite_id", Long.parseLong(payment.getId()));
            trackFavouriteForm(payment, getAnalyticsSource());
            // The form stops being a new favourite: the argument, the field and the menu are all
            // updated, and result 6 is set on the activity.
            getArguments().putBoolean("is_new_favourite", false);
            getActivity().supportInvalidateOptionsMenu();
            isNewFavourite = false;
            getActivity().setResult(6);
            onEvent(new FavouritePaymentEvent(payment));
        }
    }

    private void detectAddCard(ElmevikPaymentPresenter.PaymentRequest request, Iterator iterator, FormField field) {
        // Sets isAddCard only when the payment's string form equals "add_card"; each matching
        // switch field runs this again with the same request.
        isAddCard = "add_card".equals(request.getPayment().toString());
    }

    private void trackFormScreen(ElmevikPaymentPresenter.PaymentRequest request) {
        // Runs only for an active TextValueField named "unlinked_card_cave_card_switch"; without
        // one, isAddCard keeps its previous value.
        Utils.forEachFiltered(fields, PaymentFragment::isUnlinkedCardSwitch, ((iterator, field) -> {
            detectAddCard(request, iterator, field);
        }));

        // Form analytics state is cleared before this payment's events are sent.
        AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics.class).subscribe(PaymentFormAnalytics::clearState);
        String path = "Форма оплаты - " + getAnalyticsSource();

        AnalyticsDispatcher.getInstance().trackStringQuad(path, request.getProviderId() + "", providerName, ((PaymentActivity) getActivity()).getProviderId());

        // Reports the time from onCreate to confirmation, tagged with the provider tag and the
        // launch URI.
        AnalyticsDispatcher.getInstance().trackAmountAndLink(getActivity(), "payment", System.currentTimeMillis() - startTime, getPaymentTag(), null, sourceUri);
    }

    private static boolean isUnlinkedCardSwitch(FormField field) {
        return field instanceof TextValueField
                && field.getFieldName().equals("unlinked_card_cave_card_switch")
                && field.isActive();
    }

    private void trackFavouriteForm(FavouritePayment payment, String analyticsSource) {
        AnalyticsHolder.getTracker().trackWithContext(
                AppHolder.getApplication(), new ExpandedAnalyticsItem(
                        "Форма оплаты - " + analyticsSource,
                        "Add favorite",
                        "Success",
                        null,
                        null,
                        payment.getProviderId(),
                        payment.getProviderName(),
                        payment.getId(),
                        null,
                        null,
                        String.valueOf(sourceUri)));
    }

    private void trackFavouriteAdded(FavouritePayment payment) {
        AnalyticsHolder.getTracker().trackWithContext(
                AppHolder.getApplication(), new ExpandedAnalyticsItem(
                        "Добавление избранннного платежа: форма",
                        "Add favorite",
                        "Success",
                        "ACTIVE".equals(payment.getScheduleTask().getStatus()) ? "добавлен в регулярный" : "не добавлен в регулярный",
                        null,
                        payment.getProviderId(),
                        payment.getProviderName(),
                        payment.getId(),
                        null,
                        null,
                        String.valueOf(sourceUri)));
    }

    /**
     * User input event that wraps a FavouritePayment; showFavouritePayment builds one and passes
     * it to onEvent.
     */
    public static class FavouritePaymentEvent extends UserInputEvent {
        private FavouritePayment payment;

        public FavouritePaymentEvent(FavouritePayment payment) {
            this.payment = payment;
        }

        public FavouritePayment getPayment() {
            return payment;
        }
    }
}
