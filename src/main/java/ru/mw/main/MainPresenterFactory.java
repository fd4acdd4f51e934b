/*
 * Builds a MainPresenter with all its dependencies for dependency injection. It holds one
 * Provider2 per dependency, and each get() creates a bare presenter with newMainPresenter and then
 * fills it in a fixed order: the logger, the scheduler and the account and context providers go
 * through injectors of other packages, then the presenter's own fields go through the static
 * setters of MainPresenterMembersInjector. Every provider is called during get() except the two
 * stories ones, which are wrapped by DoubleCheck.lazy so they are consulted only when the
 * presenter first asks for them. The sequence matches MainPresenterMembersInjector.injectMembers
 * step for step.
 */
package ru.mw.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.analytics6.MainScreenAnalytics;
import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;
import app.payments.data.TopProvidersModel;
import app.qrscanner.QrScannerHandler;
import billapi.BillPaymentApi;
import billapi.BillsRepository;
import billapi.PaymentCache;
import billapi.ServicesApi;
import com.valrilix.featuretoggle.FeatureManager;
import io.reactivex.Scheduler;
import jalremex.BasePresenterMembersInjector;
import rootinfo.RootInfoSource;
import ru.mw.common.fortune.wheel.ValvaTroBannerViewModel;
import ru.mw.common.rating.main.viewModel.UserRatingViewModelMain;
import ru.mw.credit.data.CreditStatusModel;
import ru.mw.feed.model.FeedContract;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;
import ru.mw.stories.model.StoriesRepository;
import stories.feature.StoriesFeature;
import ui.EvamInteractor;

