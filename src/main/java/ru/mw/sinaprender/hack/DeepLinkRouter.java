/*
 * Turns an incoming payment or card-order deep link into a DeepLinkResult that carries the
 * provider id, an ordered set of screen delegates, an api factory, a limit-warning api and the
 * analytics object. resolveDeepLink matches the URI against one of two UriMatchers chosen by its
 * scheme, branches on the match code to add link-specific delegates and pick a factory, then
 * appends the delegates that every result gets. The resolver classes at the end wrap that call:
 * one passes the result through, the other swaps in a delegate of a given class.
 */
package ru.mw.sinaprender.hack;

import android.accounts.Account;
import android.content.UriMatcher;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import cellular.CellularDelegateFactory;
import app.commission.terms.CommissionRule;
import elmevik.terms.RepeatTxnTermsDelegate;
import sbp.SbpProviders;

import ru.mw.R;
import ru.mw.analytics.analytics.PaymentFormAnalytics;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.cards.ordering.api.error.FixedAwareFetcher;
import ru.mw.cards.ordering.model.CardOrderScopeHolder;
import ru.mw.cards.ordering.model.CardOrderFormPresenter;
import ru.mw.cards.ordering.model.CardOrderRecipientDelegate;
import ru.mw.cards.ordering.model.QVCPaymentOrderDelegate;
import ru.mw.identification.megafon.payment.TermsPaymentDelegate;
import ru.mw.rating.paymentform.UserRatingPaymentFormDelegate;
import ru.mw.jalvanex.limitWarning.api.CellularsLimitWarningApi;
import ru.mw.jalvanex.limitWarning.api.GeneralWarningApi;
import ru.mw.jalvanex.limitWarning.api.LimitWarningApi;
import ru.mw.sinaprender.foosinap.ApiSelector;
import ru.mw.sinaprender.foosinap.DualElmevikApi;
import ru.mw.sinaprender.foosinap.ElmevikApiFactory;
import ru.mw.sinaprender.foosinap.ElmevikFullApi;
import ru.mw.sinaprender.hack.bydefault.CommissionTermsUpdater;
import ru.mw.sinaprender.hack.bydefault.PaymentLinkDelegate;
import ru.mw.sinaprender.hack.bydefault.ProvidersDetailsDelegate;
import ru.mw.sinaprender.hack.favorites.FavouritesDelegate;
import ru.mw.sinaprender.hack.favorites.FavouritesDelegate2;
import ru.mw.sinaprender.hack.groups.FieldGroupDelegate;
import ru.mw.sinaprender.hack.p2p.FavouriteRecipientDelegate;
import ru.mw.sinaprender.hack.p2p.P2pTransferForm;
import ru.mw.sinaprender.hack.sbp.SbpFormFragment;
import ru.mw.sinaprender.hack.termsdescription.DescriptionDelegate;
import ru.mw.sinaprender.model.delegates.ScreenDelegate;
import ru.mw.sinaprender.model.identification.IdentificationDelegate;
import ru.mw.tariffs.withdrawal.form.WithdrawalFormDelegate;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

/**
 * This class contains a hacky logic for opening payment form from deep link.
 */
public class DeepLinkRouter {

    /**
     * This is the authority for custom-scheme payment links; web links instead put the separate
     * PAYMENT_PATH segment in front of the same paths.
     */
    public static final String PAYMENT_HOST = "payment";
    public static final String PROVIDER_PARAM = "provider";
    public static final String MOBILE_PARAM = "mobile";
    private static final String FAVORITE_PATH = "favorite/open.action";
    private static final String FORM_PATH = "form.action";
    private static final String REPEAT_PATH = "repeat";
    public static final String CARDS_PATH = "cards";
    public static final String ORDER_PATH = "order";
    /**
     * Both matchers return these match codes, and the switch in resolveDeepLink branches on them;
     * -1 (UriMatcher.NO_MATCH) falls to the default branch.
     */
    private static final int FORM_CODE = 1;
    private static final int REPEAT_CODE = 11;
    private static final int FAVORITE_CODE = 7;
    private static final int ORDER_CODE = 12;
    private static final String PAYMENT_PATH = "payment";
    /**
     * Read during class initialisation, so it depends on AppHolder's application being available
     * when this class is first loaded.
     */
    public static final int WALLET_PROVIDER_ID = AppHolder.getApplication().getResources().getInteger(R.integer.providerIdQiwiWallet);

