/*
 * Fills the injectable fields of an already built MainPresenter from twenty stored providers.
 * injectMembers first hands the logger, scheduler, account provider and context provider to
 * injectors from other packages, then writes each MainPresenter field through this class's static
 * setters. MainPresenterFactory.get runs the same sequence on a presenter it creates and calls
 * these setters directly, so the two classes must change together. All dependencies are resolved
 * with get() during injection except the stories repository and stories feature, which receive
 * DoubleCheck.lazy wrappers; each InjectedFieldSignature string records the field a setter writes.
 */
package ru.mw.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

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
import dagger.Lazy;
import dagger.MembersInjector;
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
 * Unlike MainPresenterFactory, this class never constructs a presenter; it only works on an
 * instance handed to injectMembers.
 */
@DaggerGenerated
@QualifierMetadata
public final class MainPresenterMembersInjector implements MembersInjector<MainPresenter> {
    /**
     * Providers rather than values are held, so each injectMembers call asks them afresh; whether
     * two presenters share an object is decided by the provider, not here.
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
    private final Provider2<EvamInteractor> promoModalBannerFeature;

    /**
     * Stores the providers without calling any, so building the injector resolves no dependency.
     */
    public MainPresenterMembersInjector(Provider2<Logger2> lifecycle, Provider2<Scheduler> scheduler, Provider2<AccountProvider> mviState, Provider2<ContextProvider> mviInput, Provider2<TopProvidersModel> modelTop, Provider2<ServicesApi> modelFav, Provider2<BillsRepository> modelBalance, Provider2<BillPaymentApi> modelBill, Provider2<PaymentCache> evamModel, Provider2<MainScreenAnalytics> analyticAggregator, Provider2<FeedContract> feedModel, Provider2<CreditStatusModel> creditModel, Provider2<StoriesRepository> storiesModel, Provider2<StoriesFeature> storiesFeature, Provider2<UserRatingViewModelMain> userRatingViewModelMain, Provider2<ValvaTroBannerViewModel> valvaTroBannerViewModel, Provider2<QrScannerHandler> sbpC2bFeature, Provider2<RootInfoSource> sendingRootInfoFeature, Provider2<FeatureManager> featureManager, Provider2<EvamInteractor> promoModalBannerFeature) {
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

    /**
     * Calling this twice on one presenter overwrites every field with newly obtained values and
     * replaces both Lazy wrappers, dropping whatever the earlier wrappers had cached.
     */
    @Override
    public void injectMembers(MainPresenter instance) {
        // Each provider's get() runs as an argument before its setter; if one throws, injection
        // stops there with earlier fields already set and later ones unchanged.
        BasePresenterMembersInjector.injectMLogger(instance, this.lifecycle.get());
        MviInjector.injectScheduler(instance, this.scheduler.get());
        MviPresenterInjector.injectAccountProvider(instance, this.mviState.get());
        MviPresenterInjector.injectContextProvider(instance, this.mviInput.get());
        // From here on the steps are this class's own setters, each a single field write with no
        // null check, so a null from a provider is stored as it is.
        setModelTop(instance, this.modelTop.get());
        setModelFav(instance, this.modelFav.get());
        setModelBalance(instance, this.modelBalance.get());
        setModelBill(instance, this.modelBill.get());
        setEvamModel(instance, this.evamModel.get());
        setAnalyticAggregator(instance, this.analyticAggregator.get());
        setFeedModel(instance, this.feedModel.get());
        setCreditModel(instance, this.creditModel.get());
        // stories dependencies are injected lazily
        setStoriesModel(instance, DoubleCheck.lazy(this.storiesModel::get));
        // As with storiesModel above, the provider goes through DoubleCheck.lazy and get() is not
        // called on it here; only these two fields receive a Lazy instead of an
        // instance.
        setStoriesFeature(instance, DoubleCheck.lazy(this.storiesFeature::get));
        // The remaining providers are resolved eagerly at injection time, as the ones before the
        // stories fields were.
        setUserRatingViewModelMain(instance, this.userRatingViewModelMain.get());
        setValvaTroBannerViewModel(instance, this.valvaTroBannerViewModel.get());
        setSbpC2bFeature(instance, this.sbpC2bFeature.get());
        setSendingRootInfoFeature(instance, this.sendingRootInfoFeature.get());
        setFeatureManager(instance, this.featureManager.get());
        setPromoModalBannerFeature(instance, this.promoModalBannerFeature.get());
    }

    /**
     * Declared to return the MembersInjector interface, so callers of create see only
     * injectMembers; the static setters stay reachable through the class name, which is how
     * MainPresenterFactory uses them.
     */
    public static MembersInjector<MainPresenter> create(Provider2<Logger2> lifecycle, Provider2<Scheduler> scheduler, Provider2<AccountProvider> mviState, Provider2<ContextProvider> mviInput, Provider2<TopProvidersModel> modelTop, Provider2<ServicesApi> modelFav, Provider2<BillsRepository> modelBalance, Provider2<BillPaymentApi> modelBill, Provider2<PaymentCache> evamModel, Provider2<MainScreenAnalytics> analyticAggregator, Provider2<FeedContract> feedModel, Provider2<CreditStatusModel> creditModel, Provider2<StoriesRepository> storiesModel, Provider2<StoriesFeature> storiesFeature, Provider2<UserRatingViewModelMain> userRatingViewModelMain, Provider2<ValvaTroBannerViewModel> valvaTroBannerViewModel, Provider2<QrScannerHandler> sbpC2bFeature, Provider2<RootInfoSource> sendingRootInfoFeature, Provider2<FeatureManager> featureManager, Provider2<EvamInteractor> promoModalBannerFeature) {
        return new MainPresenterMembersInjector(lifecycle, scheduler, mviState, mviInput, modelTop, modelFav, modelBalance, modelBill, evamModel, analyticAggregator, feedModel, creditModel, storiesModel, storiesFeature, userRatingViewModelMain, valvaTroBannerViewModel, sbpC2bFeature, sendingRootInfoFeature, featureManager, promoModalBannerFeature);
    }

    /**
     * The annotation string names the exact field written below; renaming or moving that field in
     * MainPresenter means changing both the string and the assignment.
     */
    @InjectedFieldSignature("ru.mw.main.MainPresenter.analyticAggregator")
    public static void setAnalyticAggregator(MainPresenter instance, MainScreenAnalytics analyticAggregator) {
        // A null instance fails here with NullPointerException, and the same holds for every
        // setter in this class.
        instance.analyticAggregator = analyticAggregator;
    }

    @InjectedFieldSignature("ru.mw.main.MainPresenter.creditModel")
    public static void setCreditModel(MainPresenter instance, CreditStatusModel creditModel) {
        instance.creditModel = creditModel;
    }

    /**
     * The parameter is typed PaymentCache, so the presenter's evamModel field has to be declared
     * with a type that accepts it.
     */
    @InjectedFieldSignature("ru.mw.main.MainPresenter.evamModel")
    public static void setEvamModel(MainPresenter instance, PaymentCache evamModel) {
        instance.evamModel = evamModel;
    }

    /**
     * Stores the FeatureManager obtained at injection time, so the presenter keeps that one object
     * until it is injected again.
     */
    @InjectedFieldSignature("ru.mw.main.MainPresenter.featureManager")
    public static void setFeatureManager(MainPresenter instance, FeatureManager featureManager) {
        instance.featureManager = featureManager;
    }

    @InjectedFieldSignature("ru.mw.main.MainPresenter.feedModel")
    public static void setFeedModel(MainPresenter instance, FeedContract feedModel) {
        instance.feedModel = feedModel;
    }

    @InjectedFieldSignature("ru.mw.main.MainPresenter.valvaTroBannerViewModel")
    public static void setValvaTroBannerViewModel(MainPresenter instance, ValvaTroBannerViewModel valvaTroBannerViewModel) {
        instance.valvaTroBannerViewModel = valvaTroBannerViewModel;
    }

    /**
     * Like every setter here, it is public and static so MainPresenterFactory.get can reuse it
     * without an injector instance.
     */
    @InjectedFieldSignature("ru.mw.main.MainPresenter.modelBalance")
    public static void setModelBalance(MainPresenter instance, BillsRepository modelBalance) {
        instance.modelBalance = modelBalance;
    }

    @InjectedFieldSignature("ru.mw.main.MainPresenter.modelBill")
    public static void setModelBill(MainPresenter instance, BillPaymentApi modelBill) {
        instance.modelBill = modelBill;
    }

    @InjectedFieldSignature("ru.mw.main.MainPresenter.modelFav")
    public static void setModelFav(MainPresenter instance, ServicesApi modelFav) {
        instance.modelFav = modelFav;
    }

    @InjectedFieldSignature("ru.mw.main.MainPresenter.modelTop")
    public static void setModelTop(MainPresenter instance, TopProvidersModel modelTop) {
        instance.modelTop = modelTop;
    }

    /**
     * Receives the EvamInteractor from promoModalBannerFeature, which injectMembers writes as its
     * last step.
     */
    @InjectedFieldSignature("ru.mw.main.MainPresenter.promoModalBannerFeature")
    public static void setPromoModalBannerFeature(MainPresenter instance, EvamInteractor promoModalBannerFeature) {
        instance.promoModalBannerFeature = promoModalBannerFeature;
    }

    @InjectedFieldSignature("ru.mw.main.MainPresenter.sbpC2bFeature")
    public static void setSbpC2bFeature(MainPresenter instance, QrScannerHandler sbpC2bFeature) {
        instance.sbpC2bFeature = sbpC2bFeature;
    }

    /**
     * Stores the RootInfoSource exactly as the provider returned it, with no wrapping.
     */
    @InjectedFieldSignature("ru.mw.main.MainPresenter.sendingRootInfoFeature")
    public static void setSendingRootInfoFeature(MainPresenter instance, RootInfoSource sendingRootInfoFeature) {
        instance.sendingRootInfoFeature = sendingRootInfoFeature;
    }

    /**
     * This field holds a Lazy wrapper instead of the StoriesFeature itself, so code in
     * MainPresenter reaches the dependency through that wrapper.
     */
    @InjectedFieldSignature("ru.mw.main.MainPresenter.storiesFeature")
    public static void setStoriesFeature(MainPresenter instance, Lazy<StoriesFeature> storiesFeature) {
        // Stores the wrapper itself; when it comes from DoubleCheck.lazy, the first get() on it
        // calls the provider and later calls return that same object, so one presenter sees one
        // StoriesFeature.
        instance.storiesFeature = storiesFeature;
    }

    /**
     * Same as storiesFeature: the field holds a Lazy, and changing its declared type in
     * MainPresenter requires changing this setter and both call sites that pass DoubleCheck.lazy.
     */
    @InjectedFieldSignature("ru.mw.main.MainPresenter.storiesModel")
    public static void setStoriesModel(MainPresenter instance, Lazy<StoriesRepository> storiesModel) {
        // With the Lazy passed by injectMembers, the StoriesRepository is not obtained during
        // injection; its provider runs only when the presenter first calls get() on this wrapper.
        instance.storiesModel = storiesModel;
    }

    @InjectedFieldSignature("ru.mw.main.MainPresenter.userRatingViewModelMain")
    public static void setUserRatingViewModelMain(MainPresenter instance, UserRatingViewModelMain userRatingViewModelMain) {
        // Its value comes from a provider resolved eagerly during injection, unlike the two Lazy
        // fields above.
        instance.userRatingViewModelMain = userRatingViewModelMain;
    }
}