/**
 * Scope metadata names ActivityScope, but nothing in this class caches a presenter, so any reuse
 * of one instance within that scope has to happen outside this class.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class MainPresenterFactory implements Factory<MainPresenter> {
    /**
     * The field and parameter names here do not always describe the type they provide, so match
     * each provider to its injection step by its type parameter; this one supplies the logger
     * given to injectMLogger.
     */
    private final Provider2<Logger2> lifecycle;
    private final Provider2<Scheduler> scheduler;
    private final Provider2<AccountProvider> mviState;
    private final Provider2<ContextProvider> mviInput;
    private final Provider2<TopProvidersModel> modelTop;
    private final Provider2<ServicesApi> modelFav;
    private final Provider2<BillsRepository> modelBalance;
    private final Provider2<BillPaymentApi> modelBill;
    private final Provider2<PaymentCache> evamModel;
    private final Provider2<MainScreenAnalytics> analyticAggregator;
    private final Provider2<FeedContract> feedModel;
    private final Provider2<CreditStatusModel> creditModel;
    private final Provider2<StoriesRepository> storiesModel;
    private final Provider2<StoriesFeature> storiesFeature;
    private final Provider2<UserRatingViewModelMain> userRatingViewModelMain;
    private final Provider2<ValvaTroBannerViewModel> valvaTroBannerViewModel;
    private final Provider2<QrScannerHandler> sbpC2bFeature;
    private final Provider2<RootInfoSource> sendingRootInfoFeature;
    private final Provider2<FeatureManager> featureManager;
    /**
     * Adding a dependency means a new field, a new constructor and create() parameter, a new step
     * in get(), and the same changes in MainPresenterMembersInjector.
     */
    private final Provider2<EvamInteractor> promoModalBannerFeature;

    /**
     * Only stores the twenty providers and calls none of them; create() passes its arguments
     * through in this same order.
     */
    public MainPresenterFactory(Provider2<Logger2> lifecycle, Provider2<Scheduler> scheduler, Provider2<AccountProvider> mviState, Provider2<ContextProvider> mviInput, Provider2<TopProvidersModel> modelTop, Provider2<ServicesApi> modelFav, Provider2<BillsRepository> modelBalance, Provider2<BillPaymentApi> modelBill, Provider2<PaymentCache> evamModel, Provider2<MainScreenAnalytics> analyticAggregator, Provider2<FeedContract> feedModel, Provider2<CreditStatusModel> creditModel, Provider2<StoriesRepository> storiesModel, Provider2<StoriesFeature> storiesFeature, Provider2<UserRatingViewModelMain> userRatingViewModelMain, Provider2<ValvaTroBannerViewModel> valvaTroBannerViewModel, Provider2<QrScannerHandler> sbpC2bFeature, Provider2<RootInfoSource> sendingRootInfoFeature, Provider2<FeatureManager> featureManager, Provider2<EvamInteractor> promoModalBannerFeature) {
        this.lifecycle = lifecycle;
        this.scheduler = scheduler;
        this.mviState = mviState;
        this.mviInput = mviInput;
        this.modelTop = modelTop;
        this.modelFav = modelFav;
        this.modelBalance = modelBalance;
        this.modelBill = modelBill;
        this.evamModel = evamModel;
        this.analyticAggregator = analyticAggregator;
        this.feedModel = feedModel;
        this.creditModel = creditModel;
        this.storiesModel = storiesModel;
        this.storiesFeature = storiesFeature;
        this.userRatingViewModelMain = userRatingViewModelMain;
        this.valvaTroBannerViewModel = valvaTroBannerViewModel;
        this.sbpC2bFeature = sbpC2bFeature;
        this.sendingRootInfoFeature = sendingRootInfoFeature;
        this.featureManager = featureManager;
        this.promoModalBannerFeature = promoModalBannerFeature;
    }

    @Override
    public MainPresenter get() {
        // The presenter is built by its no-argument constructor before any injection, so that
        // constructor cannot see any of the values set below.
        MainPresenter presenter = newMainPresenter();
        // Every provider's get() is evaluated before its injection call runs; if one throws, the
        // exception leaves this method and the partly filled presenter is never returned.
        BasePresenterMembersInjector.injectMLogger(presenter, this.lifecycle.get());
        MviInjector.injectScheduler(presenter, this.scheduler.get());
        MviPresenterInjector.injectAccountProvider(presenter, this.mviState.get());
        MviPresenterInjector.injectContextProvider(presenter, this.mviInput.get());
        // MainPresenter's own fields are written through the static setters of
        // MainPresenterMembersInjector, which assign each field directly, so those fields must be
        // accessible from package ru.mw.main.
        MainPresenterMembersInjector.setModelTop(presenter, this.modelTop.get());
        MainPresenterMembersInjector.setModelFav(presenter, this.modelFav.get());
        MainPresenterMembersInjector.setModelBalance(presenter, this.modelBalance.get());
        MainPresenterMembersInjector.setModelBill(presenter, this.modelBill.get());
        MainPresenterMembersInjector.setEvamModel(presenter, this.evamModel.get());
        MainPresenterMembersInjector.setAnalyticAggregator(presenter, this.analyticAggregator.get());
        MainPresenterMembersInjector.setFeedModel(presenter, this.feedModel.get());
        MainPresenterMembersInjector.setCreditModel(presenter, this.creditModel.get());
        // stories dependencies are injected lazily
        MainPresenterMembersInjector.setStoriesModel(presenter, DoubleCheck.lazy(this.storiesModel::get));
        // Like the line above, this passes the provider through DoubleCheck.lazy instead of calling
        // get(). The setter takes a Lazy, so passing a resolved instance here would not
        // compile.
        MainPresenterMembersInjector.setStoriesFeature(presenter, DoubleCheck.lazy(this.storiesFeature::get));
        // From here on dependencies are resolved eagerly again, in the same order that
        // MainPresenterMembersInjector.injectMembers uses.
        MainPresenterMembersInjector.setUserRatingViewModelMain(presenter, this.userRatingViewModelMain.get());
        MainPresenterMembersInjector.setValvaTroBannerViewModel(presenter, this.valvaTroBannerViewModel.get());
        MainPresenterMembersInjector.setSbpC2bFeature(presenter, this.sbpC2bFeature.get());
        MainPresenterMembersInjector.setSendingRootInfoFeature(presenter, this.sendingRootInfoFeature.get());
        MainPresenterMembersInjector.setFeatureManager(presenter, this.featureManager.get());
        MainPresenterMembersInjector.setPromoModalBannerFeature(presenter, this.promoModalBannerFeature.get());
        // A new presenter is returned on every call; the factory keeps no reference to it.
        return presenter;
    }

    /**
     * Static entry point equivalent to the constructor, returning the concrete factory type.
     */
    public static MainPresenterFactory create(Provider2<Logger2> lifecycle, Provider2<Scheduler> scheduler, Provider2<AccountProvider> mviState, Provider2<ContextProvider> mviInput, Provider2<TopProvidersModel> modelTop, Provider2<ServicesApi> modelFav, Provider2<BillsRepository> modelBalance, Provider2<BillPaymentApi> modelBill, Provider2<PaymentCache> evamModel, Provider2<MainScreenAnalytics> analyticAggregator, Provider2<FeedContract> feedModel, Provider2<CreditStatusModel> creditModel, Provider2<StoriesRepository> storiesModel, Provider2<StoriesFeature> storiesFeature, Provider2<UserRatingViewModelMain> userRatingViewModelMain, Provider2<ValvaTroBannerViewModel> valvaTroBannerViewModel, Provider2<QrScannerHandler> sbpC2bFeature, Provider2<RootInfoSource> sendingRootInfoFeature, Provider2<FeatureManager> featureManager, Provider2<EvamInteractor> promoModalBannerFeature) {
        return new MainPresenterFactory(lifecycle, scheduler, mviState, mviInput, modelTop, modelFav, modelBalance, modelBill, evamModel, analyticAggregator, feedModel, creditModel, storiesModel, storiesFeature, userRatingViewModelMain, valvaTroBannerViewModel, sbpC2bFeature, sendingRootInfoFeature, featureManager, promoModalBannerFeature);
    }

    /**
     * Constructs a presenter with no fields injected; anyone using it alone must fill them
     * afterwards, for example through MainPresenterMembersInjector.injectMembers.
     */
    public static MainPresenter newMainPresenter() {
        return new MainPresenter();
    }
}