    /**
     * paymentUriMatcher serves the app's own scheme, where the link's host is the authority;
     * webUriMatcher serves http and https, where the site host is the authority and the path
     * carries a leading segment.
     */
    private static final UriMatcher paymentUriMatcher;
    private static final UriMatcher webUriMatcher;

    static {
        // Starting from NO_MATCH makes match() return -1 for any URI not registered below.
        paymentUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // For example, a custom-scheme link with authority payment and path favorite/open.action
        // matches FAVORITE_CODE 7, and a web link to payment/favorite/open.action on either site
        // matches the same code.
        paymentUriMatcher.addURI(PAYMENT_HOST, FAVORITE_PATH, FAVORITE_CODE);

        webUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        webUriMatcher.addURI("valrilix.ru", PAYMENT_PATH+"/"+FAVORITE_PATH, FAVORITE_CODE);
        webUriMatcher.addURI("valrilix.com", PAYMENT_PATH+"/"+FAVORITE_PATH, FAVORITE_CODE);

        paymentUriMatcher.addURI(PAYMENT_HOST, FORM_PATH, FORM_CODE);

        webUriMatcher.addURI("valrilix.com", PAYMENT_PATH+"/"+FORM_PATH, FORM_CODE);
        webUriMatcher.addURI("valrilix.ru", PAYMENT_PATH+"/"+FORM_PATH, FORM_CODE);

        paymentUriMatcher.addURI(PAYMENT_HOST, REPEAT_PATH, REPEAT_CODE);
        webUriMatcher.addURI("valrilix.com", PAYMENT_PATH+"/"+REPEAT_PATH, REPEAT_CODE);
        webUriMatcher.addURI("valrilix.ru", PAYMENT_PATH+"/"+REPEAT_PATH, REPEAT_CODE);

        // Card ordering uses cards as the custom-scheme authority and cards/order as the web path;
        // both give ORDER_CODE 12.
        paymentUriMatcher.addURI(CARDS_PATH, ORDER_PATH, ORDER_CODE);
        webUriMatcher.addURI("valrilix.ru", CARDS_PATH+"/"+ORDER_PATH, ORDER_CODE);
        webUriMatcher.addURI("valrilix.com", CARDS_PATH+"/"+ORDER_PATH, ORDER_CODE);
    }

    /**
     * Returns null instead of throwing when the provider parameter is absent or not a number.
     * Long.parseLong rejects null with NumberFormatException, so a missing parameter is logged
     * like a bad one; for example, provider=99 gives 99 and provider=abc gives null.
     */
    private static Long parseProviderId(@NonNull Uri uri) {
        Long providerId = null;
        try {
            providerId = Long.parseLong(uri.getQueryParameter(PROVIDER_PARAM));
        } catch (NumberFormatException e) {
            Utils.logException(e);
        }
        return providerId;
    }

