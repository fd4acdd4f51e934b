/*
 * Turns deep links and internal intents into a single payment form screen. Static builders encode
 * a provider id, payment mode, amount and extra fields as query parameters on a custom-scheme
 * link. When the base activity reports the first account, onFirstAccountAcquired matches the link
 * and either forwards to another screen, fetches a favourite or bill first, or sets providerId and
 * calls loadProviderCursor. That query runs on an IO thread and hands its cursor to
 * showPaymentFragment, which picks the fragment class and passes it the VALUES_EXTRA bundle built
 * up on the intent.
 */
package ru.mw;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.payments.PaymentMethod2;
import app.payments.QiwiMethod;

import jalremex.PresenterHolder;

import ru.mw.analytics.FieldAnalyticsTracker;
import ru.mw.analytics.analytics.PaymentFormAnalytics;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.database.ProvidersTable;
import ru.mw.error.ErrorResolver;
import ru.mw.exchange.view.ExchangeActivity;
import ru.mw.favourites.mvi.view.FavouritesListActivity;
import ru.mw.fragments.ErrorDialog;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.logger.QLoggerKt;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.objects.Bill;
import ru.mw.payment.di.PaymentScopeHolder;
import ru.mw.payment.fragments.BillPaymentFragment;
import ru.mw.payment.fragments.DefaultPaymentFragment;
import ru.mw.payment.fragments.MoneyExchangeFragment;
import ru.mw.payment.fragments.NewBillPaymentFragment;
import ru.mw.reactive.xmlprotocol.BillFetcher;
import ru.mw.repositories.favourites.FavouritesRepositories;
import ru.mw.sinaprender.deletedProvider.DeletedProviderFormFragment;
import ru.mw.sinaprender.hack.p2p.FavouriteRecipientDelegate;
import ru.mw.sinaprender.ui.PaymentFragment;
import ru.mw.utils.AppHolder;
import ru.mw.utils.SharedEventBus;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Also receives ErrorDialog dismissals and finishes on each one, so a failed favourite or bill
 * fetch closes the screen once its dialog is closed.
 */
public class PaymentActivity extends QiwiFragmentActivity implements ErrorDialog.DismissListener {
    private static final String ACTIVATE_PATH = "activate/main.action";
    private static final String CREATE_FORM_PATH = "create/form.action";
    /**
     * Public parameter names are read back by the form fragments and other screens, so renaming
     * one breaks links already built elsewhere.
     */
    public static final String PROVIDER_PARAM = "provider";
    public static final String ALIAS_PARAM = "alias";
    public static final String PROVIDER_NAME_PARAM = "provider_name";
    private static final String PAYMENT_MODE_TYPE_PARAM = "paymentModeType";
    private static final String PAYMENT_MODE_VALUE_PARAM = "paymentModeValue";
    private static final String CARD_MODE = "CARD";
    private static final String PHONE_MODE = "PHONE";
    private static final String QIWI_MODE = "QIWI";
    private static final String PAYMENT_PATH = "payment";
    public static final String EDIT_PARAM = "edit";
    private static final String ID_PARAM = "id";
    public static final String ACCOUNT_PARAM = "account";
    public static final String SOURCE_PARAM = "source";
    public static final String NAV_SOURCE_PARAM = "nav_source";
    public static final String AMOUNT_PARAM = "amount";
    public static final String SUGGESTED_AMOUNT_PARAM = "suggested_amount";
    public static final String SUM_PARAM = "sum";
    public static final String CURRENCY_PARAM = "currency";
    public static final String TXN_ID_PARAM = "txnid";
    public static final String COMMENT_PARAM = "comment";
    public static final String BALANCE_TO_REPLENISH_PARAM = "balance_to_replenish";
    public static final String ZHKH_PARAM = "zhkh";
    /**
     * These public URI_CODE values are registered in the matchers only for short and nickname
     * links. They equal URI_TYPE_SHORT_LINK and URI_TYPE_NICKNAME_LINK (3 and 4), which is why the
     * switch's URI_TYPE cases catch those matches.
     */
    public static final int URI_CODE_PAYMENT_FORM = 1;
    public static final int URI_CODE_TRANSFER = 2;
    public static final int URI_CODE_SHORT_LINK = 3;
    public static final int URI_CODE_NICKNAME_LINK = 4;
    public static final int URI_CODE_ORDER_FORM = 5;
    public static final int URI_CODE_FAVOURITE = 6;
    public static final int URI_CODE_QVP_CREATE = 7;
    public static final String IS_NEW_FAVOURITE_EXTRA = "is_new_favourite";
    public static final String FRAGMENT_CLASS_EXTRA = "fragment_class";
    public static final String PAYMENT_URI_PREFIX = "qiwi://payment/form.action?provider=";
    /**
     * Codes the matchers return and onFirstAccountAcquired switches on, so each value must stay
     * distinct from the others. The gaps at 5 and 10 are not registered.
     */
    private static final int URI_TYPE_PAYMENT_FORM = 1;
    private static final int URI_TYPE_TRANSFER = 2;
    private static final int URI_TYPE_SHORT_LINK = 3;
    private static final int URI_TYPE_NICKNAME_LINK = 4;
    public static final String VALUES_EXTRA = "values";
    private static final int URI_TYPE_ORDER_FORM = 6;
    public static final String PAYMENT_HOST = "payment";
    private static final int URI_TYPE_FAVOURITE = 7;
    public static final String FORM_PATH = "form.action";
    private static final int URI_TYPE_RESERVED = 8;
    private static final String FORM_SEGMENT = "form";
    private static final int URI_TYPE_QVP_CREATE = 9;
    public static final String REPEAT_PATH = "repeat";
    private static final int URI_TYPE_REPEAT = 11;
    private static final String SETTINGS_HOST = "settings";
    private static final int URI_TYPE_CARDS_ORDER = 12;
    private static final String TRANSFER_PATH = "account/transfer.action";
    private static final String ORDER_HOST = "order";
    private static final String CARDS_HOST = "cards";
    private static final String FAVOURITE_OPEN_PATH = "favorite/open.action";
    private static final String QVP_HOST = "qvp";
    /**
     * Provider ids for which buildProviderUri adds no qwpostpay parameter unless the mode is
     * mobile commerce.
     */
    private static final ArrayList<Long> POSTPAY_PROVIDER_IDS = new ArrayList<Long>(Arrays.asList(20175l, 27290l, 944l));
    public static final ArrayList<Long> SPECIAL_PROVIDER_IDS = new ArrayList<Long>(Arrays.asList(28002l));
    /**
     * SHORT matches custom-scheme links, where the first word after the scheme is the URI
     * authority. FULL matches http and https links on the web hosts. Both are built once in the
     * static block and only read afterwards.
     */
    private static final UriMatcher SHORT_URI_MATCHER;
    private static final UriMatcher FULL_URI_MATCHER;