    /**
     * Builds a fresh result on every call with nothing cached, so each call repeats the analytics
     * lookup and creates new delegate instances.
     */
    public static DeepLinkResult resolveDeepLink(@NonNull Uri uri) {
        DeepLinkResult result = new DeepLinkResult();
        // Blocks until the tracker emits its first PaymentFormAnalytics; the form types and
        // provider id recorded below go onto that object, which is attached to the result at the
        // end.
        PaymentFormAnalytics analytics = AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics.class).toBlocking().first();
        //Default provider
        result.setProviderId(-1L);
        // DescriptionDelegate goes in first, and DelegateSet keeps insertion order, so it precedes
        // every delegate added later.
        result.addDelegate(new DescriptionDelegate());
        // Only the card-order branch clears this, which skips IdentificationDelegate.
        boolean addIdentification = true;
        // Stays -1 for any scheme other than the app's own, http or https, which sends such links
        // to the default branch.
        int code = -1;
        List<String> schemes = new ArrayList<String>() {{
            add("https");
            add("http");
        }};
        // The app's own scheme uses the authority-based matcher; http and https use the site-based
        // one.
        if ("qiwi".equals(uri.getScheme())) {
            code = paymentUriMatcher.match(uri);
        } else if (schemes.contains(uri.getScheme())) {
            code = webUriMatcher.match(uri);
        }
        switch (code) {
            case FAVORITE_CODE:
                // A missing or non-numeric payment parameter leaves this null; the favourite api
                // factory and analytics type are still set, and only FavouritesDelegate2 is
                // skipped.
                Long resultOfParseFavoriteId = null;
                try {
                    resultOfParseFavoriteId = Long.valueOf(uri.getQueryParameter("payment"));
                } catch (NumberFormatException e) {
                    Utils.logException(e);
                }
                if (resultOfParseFavoriteId != null) {
                    result.addDelegate(new FavouritesDelegate2(resultOfParseFavoriteId));
                } else {
                    Utils.log("FieldsHacker", "favorite deep link with no favorite id");
                }
                result.setApiFactory(DeepLinkRouter::createFavoriteApi);
                analytics.addFormType(PaymentFormAnalytics.FormType.FAVOURITE);
                break;
            case REPEAT_CODE:
                result.addDelegate(new RepeatTxnTermsDelegate()
                        .withTxnId(uri.getQueryParameter("txnid"))
                        .withRecipient(uri.getQueryParameter("account")));
                // No break follows, so a repeat link falls through into the form branch: it also
                // needs a provider parameter and collects the same provider-specific delegates.
                analytics.addFormType(PaymentFormAnalytics.FormType.REPEAT);
            case FORM_CODE:
                Long providerId = null;
                try {
                    providerId = parseProviderId(uri);
                } catch (NumberFormatException e) {
                    Utils.logException(e);
                }
                // Without a provider id, the result keeps -1 and gets only the form api factory,
                // with no provider-specific delegates.
                if (providerId != null) {
                    result.setProviderId(providerId);
                    analytics.setPrvId(Long.toString(providerId));
                    // Becomes true only when is_new_favourite is exactly "true". It adds
                    // FavouritesDelegate, is passed to the recipient, cellular and api-selector
                    // code, and suppresses the P2P form.
                    boolean justAdded = false;
                    if ("true".equals(uri.getQueryParameter("is_new_favourite"))) {
                        justAdded = true;
                        result.addDelegate(new FavouritesDelegate());
                        analytics.addFormType(PaymentFormAnalytics.FormType.FAVOURITE);
                    }
                    // These are independent ifs, not else-ifs, so a provider id that matches
                    // several of them collects every matching delegate and form type; comparisons
                    // with the int resources unbox providerId and compare numerically.
                    if (providerId == Utils.getIntegerRes(R.integer.providerIdQiwiWalletPlus)) {
                        result.addDelegate(new FavouriteRecipientDelegate(justAdded));
                    }
                    // For example, the wallet provider id without is_new_favourite adds
                    // P2pTransferForm and form type P2P, while the same id with
                    // is_new_favourite=true skips both.
                    if ((providerId == Utils.getIntegerRes(R.integer.providerIdQiwiWallet) || providerId == Utils.getIntegerRes(R.integer.providerIdReplenishment)) && !justAdded) {
                        result.addDelegate(new P2pTransferForm().setProviderId(providerId));
                        if (providerId == Utils.getIntegerRes(R.integer.providerIdQiwiWallet)) {
                            analytics.addFormType(PaymentFormAnalytics.FormType.P2P);
                        } else if (providerId == Utils.getIntegerRes(R.integer.providerIdReplenishment)) {
                            analytics.addFormType(PaymentFormAnalytics.FormType.REPLENISHMENT);
                        }
                    }
                    // Provider 148841 also gets its own limit-warning api, so the
                    // GeneralWarningApi default below does not apply to it, and it later skips
                    // ProvidersDetailsDelegate.
                    if (providerId == 148841L) {
                        result.addDelegate(new CellularDelegateFactory(AppHolder.getApplication()).create(justAdded));
                        result.setLimitWarningApi(new CellularsLimitWarningApi());
                        analytics.addFormType(PaymentFormAnalytics.FormType.CELLULAR);
                    }
                    if (SbpProviders.isSbpProvider(providerId)) {
                        result.addDelegate(new SbpFormFragment());
                        analytics.addFormType(PaymentFormAnalytics.FormType.SBP);
                    }
                    if (providerId == Utils.getIntegerRes(R.integer.megafonFullIdent) || providerId == 42695L || providerId == 42694L) {
                        result.addDelegate(new TermsPaymentDelegate());
                        analytics.addFormType(PaymentFormAnalytics.FormType.COMMON);
                    }
                    // ApiSelector can return null, and in that case the plain form factory, which
                    // builds a DualElmevikApi, is used.
                    ElmevikApiFactory factory = ApiSelector.ApiFactory.create(providerId, justAdded);
                    result.setApiFactory(factory != null ? factory : DeepLinkRouter::createFormApi);
                } else {
                    Utils.log("FieldsHacker", "form deep link with no provider id");
                    result.setApiFactory(DeepLinkRouter::createFormApi);
                }
                break;
            case ORDER_CODE:
                // Card-order links skip IdentificationDelegate and take their provider id from the
                // presenter instead of the URI.
                addIdentification = false;
                // The presenter is built on both alias paths because its order id is needed for
                // the provider id, but only the non-alias path adds it as a delegate.
                CardOrderFormPresenter presenter = new CardOrderFormPresenter();
                result.setProviderId(presenter.getOrder());
                analytics.setPrvId(Long.toString(presenter.getOrder()));
                String qvc = uri.getQueryParameter("alias");
                // Only an alias equal to this exact value takes this branch; an absent or
                // different alias gets the full card-order form.
                if ("qvc".equals(qvc)) {
                    result.addDelegate(new QVCPaymentOrderDelegate());
                    result.setApiFactory(DeepLinkRouter::createCardErrorApi);
                } else {
                    result.addDelegate(new CardOrderRecipientDelegate());
                    result.addDelegate(presenter);
                    result.addDelegate(new FieldGroupDelegate());
                    result.setApiFactory(DeepLinkRouter::createCardOrderApi);
                }
                break;
            default:
                // Unmatched URIs, including those with unsupported schemes, keep provider -1 and
                // get only the common delegates below.
                result.setApiFactory(DeepLinkRouter::createDefaultApi);
                break;
        }
        // The common delegates are appended after the branch-specific ones, in this fixed order.
        if (addIdentification) {
            result.addDelegate(new IdentificationDelegate());
        }
        result.addDelegate(new WithdrawalFormDelegate());
        // Every path leaves a non-null id here, at least the -1 default, so unboxing it for this
        // comparison does not fail.
        if (result.getProviderId() != 148841L) {
            result.addDelegate(new ProvidersDetailsDelegate());
        }
        result.addDelegate(new UserRatingPaymentFormDelegate());
        result.addDelegate(new CommissionTermsUpdater());