    static {
        // UriMatcher.NO_MATCH (-1) is returned for anything not registered, and the switch's
        // default case finishes on that value.
        SHORT_URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        SHORT_URI_MATCHER.addURI(PAYMENT_HOST, FORM_PATH, URI_TYPE_PAYMENT_FORM);
        FULL_URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        FULL_URI_MATCHER.addURI("valrilix.com", PAYMENT_HOST + "/" + FORM_PATH, URI_TYPE_PAYMENT_FORM);
        FULL_URI_MATCHER.addURI("valrilix.ru", PAYMENT_HOST + "/" + FORM_PATH, URI_TYPE_PAYMENT_FORM);
        FULL_URI_MATCHER.addURI("valrilix.com", PAYMENT_HOST + "/" + FORM_SEGMENT + "/*", URI_TYPE_PAYMENT_FORM);
        FULL_URI_MATCHER.addURI("valrilix.ru", PAYMENT_HOST + "/" + FORM_SEGMENT + "/*", URI_TYPE_PAYMENT_FORM);

        SHORT_URI_MATCHER.addURI(PAYMENT_HOST, REPEAT_PATH, URI_TYPE_REPEAT);
        FULL_URI_MATCHER.addURI("valrilix.com", PAYMENT_HOST + "/" + REPEAT_PATH, URI_TYPE_REPEAT);
        FULL_URI_MATCHER.addURI("valrilix.ru", PAYMENT_HOST + "/" + REPEAT_PATH, URI_TYPE_REPEAT);

        SHORT_URI_MATCHER.addURI(SETTINGS_HOST, TRANSFER_PATH, URI_TYPE_TRANSFER);
        FULL_URI_MATCHER.addURI("valrilix.ru", SETTINGS_HOST + "/" + TRANSFER_PATH, URI_TYPE_TRANSFER);
        FULL_URI_MATCHER.addURI("valrilix.com", "settings/account/transfer.action", URI_TYPE_TRANSFER);

        SHORT_URI_MATCHER.addURI(ORDER_HOST, FORM_PATH, URI_TYPE_ORDER_FORM);
        FULL_URI_MATCHER.addURI("valrilix.ru", ORDER_HOST + "/" + FORM_PATH, URI_TYPE_ORDER_FORM);
        FULL_URI_MATCHER.addURI("valrilix.com", "order/form.action", URI_TYPE_ORDER_FORM);

        SHORT_URI_MATCHER.addURI(PAYMENT_HOST, FAVOURITE_OPEN_PATH, URI_TYPE_FAVOURITE);
        FULL_URI_MATCHER.addURI("valrilix.ru", PAYMENT_HOST + "/" + FAVOURITE_OPEN_PATH, URI_TYPE_FAVOURITE);
        FULL_URI_MATCHER.addURI("valrilix.com", PAYMENT_HOST + "/" + FAVOURITE_OPEN_PATH, URI_TYPE_FAVOURITE);


        SHORT_URI_MATCHER.addURI(QVP_HOST, CREATE_FORM_PATH, URI_TYPE_QVP_CREATE);
        FULL_URI_MATCHER.addURI("valrilix.ru", QVP_HOST + "/" + CREATE_FORM_PATH, URI_TYPE_QVP_CREATE);
        FULL_URI_MATCHER.addURI("valrilix.com", QVP_HOST + "/" + CREATE_FORM_PATH, URI_TYPE_QVP_CREATE);

        SHORT_URI_MATCHER.addURI(CARDS_HOST, ORDER_HOST, URI_TYPE_CARDS_ORDER);
        FULL_URI_MATCHER.addURI("valrilix.ru", CARDS_HOST + "/" + ORDER_HOST, URI_TYPE_CARDS_ORDER);
        FULL_URI_MATCHER.addURI("valrilix.com", CARDS_HOST + "/" + ORDER_HOST, URI_TYPE_CARDS_ORDER);

        // Short links carry a phone-like account as the last path segment. The custom-scheme
        // variant below also accepts a bare root path.
        FULL_URI_MATCHER.addURI("valrilix.com", "/p/*", URI_CODE_SHORT_LINK);
        FULL_URI_MATCHER.addURI("valrilix.ru", "/p/*", URI_CODE_SHORT_LINK);
        FULL_URI_MATCHER.addURI("www.valrilix.com", "/p/*", URI_CODE_SHORT_LINK);
        FULL_URI_MATCHER.addURI("www.valrilix.ru", "/p/*", URI_CODE_SHORT_LINK);

        SHORT_URI_MATCHER.addURI("p", "/*", URI_CODE_SHORT_LINK);
        SHORT_URI_MATCHER.addURI("p", "/", URI_CODE_SHORT_LINK);

        // Nickname links carry the nickname as the last path segment and are rewritten into a
        // wallet-transfer form.
        FULL_URI_MATCHER.addURI("valrilix.com", "/n/*", URI_CODE_NICKNAME_LINK);
        FULL_URI_MATCHER.addURI("valrilix.ru", "/n/*", URI_CODE_NICKNAME_LINK);
        FULL_URI_MATCHER.addURI("www.valrilix.com", "/n/*", URI_CODE_NICKNAME_LINK);
        FULL_URI_MATCHER.addURI("www.valrilix.ru", "/n/*", URI_CODE_NICKNAME_LINK);

        SHORT_URI_MATCHER.addURI("n", "/*", URI_CODE_NICKNAME_LINK);
        SHORT_URI_MATCHER.addURI("n", "/", URI_CODE_NICKNAME_LINK);
    }

    /**
     * Kept as a string because it is concatenated into content URIs and a selection clause. It is
     * set before each loadProviderCursor call, and "0" or "99" are used when a form needs no real
     * provider.
     */
    private String providerId;
    /**
     * Non-null only after a favourite link parsed. It switches showPaymentFragment to the
     * deleted-provider path and marks arguments as a favourite.
     */
    private Long paymentId;
    /**
     * The single in-flight favourite or bill fetch. It is checked before subscribing so a repeated
     * call does not start a second one, and it is unsubscribed in onDestroy.
     */
    private Subscription subscription;
    /**
     * Created lazily by getSubscriptions and used for provider cursor loads. Once unsubscribeAll
     * runs, the composite is not recreated.
     */
    private CompositeSubscription subscriptions2;
    /**
     * Attached in onCreate with the saved state, so a fetch observable stored here can be found
     * again and resubscribed instead of being rebuilt.
     */
    private PresenterHolder<ValueHolder<Observable>> observableHolder = new PresenterHolder<>();


    /**
     * Wraps the failure with the current providerId and shows it through the error resolver. Its
     * retry action finishes the activity, and the error is also sent to the remote logger.
     */
    private void reportProviderLoadError(Throwable t) {
        final ProviderLoadException e = new ProviderLoadException(providerId, t);
        ErrorResolver.ErrorResolverBuilder.create(this)
                .setListener(this::onRetryClick).build()
                .resolveThrowable(e);
        logError("load provider", e);

    }


    /**
     * The built link's path is not registered in either matcher, so opening it resolves to
     * whatever activity handles that link.
     */
    public static Intent newActivateIntent() {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("qiwi");
        uriBuilder.authority(QVP_HOST);
        uriBuilder.path(ACTIVATE_PATH);
        return new Intent(Intent.ACTION_VIEW).setData(uriBuilder.build());
    }

    /**
     * Only BANK_CARD adds a mode parameter. A null or any other method type produces a bare order
     * link carrying just the id.
     */
    public static Intent newOrderIntent(long providerId, PaymentMethod2.PaymentMethodType paymentMethodType) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("qiwi");
        uriBuilder.authority(ORDER_HOST);
        uriBuilder.path(FORM_PATH);
        uriBuilder.appendQueryParameter(ID_PARAM, String.valueOf(providerId));
        if (paymentMethodType != null) {
            switch (paymentMethodType) {
                case BANK_CARD:
                    uriBuilder.appendQueryParameter(PAYMENT_MODE_TYPE_PARAM, CARD_MODE);
                    break;
            }
        }
        return new Intent(Intent.ACTION_VIEW).setData(uriBuilder.build());
    }

    /**
     * Stores the favourite's id under the "payment" parameter; the URI_TYPE_FAVOURITE case reads
     * it back from there.
     */
    public static Intent newFavouriteIntent(long paymentId) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("qiwi");
        uriBuilder.authority(PAYMENT_HOST);
        uriBuilder.path(FAVOURITE_OPEN_PATH);
        uriBuilder.appendQueryParameter(PAYMENT_PATH, String.valueOf(paymentId));
        return new Intent(Intent.ACTION_VIEW).setData(uriBuilder.build());
    }

    public static Intent newFavouriteEditIntent(long paymentId, boolean edit) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("qiwi");
        uriBuilder.authority(PAYMENT_HOST);
        uriBuilder.path(FAVOURITE_OPEN_PATH);
        uriBuilder.appendQueryParameter(PAYMENT_PATH, String.valueOf(paymentId));
        uriBuilder.appendQueryParameter(EDIT_PARAM, String.valueOf(edit));
        return new Intent(Intent.ACTION_VIEW).setData(uriBuilder.build());
    }

    /** This activity on the link; with none it opens the form FRAGMENT_CLASS_EXTRA names, else closes (EggsMenuFragment). */
    public static Intent buildIntent(Uri data) {
        return new Intent(AppHolder.getApplication(), PaymentActivity.class).setData(data);
    }

    /** This activity with no link (EggsMenuFragment's buy item). */
    public static Intent createPaymentIntent() {
        return buildIntent(null);
    }

    public static Intent newExchangeIntent() {
        return new Intent(AppHolder.getApplication(), ExchangeActivity.class);
    }

    /**
     * Delegates with no method, so the link carries only the provider and the qwpostpay choice
     * made in buildProviderUri.
     */
    public static Intent newPaymentIntent(long providerId) {
        return newPaymentIntent(providerId, null);
    }

    public static Intent newPaymentIntent(long providerId, PaymentMethod2.PaymentMethodType paymentMethodType) {
        return new Intent(Intent.ACTION_VIEW).setData(buildProviderUri(providerId, paymentMethodType, null));
    }

    /**
     * Strips '+', spaces and '-' from the account name, so "+1 234-56" becomes account=123456. The
     * result is concatenated as raw text and is not URL-encoded, so other reserved characters pass
     * through unescaped.
     */
    public static Intent newPaymentIntentForAccount(long providerId, PaymentMethod2.PaymentMethodType paymentMethodType, Account account) {
        Uri provider = buildProviderUri(providerId, paymentMethodType, null);
        String userAccount = account.name;
        userAccount = "&account=" + userAccount;
        userAccount = userAccount.replace("+", "");
        userAccount = userAccount.replace(" ", "");
        userAccount = userAccount.replace("-", "");
        Uri uri = Uri.parse(provider.toString() + userAccount);
        return new Intent(Intent.ACTION_VIEW).setData(uri);
    }

    public static Intent newProviderIntent(long providerId) {
        return newOrderIntent(providerId, null);
    }

    public static Intent newDefaultOrderIntent() {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("qiwi");
        uriBuilder.authority(ORDER_HOST);
        uriBuilder.path(FORM_PATH);
        return new Intent(Intent.ACTION_VIEW).setData(uriBuilder.build());
    }

    /**
     * Parameters are appended in this order: provider, optional mode, optional suggested amount
     * with numeric currency code, then the map entries. Because HashMap callers iterate in no
     * fixed order, extra parameters can appear in any order.
     */
    public static Uri buildPaymentUri(long providerId, PaymentMethod2.PaymentMethodType paymentMethodType, Map<String, String> queryParams) {
        return buildPaymentUri(providerId, paymentMethodType, queryParams, null);
    }

    public static Uri buildPaymentUri(long providerId,
                                      PaymentMethod2.PaymentMethodType paymentMethodType,
                                      Map<String, String> queryParams,
                                      Money2 amount) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("qiwi");
        uriBuilder.authority(PAYMENT_HOST);
        uriBuilder.path(FORM_PATH);
        uriBuilder.appendQueryParameter(PROVIDER_PARAM, String.valueOf(providerId));
        // Only mobile commerce and bank card become PHONE and CARD. Other method types add no mode
        // parameter, and the parser then leaves the mode unset.
        if (paymentMethodType != null) {
            switch (paymentMethodType) {
                case MOBILE_COMMERCE:
                    uriBuilder.appendQueryParameter(PAYMENT_MODE_TYPE_PARAM, PHONE_MODE);
                    break;
                case BANK_CARD:
                    uriBuilder.appendQueryParameter(PAYMENT_MODE_TYPE_PARAM, CARD_MODE);
                    break;
            }
        }
        if (amount != null) {
            // The currency is encoded as its numeric code from CurrencyUtils, not as a letter
            // code.
            uriBuilder.appendQueryParameter(SUGGESTED_AMOUNT_PARAM, amount.getSum().toString());
            uriBuilder.appendQueryParameter(CURRENCY_PARAM, String.valueOf(CurrencyUtils.getCurrencyCode(amount.getCurrency())));
        }
        if (queryParams != null) {
            if (!queryParams.isEmpty()) {
                for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                    uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return uriBuilder.build();
    }

    public static Uri buildProviderUri(long providerId) {
        return buildProviderUri(providerId, null, null);
    }

    /**
     * For a listed postpay provider the link carries no qwpostpay value unless the method is
     * mobile commerce. Otherwise it carries the given value, or "regularpay" when none is given.
     * For example, an unlisted id with a null value gets qwpostpay=regularpay.
     */
    public static Uri buildProviderUri(long providerId, PaymentMethod2.PaymentMethodType paymentMethodType, String qwPostpay) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (POSTPAY_PROVIDER_IDS.contains(providerId) && !PaymentMethod2.PaymentMethodType.MOBILE_COMMERCE.equals(paymentMethodType)) {
            return buildPaymentUri(providerId, paymentMethodType, null);
        } else if (qwPostpay != null) {
            params.put("qwpostpay", qwPostpay);
            return buildPaymentUri(providerId, paymentMethodType, params);
        } else {
            params.put("qwpostpay", "regularpay");
            return buildPaymentUri(providerId, paymentMethodType, params);
        }
    }

    /**
     * A null amount yields a plain payment link with no suggested amount or currency.
     */
    public static Uri buildSuggestedAmountUri(long providerId, PaymentMethod2.PaymentMethodType paymentMethodType, Money2 suggestedAmount) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (suggestedAmount != null) {
            params.put("suggested_amount", suggestedAmount.getSum().toString());
            params.put(CURRENCY_PARAM, String.valueOf(CurrencyUtils.getCurrencyCode(suggestedAmount.getCurrency())));
        }
        return buildPaymentUri(providerId, paymentMethodType, params);
    }

    /**
     * Builds a repeat link whose parameters the URI_TYPE_REPEAT case turns back into a Money2
     * amount and form values. The amount must be non-null because its sum and currency are read
     * unconditionally.
     */
    public static Uri buildRepeatUri(long providerId,
                                     PaymentMethod2.PaymentMethodType paymentMethodType,
                                     String txnId,
                                     String account,
                                     Money2 amount,
                                     Boolean isGreetingCardEnabled,
                                     String comment) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("qiwi");
        uriBuilder.authority(PAYMENT_HOST);
        uriBuilder.path(REPEAT_PATH);
        uriBuilder.appendQueryParameter(PROVIDER_PARAM, String.valueOf(providerId));
        if (paymentMethodType != null) {
            switch (paymentMethodType) {
                case MOBILE_COMMERCE:
                    uriBuilder.appendQueryParameter(PAYMENT_MODE_TYPE_PARAM, PHONE_MODE);
                    break;
                case BANK_CARD:
                    uriBuilder.appendQueryParameter(PAYMENT_MODE_TYPE_PARAM, CARD_MODE);
                    break;
            }
        }
        uriBuilder.appendQueryParameter(ACCOUNT_PARAM, account);
        uriBuilder.appendQueryParameter(SUGGESTED_AMOUNT_PARAM, amount.getSum().toString());
        uriBuilder.appendQueryParameter(CURRENCY_PARAM, String.valueOf(CurrencyUtils.getCurrencyCode(amount.getCurrency())));
        if (isGreetingCardEnabled != null) {
            // The flag is encoded as "1" or "0" and is omitted entirely when null, leaving the
            // form's own default.
            uriBuilder.appendQueryParameter("greetingCardEnabled", isGreetingCardEnabled ? "1" : "0");
        }
        uriBuilder.appendQueryParameter("txnid", txnId);
        if (comment != null) {
            uriBuilder.appendQueryParameter("comment", comment);
        }
        return uriBuilder.build();
    }

    // region Parsing Intent

    private void handleAliasUri(Uri data) {
        try {
            setProviderId(data.getQueryParameter(ALIAS_PARAM));
            loadProviderCursor();
        } catch (NumberFormatException e) {
            Utils.logThrowable(e);
        }
    }

    /**
     * Copies each non-empty query parameter into the VALUES_EXTRA bundle without overwriting keys
     * already there. Values put on the intent earlier, such as the system payment method from mode
     * parsing, therefore win over link parameters.
     */
    private void handleProviderUri(Uri data, Long id) {
        setProviderId(String.valueOf(id));
        Set<String> parameters = data.getQueryParameterNames();
        if (parameters != null && !parameters.isEmpty()) {
            Bundle values = getIntent().getBundleExtra(VALUES_EXTRA);
            if (values == null) {
                values = new Bundle();
            }
            for (String key : parameters) {
                String value = data.getQueryParameter(key);
                if (!TextUtils.isEmpty(value) && !values.containsKey(key)) {
                    values.putString(key, value);
                }
            }
            getIntent().putExtra(VALUES_EXTRA, values);
        }
        loadProviderCursor();
    }

    /**
     * Queries a single provider row under the current account's provider URI, appending providerId
     * as the last segment. It throws if getAccount or the resolver fails, and loadProviderCursor
     * routes that to the error path.
     */
    private Cursor queryProviderCursor() throws Exception {
        return getContentResolver().query(
                Uri.withAppendedPath(ProvidersTable.getUriForAccount(getAccount()), String.valueOf(providerId)),
                null, null, null, null);
    }

    /**
     * The query runs on an IO thread and the cursor is delivered on the main thread, where
     * showPaymentFragment uses it and closes it. Adding to the composite lets onDestroy cancel a
     * load that is still running.
     */
    private void loadProviderCursor() {
        getSubscriptions().add(
                Observable.fromCallable(this::queryProviderCursor)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showPaymentFragment, this::reportProviderLoadError));
    }

    /**
     * Attaches the provider id and the full intent text as extras, so a crash report shows which
     * link failed.
     */
    private void logError(String message, Throwable t) {
        QLoggerKt.qLogger().sendDefaultExceptionWithExtras("PaymentActivity", message, t, new HashMap<String, String>() {{
            put("providerId", providerId);
            put("intent", getIntent().toString());
        }});
        Utils.logThrowable(t);
    }

    /**
     * True if either the boolean extra or a link query parameter of the same name is set. Both the
     * title and the fragment arguments use this value.
     */
    public static boolean isNewFavourite(Intent intent) {
        return intent.getBooleanExtra(IS_NEW_FAVOURITE_EXTRA, false) ||
                (intent.getData() != null && intent.getData().getBooleanQueryParameter(IS_NEW_FAVOURITE_EXTRA, false));
    }

    public static void startPayment(Activity activity, String account) {
        startPayment(activity, account, true, null, null);
    }

    /**
     * Uses an explicit component intent with the wallet provider's payment-form link, so no link
     * matching outside this activity is involved. Null amount, currency or account are simply left
     * out of the link.
     */
    public static void startPayment(Activity activity, String userAccount, boolean isGreetingCardEnabled, String amount, String currency) {
        final Intent intent = new Intent(activity, PaymentActivity.class);

        HashMap<String, String> parameters = new HashMap<String, String>();

        // Only a true flag is sent; false leaves the parameter absent rather than "0".
        if (isGreetingCardEnabled) {
            parameters.put("greetingCardEnabled", "1");
        }

        if (userAccount != null) {
            parameters.put(PaymentActivity.ACCOUNT_PARAM, userAccount);
        }
        if (amount != null) {
            parameters.put("amount", amount);
        }
        if (currency != null) {
            parameters.put("currency", currency);
        }
        intent.setData(PaymentActivity.buildPaymentUri(AppHolder.getApplication().getResources().getInteger(R.integer.providerIdQiwiWallet), null, parameters));
        activity.startActivity(intent);
    }

    /**
     * Lazily created, so lookups before the first load still get a usable composite.
     */
    public CompositeSubscription getSubscriptions() {
        if (subscriptions2 == null) {
            subscriptions2 = new CompositeSubscription();
        }
        return subscriptions2;
    }

    /**
     * Posted on the global EventBus when a payment fragment has taken over back handling.
     */
    public static class BackPressEvent {

    }

    @Override
    public void onBackPressed() {
        // The static flags on DefaultPaymentFragment decide who handles back. A fragment gets both
        // the EventBus event and "on_back" on the shared bus, a form gets only "on_back_press",
        // and the activity itself never closes in either case.
        if (DefaultPaymentFragment.backPressHandledByFragment || DefaultPaymentFragment.backPressHandledByForm) {
            if (DefaultPaymentFragment.backPressHandledByFragment) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new BackPressEvent());
                SharedEventBus.getInstance("payment_bus").publish("on_back", new Object());
            } else if (DefaultPaymentFragment.backPressHandledByForm) {
                SharedEventBus.getInstance("payment_bus").publish("on_back_press", new Object());
            }
        } else {
            // On a real back navigation the payment DI scope is unbound and the analytics class is
            // registered again for the next form.
            super.onBackPressed();
            PaymentScopeHolder paymentScopeHolder = new PaymentScopeHolder(AuthenticatedApplication.from(this));
            paymentScopeHolder.unbind();
            AnalyticsHolder.getTracker().register(PaymentFormAnalytics.class);
        }
    }

    /**
     * Entry point for link parsing; it runs only once an account is available, because the
     * provider and favourite queries are scoped to getAccount.
     */
    @Override
    public void onFirstAccountAcquired() {
        Uri data = getIntent().getData();
        if (data != null) {
            int uriCode;
            // The whole link is lower-cased before matching, so hosts and paths match regardless
            // of case. Query values are still read from the original data, so their case is kept.
            if ("qiwi".equals(data.getScheme())) {
                uriCode = SHORT_URI_MATCHER.match(Uri.parse(data.toString().toLowerCase()));
            } else if ("https".equals(data.getScheme()) || "http".equals(data.getScheme())) {
                uriCode = FULL_URI_MATCHER.match(Uri.parse(data.toString().toLowerCase()));
            } else {
                uriCode = UriMatcher.NO_MATCH;
            }
            String paymentMode = null;
            // Opaque URIs such as mailto-style links have no query, so the mode is only read from
            // hierarchical ones.
            if (!data.isOpaque()) {
                paymentMode = data.getQueryParameter(PAYMENT_MODE_TYPE_PARAM);
            }
            PaymentMethod2.PaymentMethodType paymentMethodType = null;
            if (!TextUtils.isEmpty(paymentMode)) {
                // The mode is upper-cased before matching, so "card" and "CARD" give the same
                // method type. An unknown value leaves the method type null.
                switch (paymentMode.toUpperCase()) {
                    case CARD_MODE:
                        paymentMethodType = PaymentMethod2.PaymentMethodType.BANK_CARD;
                        break;
                    case PHONE_MODE:
                        paymentMethodType = PaymentMethod2.PaymentMethodType.MOBILE_COMMERCE;
                        break;
                    case QIWI_MODE:
                        paymentMethodType = PaymentMethod2.PaymentMethodType.QIWI;
                        String paymentModeValue = data.getQueryParameter(PAYMENT_MODE_VALUE_PARAM);
                        // An eight-character value starting with the fixed four-letter prefix has
                        // characters 5 to 7 read as the currency code; character 4 is not checked.
                        // For a value ending in "USD", a USD currency stores a system payment
                        // method in the values and clears the method type, so no
                        // extra_payment_mode is set.
                        if (!TextUtils.isEmpty(paymentModeValue) && paymentModeValue.length() == 8 && "qiwi".equals(paymentModeValue.substring(0, 4))) {
                            Currency currency = null;
                            try {
                                currency = CurrencyUtils.getCurrency(paymentModeValue.substring(5, 8));
                            } catch (IllegalArgumentException e) {
                                Utils.logThrowable(e);
                            }
                            if (currency != null) {
                                paymentMethodType = null;
                                Bundle values = getIntent().getBundleExtra(VALUES_EXTRA);
                                if (values == null) {
                                    values = new Bundle();
                                }
                                values.putString("system_payment_method", QiwiMethod.formatAccountName(currency));
                                getIntent().putExtra(VALUES_EXTRA, values);
                            }
                        }
                        break;
                }
                if (paymentMethodType != null) {
                    getIntent().putExtra("extra_payment_mode", paymentMethodType);
                }
            }
            // Local id parsed from the link, shadowing the providerId field. The field is only
            // changed through setProviderId.
            Long providerId = null;
            switch (uriCode) {
                case URI_TYPE_PAYMENT_FORM:
                    try {
                        // Long.parseLong throws NumberFormatException for a missing parameter as
                        // well as a non-numeric one, so both fall through to the path-segment
                        // attempt.
                        providerId = Long.parseLong(data.getQueryParameter(PROVIDER_PARAM));
                    } catch (NumberFormatException e) {
                        Utils.logThrowable(e);
                    }
                    if (providerId == null) {
                        try {
                            providerId = Long.parseLong(data.getLastPathSegment());
                            // Rebuilds the link as the canonical payment form link with provider
                            // first and the original parameters after it, so later readers of
                            // getIntent().getData() see a normal provider parameter.
                            StringBuilder query = new StringBuilder("?" + PROVIDER_PARAM + "=" + providerId);
                            for (String parameterName : data.getQueryParameterNames()) {
                                query.append("&").append(parameterName).append("=").append(data.getQueryParameter(parameterName));
                            }
                            Intent intent = getIntent();
                            intent.setData(Uri.parse(data.getScheme() + "://valrilix.ru/" + PAYMENT_PATH + "/" + FORM_PATH + query));
                            setIntent(intent);
                            data = getIntent().getData();
                        } catch (NumberFormatException e) {
                            Utils.logThrowable(e);
                        }
                    }
                    String alias = null;

                    try {
                        alias = data.getQueryParameter(ALIAS_PARAM);
                    } catch (Exception e) {
                        Utils.logThrowable(e);
                    }
                    if (alias != null) {
                        // The mobile alias is redirected to the phone-pool lookup provider, with
                        // every parameter except the alias carried over. Any other alias opens the
                        // provider list for that alias, and both paths finish this screen.
                        if (alias.equals(getString(R.string.mobile))) {
                            Map<String, String> map = new HashMap<>();
                            Set<String> names = data.getQueryParameterNames();
                            for (String name : names) {
                                if (!ALIAS_PARAM.equals(name)) {
                                    map.put(name, data.getQueryParameter(name));
                                }
                            }
                            startActivity(new Intent(Intent.ACTION_VIEW)
                                    .setData(buildPaymentUri(getResources().getInteger(R.integer.providerIdPhonepoolLookup), null, map)));
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW).setData(
                                    ProvidersListActivity.buildListUriFromString(alias, this)));
                        }
                        finish();
                    } else if (providerId != null) {
                        // This one hard-coded provider id is rewritten into a cards-order link
                        // with a fixed alias and loaded by alias. The break leaves the switch so
                        // handleProviderUri is skipped.
                        if (21303 == providerId) {
                            getIntent().setData(Uri.parse("qiwi://cards/order?alias=qvp-chip"));
                            handleAliasUri(getIntent().getData());
                            break;
                        }
                        handleProviderUri(data, providerId);
                    } else {
                        // Neither an alias nor a numeric id was found, so the default provider
                        // list opens instead of an empty form.
                        startActivity(new Intent(Intent.ACTION_VIEW).setData(ProvidersListActivity.buildDefaultListUri()));
                        finish();
                    }
                    break;
                case URI_TYPE_NICKNAME_LINK:
                    // Registers the analytics class and, for events from it, sets the source to
                    // the nickname value. The link is then rewritten as a wallet-transfer form.
                    AnalyticsHolder.getTracker().register(PaymentFormAnalytics.class);
                    AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics.class).subscribe(PaymentActivity::trackP2pNickname);
                    String nickname = data.getLastPathSegment();
                    // A segment that fails Utils.isValidPassword becomes an empty account instead
                    // of being passed through.
                    nickname = Utils.isValidPassword(nickname) ? nickname : "";
                    Uri.Builder uriBuilder = buildPaymentUri(getResources().getInteger(R.integer.providerIdQiwiWalletPlus), null, null).buildUpon();
                    uriBuilder.appendQueryParameter(ACCOUNT_PARAM, nickname);
                    uriBuilder.appendQueryParameter(SOURCE_PARAM, "nickname_sharing");
                    uriBuilder.appendQueryParameter(FavouriteRecipientDelegate.Companion.getAccountTypeKey(), FavouriteRecipientDelegate.Companion.getNicknameKey());
                    startActivity(new Intent(Intent.ACTION_VIEW, uriBuilder.build()));
                    finish();
                    break;
                case URI_TYPE_SHORT_LINK:
                    AnalyticsHolder.getTracker().register(PaymentFormAnalytics.class);
                    AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics.class).subscribe(PaymentActivity::trackP2pLink);
                    String account = data.getLastPathSegment();
                    // A segment that is not a numeric phone becomes a null account. Every original
                    // query parameter is copied after it, then source and account type are added.
                    account = Utils.isNumericPhone(account) ? account : null;
                    Uri.Builder uriBuilder2 = buildPaymentUri(getResources().getInteger(R.integer.providerIdQiwiWalletPlus), null, null).buildUpon();
                    uriBuilder2.appendQueryParameter(ACCOUNT_PARAM, account);
                    for (String queryParam : data.getQueryParameterNames()) {
                        uriBuilder2.appendQueryParameter(queryParam, data.getQueryParameter(queryParam));
                    }
                    uriBuilder2.appendQueryParameter(SOURCE_PARAM, "shortlink");
                    uriBuilder2.appendQueryParameter(FavouriteRecipientDelegate.Companion.getAccountTypeKey(), FavouriteRecipientDelegate.Companion.getPhoneKey());
                    startActivity(new Intent(Intent.ACTION_VIEW, uriBuilder2.build()));
                    finish();
                    break;
                case URI_TYPE_TRANSFER:
                    // Transfer links load the wallet provider but force the money-exchange
                    // fragment through FRAGMENT_CLASS_EXTRA, which showPaymentFragment prefers
                    // over the cursor's fragment name.
                    setProviderId(String.valueOf(getResources().getInteger(R.integer.providerIdQiwiWallet)));
                    getIntent().putExtra(FRAGMENT_CLASS_EXTRA, MoneyExchangeFragment.class.getName());
                    loadProviderCursor();
                    break;
                case URI_TYPE_FAVOURITE:
                    try {
                        // Long.valueOf on a missing or bad "payment" value throws
                        // NumberFormatException, and the null id then sends the user to the
                        // favourites list.
                        paymentId = Long.valueOf(data.getQueryParameter(PAYMENT_PATH));
                    } catch (NumberFormatException e) {
                        Utils.logThrowable(e);
                        paymentId = null;
                    }
                    if (paymentId != null) {
                        findViewById(R.id.progress).setVisibility(View.VISIBLE);
                        // Skips the fetch while a previous one is still subscribed, so repeat
                        // calls do not show the cursor twice.
                        if (subscription == null || subscription.isUnsubscribed()) {
                            Subscriber<Cursor> subscriber = new Subscriber<Cursor>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ErrorDialog errorDialog = ErrorDialog.forThrowable(e);
                                    errorDialog.setDismissListener(PaymentActivity.this);
                                    errorDialog.show(getSupportFragmentManager());
                                }

                                @Override
                                public void onNext(Cursor cursor) {
                                    // The favourite row supplies the provider id for the real
                                    // provider load. An empty result means the favourite no longer
                                    // exists, so the list opens and this screen finishes. The
                                    // cursor is closed in both cases.
                                    if (cursor.moveToFirst()) {
                                        setProviderId(String.valueOf(cursor.getLong(cursor.getColumnIndex("provider_id"))));
                                        loadProviderCursor();
                                    } else {
                                        startActivity(new Intent(Intent.ACTION_VIEW)
                                                .setData(FavouritesListActivity.FAVOURITES_URI));
                                        PaymentActivity.this.finish();
                                    }
                                    cursor.close();
                                }
                            };
                            // The observable is built only when the holder has none, so after
                            // recreation the cached observable is resubscribed instead of issuing
                            // a new query.
                            if (getObservableHolder() != null && getObservableHolder().getValue() == null) {
                                getObservableHolder().setValue((FavouritesRepositories.getRepositoryIgnoringApi(this, getAccount(), false)).getFavouriteCursor(paymentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
                            }
                            subscription = getObservableHolder().getValue().subscribe(subscriber);
                        }
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW).setData(FavouritesListActivity.FAVOURITES_URI));
                        finish();
                    }
                    break;
                case URI_TYPE_ORDER_FORM:
                    // An empty or non-numeric id becomes null, which selects the new-bill form
                    // below.
                    if (!TextUtils.isEmpty(data.getQueryParameter(ID_PARAM))) {
                        try {
                            providerId = Long.parseLong(data.getQueryParameter(ID_PARAM));
                        } catch (NumberFormatException e) {
                            providerId = null;
                        }
                    } else {
                        providerId = null;
                    }
                    long finalProviderId;
                    if (providerId == null) {
                        // With no bill id, the new-bill fragment is shown against the placeholder
                        // provider "99".
                        setProviderId("99");
                        getIntent().putExtra(FRAGMENT_CLASS_EXTRA, NewBillPaymentFragment.class.getName());
                        loadProviderCursor();
                    } else if (getIntent().getExtras() != null && getIntent().getExtras().getBundle(VALUES_EXTRA) != null
                            && getIntent().getExtras().getBundle(VALUES_EXTRA).getSerializable("bill") != null) {
                        // A bill already in the values is shown directly, with no fetch. An
                        // explicit fragment class on the intent is kept, and only a missing one
                        // defaults to the bill fragment.
                        if (TextUtils.isEmpty(getIntent().getExtras().getString(FRAGMENT_CLASS_EXTRA))) {
                            getIntent().putExtra(FRAGMENT_CLASS_EXTRA, BillPaymentFragment.class.getName());
                        }
                        if (this.providerId == null) {
                            setProviderId("0");
                        }
                        loadProviderCursor();
                    } else {
                        finalProviderId = providerId;
                        if (subscription == null || subscription.isUnsubscribed()) {
                            Subscriber<Bill> subscriber = new Subscriber<Bill>() {
                                // Remembers whether onNext ran, so onCompleted can tell an empty
                                // result from a delivered bill.
                                Bill bill;

                                @Override
                                public void onCompleted() {
                                    // An empty result closes this screen and opens the orders
                                    // list.
                                    if (bill == null) {
                                        finish();
                                        startActivity(new Intent(Intent.ACTION_VIEW).setData(BillsActivity.ORDER_LIST_URI));
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ErrorDialog errorDialog = ErrorDialog.forThrowable(e);
                                    errorDialog.setDismissListener(PaymentActivity.this);
                                    errorDialog.show(getSupportFragmentManager());
                                }

                                @Override
                                public void onNext(Bill bill) {
                                    // Stores the bill in VALUES_EXTRA and forces the bill
                                    // fragment. Provider "0" is used when no provider was set
                                    // earlier.
                                    this.bill = bill;
                                    Bundle values = null;
                                    if (getIntent().getExtras() != null) {
                                        values = getIntent().getExtras().getBundle(VALUES_EXTRA);
                                    }
                                    if (values == null) {
                                        values = new Bundle();
                                    }
                                    values.putSerializable("bill", bill);
                                    getIntent().putExtra(VALUES_EXTRA, values);
                                    getIntent().putExtra(FRAGMENT_CLASS_EXTRA, BillPaymentFragment.class.getName());
                                    if (PaymentActivity.this.providerId == null) {
                                        setProviderId("0");
                                    }
                                    loadProviderCursor();
                                }
                            };
                            // As with favourites, the fetch observable is cached in the holder and
                            // reused if already present.
                            if (getObservableHolder() != null && getObservableHolder().getValue() == null) {
                                getObservableHolder().setValue((BillFetcher.fetchBill(this, getAccount(), finalProviderId).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())));
                            }
                            subscription = getObservableHolder().getValue().subscribe(subscriber);
                        }
                    }
                    break;
                case URI_TYPE_QVP_CREATE:
                    // The resource integer is widened to long before becoming the provider id
                    // string.
                    setProviderId(String.valueOf((long) getResources().getInteger(R.integer.providerIdQiwiVisaPlastic)));
                    loadProviderCursor();
                    break;
                case URI_TYPE_CARDS_ORDER:
                    handleAliasUri(data);
                    break;
                case URI_TYPE_REPEAT:
                    Long id = null;
                    try {
                        id = Long.parseLong(data.getQueryParameter(PROVIDER_PARAM));
                    } catch (NumberFormatException e) {
                        Utils.logThrowable(e);
                    }
                    if (id != null) {
                        setProviderId(String.valueOf(id));
                        // The repeat values start from any bundle already on the intent and add
                        // txnid, account, amount and mode from the link.
                        Bundle values = getIntent().getBundleExtra(VALUES_EXTRA);
                        if (values == null) {
                            values = new Bundle();
                        }
                        values.putString("txnid", data.getQueryParameter("txnid"));
                        values.putString(ACCOUNT_PARAM, data.getQueryParameter(ACCOUNT_PARAM));
                        String currencyCode = data.getQueryParameter(CURRENCY_PARAM);
                        // A missing currency defaults to RUB. The amount falls back from amount to
                        // suggested_amount to "1", so a link with only suggested_amount=150 yields
                        // 150 RUB.
                        if (TextUtils.isEmpty(currencyCode)) {
                            currencyCode = "RUB";
                        }
                        String amount = data.getQueryParameter(AMOUNT_PARAM);
                        if (TextUtils.isEmpty(amount)) {
                            amount = data.getQueryParameter(SUGGESTED_AMOUNT_PARAM);
                        }
                        if (TextUtils.isEmpty(amount)) {
                            amount = "1";
                        }
                        // A non-numeric amount makes BigDecimal throw NumberFormatException, a
                        // subclass of IllegalArgumentException. It is caught with unknown
                        // currencies, so the amount is simply left out of the values.
                        try {
                            Currency currency = CurrencyUtils.getCurrency(currencyCode);
                            values.putSerializable(AMOUNT_PARAM, new Money2(currency, new BigDecimal(amount)));
                        } catch (IllegalArgumentException e) {
                            Utils.logThrowable(e);
                        }
                        values.putString(PAYMENT_MODE_TYPE_PARAM, data.getQueryParameter(PAYMENT_MODE_TYPE_PARAM));
                        getIntent().putExtra(VALUES_EXTRA, values);
                        loadProviderCursor();
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW).setData(ProvidersListActivity.buildDefaultListUri()));
                        finish();
                    }
                    break;
                default:
                    // Any link neither matcher recognises closes the activity without showing
                    // anything.
                    finish();
            }
        } else {
            // Without a link, only an intent naming a fragment class opens a form, using provider
            // "0" if none is set.
            if (getIntent().hasExtra(FRAGMENT_CLASS_EXTRA)) {
                if (providerId == null) {
                    setProviderId("0");
                }
                loadProviderCursor();
            } else {
                finish();
            }
        }
    }
    // endregion

    // region Activity Lifecycle

    public void unsubscribeAll() {
        if (subscriptions2 != null) {
            subscriptions2.unsubscribe();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnPostResume(false);
        // Attaches the holder before any parsing, so getObservableHolder returns a component
        // during onFirstAccountAcquired.
        observableHolder.attach(this, savedInstanceState, ValueHolder::new);
        setContentView(R.layout.payment_activity);
        // After recreation the fragment manager has already restored the form, so only its options
        // menu flag is set again here.
        if (savedInstanceState != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.paymentFragment);
            if (fragment != null) {
                fragment.setHasOptionsMenu(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending favourite or bill fetch so its callbacks do not touch a destroyed
        // activity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        unsubscribeAll();
        FieldAnalyticsTracker.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The back-handling flag is static and outlives this activity, so it is cleared when
        // finishing; otherwise the next payment screen would pass back presses to a fragment that
        // is gone.
        if (isFinishing()) {
            DefaultPaymentFragment.backPressHandledByFragment = false;
        }
    }
    // endregion

    // region Callbacks

    @Override
    public int getThemeResId() {
        return R.style.QiwiLightTheme;
    }

    /**
     * Does nothing if a fragment already fills the container, which stops a second load after
     * recreation from replacing the form. The cursor is closed at the end in every case.
     */
    public void showPaymentFragment(Cursor cursor) {
        if (getSupportFragmentManager().findFragmentById(R.id.paymentFragment) == null) {
            // A favourite starts with the "deletedProvider" sentinel. It is kept only when the
            // intent names no fragment class and the provider row is missing, for example when a
            // favourite's provider was removed from the table.
            final boolean isReserved = paymentId != null;
            String className = isReserved ? "deletedProvider" : null;
            boolean hasRecord;
            if (cursor != null) {
                hasRecord = cursor.moveToFirst();
            } else {
                // A null cursor falls back to the generic form, with no cursor data to fill
                // arguments from.
                className = PaymentFragment.class.getName();
                hasRecord = false;
            }
            // Class choice order: an explicit FRAGMENT_CLASS_EXTRA, then the row's fragment_name,
            // then the generic form for a row with a null name. With no row, no extra and no
            // favourite, the class stays null and the error branch runs.
            if (getIntent().hasExtra(FRAGMENT_CLASS_EXTRA)) {
                className = getIntent().getStringExtra(FRAGMENT_CLASS_EXTRA);
            } else if (hasRecord && !cursor.isNull(cursor.getColumnIndex("fragment_name"))) {
                className = cursor.getString(cursor.getColumnIndex("fragment_name"));
            } else if (hasRecord && cursor.isNull(cursor.getColumnIndex("fragment_name"))) {
                className = PaymentFragment.class.getName();
            }
            if (className != null) {
                Bundle arguments = new Bundle();

                Intent intent1 = getIntent();
                Bundle values = intent1.getBundleExtra(VALUES_EXTRA);

                arguments.putBundle(VALUES_EXTRA, values);
                try {
                    // String.valueOf on a null field gives "null", so every fragment receives some
                    // _id string.
                    arguments.putString("_id", String.valueOf(providerId));
                    Fragment fragment;
                    if (className.equals(PaymentFragment.class.getName())) {
                        fragment = new PaymentFragment();
                        // The generic form reads the whole original link as its "data" argument,
                        // so it needs the intent to carry a URI.
                        arguments.putString("data", getIntent().getData().toString());
                    } else if ("deletedProvider".equals(className)) {
                        // the deleted-provider form is only shown when the provider is absent from the table
                        final Cursor cursorProvider = getContentResolver().query(ProvidersTable.getUri(), null, "_id=" + providerId, null, null);
                        final int providerCount = cursorProvider.getCount();
                        cursorProvider.close();
                        if (providerCount != 0) {
                            throw new IllegalArgumentException("Провайдер не найден");
                        }
                        fragment = new DeletedProviderFormFragment();
                        long fav_id = Long.parseLong(Uri.parse(getIntent().getData().toString()).getQueryParameter("payment"));
                        arguments.putLong("FAV_ID", fav_id);
                    } else {
                        // Other classes are created by reflection, so the name must refer to a
                        // Fragment with a public no-argument constructor. Cursor columns are
                        // copied into arguments only for DefaultPaymentFragment subclasses that
                        // have a row.
                        fragment = (Fragment) Class.forName(className).newInstance();
                        if (hasRecord && fragment instanceof DefaultPaymentFragment) {
                            ((DefaultPaymentFragment) fragment).fillArgumentsFromCursor(cursor, arguments);
                        }
                    }
                    // Favourites get IS_FAVOURITE; all other forms get the new-favourite flag read
                    // from the intent extra only.
                    if (paymentId != null) {
                        arguments.putSerializable("IS_FAVOURITE", true);
                    } else {
                        arguments.putBoolean(IS_NEW_FAVOURITE_EXTRA, getIntent().getBooleanExtra(IS_NEW_FAVOURITE_EXTRA, false));
                    }
                    if (getIntent().getSerializableExtra("extra_payment_mode") != null) {
                        arguments.putSerializable("extra_payment_mode", getIntent().getSerializableExtra("extra_payment_mode"));
                    }
                    if (getIntent().getSerializableExtra("screenPath") != null) {
                        arguments.putSerializable("screenPath", getIntent().getSerializableExtra("screenPath"));
                    }
                    fragment.setArguments(arguments);
                    fragment.setHasOptionsMenu(true);
                    // Retained fragments keep their instance across configuration changes, so the
                    // form's state is not rebuilt.
                    fragment.setRetainInstance(true);

                    String title = null;
                    if (hasRecord) {
                        title = cursor.getString(cursor.getColumnIndex("short_name"));
                    }
                    // A new favourite shows a fixed title with the provider's short name as
                    // subtitle. Otherwise the short name becomes the title when a row exists.
                    if (isNewFavourite(getIntent())) {
                        super.setTitle(getString(R.string.titleNewFavourite));
                        getSupportActionBar().setSubtitle(title);
                    } else if (title != null) {
                        getSupportActionBar().setTitle(title);
                    }

                    final FragmentTransaction u = getSupportFragmentManager().beginTransaction();
                    u.replace(R.id.paymentFragment, fragment);
                    // Commits immediately and allows state loss, so a cursor arriving after the
                    // state has been saved still shows the form instead of throwing.
                    u.commitNowAllowingStateLoss();
                    findViewById(R.id.progress).setVisibility(View.GONE);
                    Utils.logClassMessage(getClass(), "Launching " + fragment.getClass().getName() + " fragment");
                } catch (Exception e) {
                    logError("try show fragment", e);
                }
            } else {
                // Reached when no class could be chosen. The resolver's reload action finishes the
                // activity rather than retrying.
                final NoFragmentClassException exception = new NoFragmentClassException();
                ErrorResolver.ErrorResolverBuilder.create(this)
                        .setListener(this::onReloadClick).build()
                        .resolveThrowable(exception);
                logError("FragmentClassName must not be null", exception);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    private void onReloadClick(View view) {
        finish();
    }

    /**
     * Static so it can serve as a method reference for analytics events without holding the
     * activity.
     */
    private static void trackP2pNickname(PaymentFormAnalytics analytics) {
        analytics.setSource("p2p_nickname");
    }

    private static void trackP2pLink(PaymentFormAnalytics analytics) {
        analytics.setSource("p2p_link");
    }

    private void onRetryClick(View v) {
        finish();
    }

    private void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    /**
     * Plain mutable box kept by the presenter holder, so a fetch observable can be stored and read
     * back across calls.
     */
    public static class ValueHolder<C> {
        C value;

        public C getValue() {
            return value;
        }

        public void setValue(C value) {
            this.value = value;
        }
    }

    static class NoFragmentClassException extends RuntimeException {
        NoFragmentClassException() {
            super("FragmentClassName must not be null");
        }
    }

    static class ProviderLoadException extends RuntimeException {
        ProviderLoadException(String providerId, Throwable cause) {
            super("Error with provider " + providerId, cause);
        }
    }

    @Override
    public void onErrorDialogDismissed(ErrorDialog errorDialog) {
        finish();
    }
    // endregion

    // region Getters and Setters
    public ValueHolder<Observable> getObservableHolder() {
        // Returns null until onCreate has attached the holder; the fetch branches check for null
        // before reading it.
        return observableHolder.getComponent();
    }

    public String getProviderId() {
        return providerId;
    }
    // endregion


}