        // The feature toggle's CommissionRule receives the result as built so far: after the
        // common delegates, but before PaymentLinkDelegate and the limit-warning default.
        AppHolder.getApplication().getFeatureToggle()
                .getFeature(CommissionRule.class)
                .applyFormContext(result);
        result.addDelegate(new PaymentLinkDelegate());
        // The fallback applies only when no branch set a limit-warning api; in this code, only
        // provider 148841 sets one.
        if (result.getLimitWarningApi() == null) {
            result.setLimitWarningApi(new GeneralWarningApi());
        }
        // Attaches the same analytics object that the branches above filled in.
        result.setAnalytics(analytics);
        return result;
    }

    /**
     * The favourite, form and default factories all build a DualElmevikApi for the given account.
     */
    private static ElmevikFullApi createFavoriteApi(Account account) {
        return new DualElmevikApi(account);
    }

    private static ElmevikFullApi createFormApi(Account account) {
        return new DualElmevikApi(account);
    }

    /**
     * Alias card-order links get a FixedAwareFetcher for the account instead of a DualElmevikApi.
     */
    private static ElmevikFullApi createCardErrorApi(Account account) {
        return new FixedAwareFetcher(account);
    }

    /**
     * The account argument is not used; the api comes from a newly built card-order scope bound to
     * the authenticated application.
     */
    private static ElmevikFullApi createCardOrderApi(Account account) {
        return new CardOrderScopeHolder(AuthenticatedApplication.from(AppHolder.getApplication())).bind().getWelraRixApi();
    }

    private static ElmevikFullApi createDefaultApi(Account account) {
        return new DualElmevikApi(account);
    }

    /**
     * Runs the full resolution, including the analytics lookup and delegate construction, just to
     * read the id; returns -1 when the link carries no usable provider.
     */
    public static Long getProviderIdFromUri(Uri uri) {
        return resolveDeepLink(uri).getProviderId();
    }

    /**
     * As a LinkedHashSet it keeps delegates in insertion order and does not add a delegate equal
     * to one already present; both add methods return the set so calls can be chained.
     */
    public static class DelegateSet extends LinkedHashSet<ScreenDelegate> {
        public DelegateSet() {
            super();
        }

        public DelegateSet(Collection<? extends ScreenDelegate> screenDelegates) {
            super(screenDelegates);
        }

        public DelegateSet addAllDelegates(List<ScreenDelegate> screenDelegates) {
            super.addAll(screenDelegates);
            return this;
        }

        public DelegateSet addDelegate(ScreenDelegate screenDelegate) {
            super.add(screenDelegate);
            return this;
        }
    }

    /**
     * A mutable holder filled by resolveDeepLink: apiFactory is set on every path there, while
     * analytics and the limit-warning default are set only near its end.
     */
    public static class DeepLinkResult {
        private DelegateSet delegates = new DelegateSet();
        private PaymentFormAnalytics analytics;
        private ElmevikApiFactory apiFactory;
        private LimitWarningApi limitWarningApi;
        private Long providerId;

        public void addDelegate(ScreenDelegate delegate) {
            this.delegates.addDelegate(delegate);
        }

        public DelegateSet getDelegates() {
            return delegates;
        }

        public PaymentFormAnalytics getAnalytics() {
            return analytics;
        }

        public ElmevikApiFactory getApiFactory() {
            return apiFactory;
        }

        public LimitWarningApi getLimitWarningApi() {
            return limitWarningApi;
        }

        public Long getProviderId() {
            return providerId;
        }

        public void setDelegates(DelegateSet delegates) {
            this.delegates = delegates;
        }

        public void setAnalytics(PaymentFormAnalytics analytics) {
            this.analytics = analytics;
        }

        public void setApiFactory(ElmevikApiFactory apiFactory) {
            this.apiFactory = apiFactory;
        }

        public void setLimitWarningApi(LimitWarningApi limitWarningApi) {
            this.limitWarningApi = limitWarningApi;
        }

        public void setProviderId(Long providerId) {
            this.providerId = providerId;
        }
    }

    /**
     * Resolves as usual, then replaces the delegates of the given delegate's class with the given
     * instance.
     */
    public static class FilteredDeepLinkResolver extends DeepLinkResolver {

        ScreenDelegate delegate;

        public FilteredDeepLinkResolver(ScreenDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public DeepLinkResult resolve(Uri uri) {
            DeepLinkResult result = DeepLinkRouter.resolveDeepLink(uri);
            // The copy is filtered while the original set is walked, so removals never change the
            // collection being iterated.
            DelegateSet filteredDelegateSet = new DelegateSet(result.getDelegates());

            Utils.forEachFiltered(result.getDelegates(),
                    this::isSameDelegateClass,
                    (iterator, d) -> removeDelegate(filteredDelegateSet, iterator, d));
            // Added after the removals, so the given delegate ends up last in the order.
            filteredDelegateSet.add(delegate);
            result.setDelegates(filteredDelegateSet);
            return result;
        }

        private boolean isSameDelegateClass(ScreenDelegate d) {
            // Matches when d's class is the given delegate's class or a superclass of it; for
            // example, with a given delegate of class B extending A, an existing A or B is
            // removed, but an existing subclass of B is kept.
            return d.getClass().isAssignableFrom(delegate.getClass());
        }

        private static void removeDelegate(DelegateSet contains, Iterator i, ScreenDelegate toRemove) {
            // Removes from the copy rather than through the iterator, so the set being walked
            // stays unchanged.
            contains.remove(toRemove);
        }
    }

    /**
     * Returns the result of resolveDeepLink without any filtering.
     */
    public static class SimpleDeepLinkResolver extends DeepLinkResolver {
        @Override
        public DeepLinkResult resolve(Uri uri) {
            return DeepLinkRouter.resolveDeepLink(uri);
        }
    }

    /**
     * Lets callers choose plain or filtered resolution behind a single resolve(Uri) call.
     */
    public static abstract class DeepLinkResolver {
        public abstract DeepLinkResult resolve(Uri uri);
    }
}
