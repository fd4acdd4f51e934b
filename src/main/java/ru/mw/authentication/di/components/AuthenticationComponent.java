package ru.mw.authentication.di.components;

import app.account2.AccountStore;
import app.auth3.AccountLoaderFactory;
import app.auth3.ApplicationComponentFactory;
import app.di.splash.SplashRepositoryFactory;
import app.di.splash.SplashScreenComponent;
import app.di.splash.SplashScreenModule;
import app.di2.Provider2;
import com.valrilix.featuretoggle.FeatureManager;
import app.auth.retry.ExpiredTokenNotifier;
import app.deeplink.transform.DeeplinkTransformer;
import app.providers2.ProviderCatalog;
import app.qrscanner.QrScannerHandler;
import app.widget.auth.WidgetCryptoKeysStorage;
import cyvelio.CreditFeatureFactory;
import deeplink.credit.ClaimHandlerMembersInjector;
import deeplink.handling.DeeplinkHandler;
import io.reactivex.Scheduler;
import okhttp3.OkHttpClient;
import qrscan.QrInputHandler;
import ru.mw.AppContext;
import ru.mw.authentication.di.modules.AndroidSchedulerFactory;
import ru.mw.authentication.di.modules.ConfigFactory;
import ru.mw.authentication.di.modules.ContextFactory;
import ru.mw.authentication.di.modules.CredentialsModule;
import ru.mw.authentication.di.modules.CryptoKeysModule;
import ru.mw.authentication.di.modules.DeepLinkModule;
import ru.mw.authentication.di.modules.EmergencyPolicyFactory;
import ru.mw.authentication.di.modules.EmergencyServiceFactory;
import ru.mw.authentication.di.modules.InnerDeepLinkDelegateFactory;
import ru.mw.authentication.di.modules.OuterDeepLinkDelegateFactory;
import ru.mw.authentication.di.modules.SchedulerFactory;
import ru.mw.authentication.di.modules.SessionProviderFactory;
import ru.mw.authentication.di.modules.WidgetComponent;
import ru.mw.authentication.emergency.EmergencyApi;
import ru.mw.authentication.emergency.EmergencyRepository;
import ru.mw.authentication.emergency.EmergencyRepositoryImpl;
import ru.mw.deeplinkhandler.DeepLinkProcessor;
import ru.mw.deeplinkhandler.InnerDeepLinkHandlerActivity;
import ru.mw.deeplinkhandler.InnerDeepLinkHandlerActivityInjector;
import ru.mw.deeplinkhandler.handlers.CommonOAuth2ActivityHandlerInjector;
import ru.mw.deeplinkhandler.handlers.CommonOAuth2Handler;
import ru.mw.deeplinkhandler.handlers.FeatureToggleDeeplinkHandler;
import ru.mw.deeplinkhandler.handlers.GoogleLandingActivityHandlerInjector;
import ru.mw.deeplinkhandler.handlers.GoogleLandingHandler;
import ru.mw.deeplinkhandler.handlers.IdentificationWaysActivityHandlerInjector;
import ru.mw.deeplinkhandler.handlers.SbpDefaultBankHandler;
import ru.mw.deeplinkhandler.handlers.SbpSettingsHandler;
import ru.mw.deeplinkhandler.handlers.promowebdeeplink.PromoUrlDeeplinkHandler;
import ru.mw.deeplinkhandler.handlers.promowebdeeplink.PromoUrlResolver;
import ru.mw.deeplinkhandler.handlers.promowebdeeplink.PromoWebHandlerMembersInjector;
import ru.mw.deleteme.DeleteMeReceiver;
import ru.mw.deleteme.DeleteMeReceiverMembersInjector;
import ru.mw.featurestoggle.di.CacheBindingFactory;
import ru.mw.featurestoggle.di.ClockBindingFactory;
import ru.mw.featurestoggle.di.ConnectivityFactory;
import ru.mw.featurestoggle.di.ExecutorBindingFactory;
import ru.mw.featurestoggle.di.FeatureServicesModule;
import ru.mw.featurestoggle.di.OnlineCatalogForeignFactory;
import ru.mw.featurestoggle.di.PromoWebDeeplinkFactory;
import ru.mw.featurestoggle.di.ProviderBindingFactory;
import ru.mw.featurestoggle.di.ScreenBindingFactory;
import ru.mw.featurestoggle.feature.onlineCatalogForeign.ForeignCatalogRouter;
import ru.mw.gcm.PushHandler;
import ru.mw.gcm.QiwiFirebaseService;
import ru.mw.gcm.QiwiFirebaseServiceMembersInjector;
import ru.mw.generic.QiwiApplication;
import ru.mw.qr.UniversalQrScannerActivity;
import ru.mw.qr.UniversalQrScannerMembersInjector;
import ru.mw.sinaprender.hack.p2p.P2pTransferForm;
import ru.mw.update.InAppUpdateManager;
import ru.mw.update.presenter.InAppUpdatePresenter;
import ru.mw.widget.balance.provider.BalanceWidgetManager;
import support.notification.SupportNotifier;
import app.widget.WidgetCache;
import ru.mw.authentication.di.modules.AccountInfoFactory;
import ru.mw.authentication.di.modules.AppAuthServiceFactory;
import ru.mw.authentication.di.modules.AuthNetworkApiFactory3;
import ru.mw.authentication.di.modules.BalanceProviderFactory;
import ru.mw.authentication.di.modules.BalancesApiFactory;
import ru.mw.authentication.di.modules.NetworkClientFactory;
import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.balancesV2.api.BalancesApi;
import ru.mw.network.NetworkStatus;
import ru.mw.widget.balance.provider.BalanceRepository;
import ru.mw.widget.balance.provider.BalanceWidgetProvider;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import ru.mw.authentication.AccountLoader;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.di.modules.AppModule;
import ru.mw.authentication.di.modules.ApplicationFactory;
import ru.mw.authentication.di.modules.AuthAppModule;
import ru.mw.authentication.di.modules.NetworkModule;
import ru.mw.featurestoggle.di.FeatureToggleDataSourceFactory;
import ru.mw.featurestoggle.di.FeatureToggleModule;
import ru.mw.featurestoggle.di.FeatureToggleProviderFactory;
import ru.mw.featurestoggle.di.LocalFeatureToggleSourceFactory;
import ru.mw.logger.LoggerModule;
import ru.mw.logger.QLoggerFactory;
import ru.mw.qlogger.Logger2;
import ru.mw.qlogger.QLogger;
import ru.mw.splashScreen.view.SplashScreenActivity;
import ru.mw.splashScreen.view.SplashScreenActivity_MembersInjector;
import splash.SplashScreenController;

/**
 * Generated root component for AuthenticationComponent2, written in the style of the generated
 * components of the tree. The root-scoped bindings (application, account store, feature manager,
 * logger) are cached once per component through DoubleCheck; the others ask their factory on each
 * get(). Only AppModule must be passed in; the other modules are created here when not set.
 */
@DaggerGenerated
@SuppressWarnings({"unused", "unchecked"})
public final class AuthenticationComponent {
    private AuthenticationComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppModule appModule;

        private app.auth3.AuthModule authModule;

        private FeatureToggleModule featureToggleModule;

        private LoggerModule loggerModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder authModule(app.auth3.AuthModule authModule) {
            this.authModule = Preconditions.checkNotNull(authModule);
            return this;
        }

        public Builder featureToggleModule(FeatureToggleModule featureToggleModule) {
            this.featureToggleModule = Preconditions.checkNotNull(featureToggleModule);
            return this;
        }

        public Builder loggerModule(LoggerModule loggerModule) {
            this.loggerModule = Preconditions.checkNotNull(loggerModule);
            return this;
        }

        public AuthenticationComponent2 build() {
            // The application module has no default: it carries the application itself.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            if (authModule == null) {
                this.authModule = new app.auth3.AuthModule();
            }
            if (featureToggleModule == null) {
                this.featureToggleModule = new FeatureToggleModule();
            }
            if (loggerModule == null) {
                this.loggerModule = new LoggerModule();
            }
            return new AuthenticationComponent2Impl(appModule, authModule, featureToggleModule, loggerModule);
        }
    }

    private static <T> Provider2<T> provider2(javax.inject.Provider<T> provider) {
        return provider::get;
    }

    // A binding made here (a module method without a factory in the tree, or an injectable
    // constructor), cached once per component.
    private static <T> Provider2<T> scoped(Provider2<T> binding) {
        return provider2(DoubleCheck.provider((javax.inject.Provider<T>) binding::get));
    }

    private static final class AuthenticationComponent2Impl implements AuthenticationComponent2 {
        private final app.auth3.AuthModule authModule;

        private final AuthenticationComponent2Impl self = this;

        private Provider2<AuthenticatedApplication> applicationProvider;

        private Provider2<AccountStore> accountStoreProvider;

        private Provider2<ru.mw.featurestoggle.datasource.RemoteDatasourcePinned> localSourceProvider;

        private Provider2<com.valrilix.featuretoggle.datasource.DebugDataSource> dataSourceProvider;

        private Provider2<QLogger> loggerProvider;

        private Provider2<FeatureManager> featureManagerProvider;

        private Provider2<AccountLoader> accountLoaderProvider;

        private AuthenticationComponent2Impl(AppModule appModule, app.auth3.AuthModule authModule,
                FeatureToggleModule featureToggleModule, LoggerModule loggerModule) {
            this.authModule = authModule;
            initialize(appModule, authModule, featureToggleModule, loggerModule);
        }

        private void initialize(AppModule appModule, app.auth3.AuthModule authModule,
                FeatureToggleModule featureToggleModule, LoggerModule loggerModule) {
            // Root scope: one application, one account store, one logger and one feature manager
            // per component.
            this.applicationProvider = provider2(DoubleCheck.provider(ApplicationFactory.create(appModule)));
            this.accountStoreProvider = provider2(DoubleCheck.provider(
                    ApplicationComponentFactory.create(authModule, applicationProvider)));
            this.localSourceProvider = provider2(DoubleCheck.provider(
                    LocalFeatureToggleSourceFactory.create(featureToggleModule)));
            this.dataSourceProvider = provider2(DoubleCheck.provider(
                    FeatureToggleDataSourceFactory.create(featureToggleModule)));
            this.loggerProvider = provider2(DoubleCheck.provider(
                    QLoggerFactory.create(loggerModule, applicationProvider)));
            this.featureManagerProvider = provider2(DoubleCheck.provider(
                    FeatureToggleProviderFactory.create(featureToggleModule, applicationProvider,
                            localSourceProvider, dataSourceProvider, (Provider2<Logger2>) loggerProvider::get)));
            // Unscoped: a new loader on every request, over the shared store and feature manager.
            this.accountLoaderProvider = provider2(
                    AccountLoaderFactory.create(authModule, accountStoreProvider, featureManagerProvider));
        }

        @Override
        public ApplicationComponent.Builder getAccountFeature() {
            // Every call returns a new builder, so each build() makes a separate graph.
            return new ApplicationComponentBuilder(self);
        }

        @Override
        public QLogger getQLogger() {
            return loggerProvider.get();
        }

        @Override
        public SplashScreenComponent getWsService() {
            return new SplashScreenComponentImpl(self);
        }

        @Override
        public FeatureManager featureManager() {
            return featureManagerProvider.get();
        }

        @Override
        public AccountStore accountStore() {
            return accountStoreProvider.get();
        }

        @Override
        public AccountLoader accountLoader() {
            return accountLoaderProvider.get();
        }

        @Override
        public component.QiwiCaptchaComponent qiwiCaptchaComponent() {
            return new QiwiCaptchaComponentImpl(self);
        }
    }

    /**
     * The wallet's own captcha screen: CaptchaPresenter (PresenterFactory) over the captcha api of
     * qiwiCaptcha.api.CaptchaRepository (through CaptchaRepositoryImpl), the hub's captcha
     * analytics, and AuthAppModule's logger and main-thread scheduler; one presenter per graph.
     */
    private static final class QiwiCaptchaComponentImpl implements component.QiwiCaptchaComponent {
        private final Provider2<ru.mw.qiwiCaptcha.ui.presenter.CaptchaPresenter> presenterProvider;

        private QiwiCaptchaComponentImpl(AuthenticationComponent2Impl root) {
            AuthAppModule authAppModule = new AuthAppModule();
            this.presenterProvider = presenterScoped(ru.mw.qiwiCaptcha.ui.presenter.PresenterFactory.create(
                    () -> new captcha3.CaptchaRepositoryImpl(
                            new ru.mw.qiwiCaptcha.api.CaptchaRepository(root.applicationProvider.get())),
                    () -> new app.captcha.HubCaptchaAnalytics(ru.mw.analytics.modern.Impl.AnalyticsHolder.getTracker()),
                    ru.mw.authentication.di.modules.SettingsFactory.create(authAppModule),
                    AndroidSchedulerFactory.create(authAppModule)));
        }

        @Override
        public ru.mw.qiwiCaptcha.ui.presenter.CaptchaPresenter getPresenter() {
            return presenterProvider.get();
        }
    }

    /**
     * Child graph of the splash screen. Its SplashScreenModule is created here; the controller is
     * cached once per splash component.
     */
    private static final class SplashScreenComponentImpl implements SplashScreenComponent {
        private final AuthenticationComponent2Impl parent;

        private Provider2<SplashScreenController> splashRepositoryProvider;

        private SplashScreenComponentImpl(AuthenticationComponent2Impl parent) {
            this.parent = parent;
            initialize(new SplashScreenModule());
        }

        private void initialize(SplashScreenModule module) {
            this.splashRepositoryProvider = provider2(DoubleCheck.provider(SplashRepositoryFactory.create(module)));
        }

        @Override
        public void injectSplashScreen(SplashScreenActivity splashScreenActivity) {
            SplashScreenActivity_MembersInjector.injectModel(splashScreenActivity, splashRepositoryProvider.get());
        }

        @Override
        public SplashScreenController getSplashRepository() {
            return splashRepositoryProvider.get();
        }

        @Override
        public FeatureManager getFeatureToggle() {
            return parent.featureManagerProvider.get();
        }
    }

    /**
     * Builder of the application-wide graph. Only AuthAppModule and NetworkModule can be passed
     * in; build() creates them when not set.
     */
    private static final class ApplicationComponentBuilder implements ApplicationComponent.Builder {
        private final AuthenticationComponent2Impl parent;

        private AuthAppModule authAppModule;

        private NetworkModule networkModule;

        private ApplicationComponentBuilder(AuthenticationComponent2Impl parent) {
            this.parent = parent;
        }

        @Override
        public ApplicationComponent.Builder authAppModule(AuthAppModule module) {
            this.authAppModule = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public ApplicationComponent.Builder networkModule(NetworkModule module) {
            this.networkModule = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public ApplicationComponent build() {
            if (authAppModule == null) {
                this.authAppModule = new AuthAppModule();
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            return new ApplicationComponentImpl(parent, authAppModule, networkModule);
        }
    }

    /**
     * The application-wide graph (ApplicationComponent, scope Singleton), a child of the root
     * graph: it reads the application, the feature manager, the account store and the debug flag
     * source from the parent. Its singleton bindings are cached once per graph through
     * DoubleCheck, as are the ones the modules mark with app.di2.Scope; the others ask their
     * module on every get(). The modules without arguments are created here; only the bindings
     * that this graph hands out or injects are set up.
     */
    private static final class ApplicationComponentImpl implements ApplicationComponent {
        private final AuthenticationComponent2Impl parent;

        private final ApplicationComponentImpl self = this;

        private final AuthAppModule authAppModule;

        private final NetworkModule networkModule;

        private final chat3.ChatNetworkModule chatNetworkModule = new chat3.ChatNetworkModule();

        private final FeatureServicesModule featureServicesModule = new FeatureServicesModule();

        private final app.di.chat.ChatDependenciesModule chatDependenciesModule = new app.di.chat.ChatDependenciesModule();

        private final CryptoKeysModule cryptoKeysModule = new CryptoKeysModule();

        private final DeepLinkModule deepLinkModule = new DeepLinkModule();

        private final update.UpdateServiceProvider updateServiceProvider = new update.UpdateServiceProvider();

        private final app.push2.CustomPushSoundModule customPushSoundModule = new app.push2.CustomPushSoundModule();

        private final app.datastore.di.DataStoreModule dataStoreModule = new app.datastore.di.DataStoreModule();

        private Provider2<Scheduler> ioSchedulerProvider;

        private Provider2<Scheduler> mainSchedulerProvider;

        private Provider2<ExpiredTokenNotifier> expiredTokenNotifierProvider;

        private Provider2<AppContext> appContextProvider;

        private Provider2<EmergencyApi> emergencyApiProvider;

        private Provider2<EmergencyRepositoryImpl> emergencyRepositoryProvider;

        private Provider2<WidgetCryptoKeysStorage> widgetCryptoKeysStorageProvider;

        private Provider2<InAppUpdateManager> updateManagerProvider;

        private Provider2<DeepLinkProcessor> innerDeepLinkDelegateProvider;

        private Provider2<DeepLinkProcessor> outerDeepLinkDelegateProvider;

        private Provider2<SupportNotifier> supportNotifierProvider;

        private Provider2<OkHttpClient> qChatOkHttpClientProvider;

        private Provider2<PushHandler> pushHandlerProvider;

        private Provider2<BalanceWidgetManager> balanceWidgetManagerProvider;

        private Provider2<ProviderCatalog> providerCatalogProvider;

        private Provider2<ForeignCatalogRouter> foreignCatalogRouterProvider;

        private Provider2<app.commission.terms.CommissionRule> commissionRuleProvider;

        private Provider2<limits.warning.WithdrawalLimitsPolicy> withdrawalLimitsPolicyProvider;

        private Provider2<app.cards.ordering.OrderFlowStrategy> orderFlowStrategyProvider;

        private Provider2<PromoUrlResolver> promoUrlResolverProvider;

        private Provider2<QrScannerHandler> qrScannerHandlerProvider;

        private Provider2<QrInputHandler> qrInputHandlerProvider;

        private Provider2<DeeplinkTransformer> deeplinkTransformerProvider;

        private Provider2<CreditFeatureFactory> creditFeatureFactoryProvider;

        private Provider2<DeeplinkHandler> deeplinkHandlerProvider;

        private Provider2<ru.mw.common.analytics.util.PlatformLogger> platformLoggerProvider;

        private Provider2<app.config.api.WalletConfigApi> walletConfigApiProvider;

        private Provider2<app.cards.datastore.CardDataSource> cardDataSourceProvider;

        private Provider2<app.auth2.Logger2> appLoggerProvider;

        private final di.singleton.IdentAlertModule identAlertModule = new di.singleton.IdentAlertModule();

        private Provider2<di.singleton.IdentAlertApi> identAlertApiProvider;

        private Provider2<zaldara.ComponentHolder> componentHolderProvider;

        private Provider2<ru.mw.authentication.utils.AuthNotifier> authNotifierProvider;

        private Provider2<android.content.res.Resources> resourcesProvider;

        private final ru.mw.featurestoggle.feature.errorResolverMod.ErrorResolverProvider errorResolverProvider =
                new ru.mw.featurestoggle.feature.errorResolverMod.ErrorResolverProvider();

        private Provider2<app.auth2.ContextProvider> contextProviderProvider;

        private Provider2<ui.EvamInteractor> evamInteractorProvider;

        private Provider2<ru.mw.featurestoggle.feature.errorResolverMod.ErrorResolverMod> errorResolverModProvider;

        private ApplicationComponentImpl(AuthenticationComponent2Impl parent, AuthAppModule authAppModule,
                NetworkModule networkModule) {
            this.parent = parent;
            this.authAppModule = authAppModule;
            this.networkModule = networkModule;
            initialize();
        }

        private void initialize() {
            this.ioSchedulerProvider = provider2(DoubleCheck.provider(SchedulerFactory.create(authAppModule)));
            this.mainSchedulerProvider = provider2(DoubleCheck.provider(AndroidSchedulerFactory.create(authAppModule)));
            this.expiredTokenNotifierProvider = provider2(DoubleCheck.provider(ConfigFactory.create(authAppModule)));
            this.appContextProvider = provider2(DoubleCheck.provider(ContextFactory.create(authAppModule)));
            this.emergencyApiProvider = provider2(DoubleCheck.provider(EmergencyServiceFactory.create(networkModule)));
            this.emergencyRepositoryProvider = provider2(DoubleCheck.provider(
                    EmergencyPolicyFactory.create(networkModule, emergencyApiProvider)));
            this.widgetCryptoKeysStorageProvider = provider2(DoubleCheck.provider(
                    SessionProviderFactory.create(cryptoKeysModule, parent.applicationProvider)));
            this.updateManagerProvider = scoped(() -> Preconditions.checkNotNullFromProvides(
                    updateServiceProvider.provideUpdateService(parent.featureManagerProvider.get())));
            this.innerDeepLinkDelegateProvider = provider2(DoubleCheck.provider(
                    InnerDeepLinkDelegateFactory.create(deepLinkModule)));
            this.outerDeepLinkDelegateProvider = provider2(DoubleCheck.provider(
                    OuterDeepLinkDelegateFactory.create(deepLinkModule, updateManagerProvider::get)));
            this.supportNotifierProvider = scoped(() -> Preconditions.checkNotNullFromProvides(
                    chatNetworkModule.provideChatServiceHelper()));
            // Unscoped: a new client on every request.
            this.qChatOkHttpClientProvider = () -> Preconditions.checkNotNullFromProvides(
                    chatNetworkModule.provideChatOkHttpClient(expiredTokenNotifierProvider.get()));
            this.pushHandlerProvider = scoped(() -> Preconditions.checkNotNullFromProvides(
                    customPushSoundModule.providePushSound()));
            // The manager's own constructor is the binding (scope app.di2.Scope).
            this.balanceWidgetManagerProvider = scoped(() -> new BalanceWidgetManager(parent.applicationProvider.get()));
            // IdentAlertModule's singletons, which the boost status repository reads.
            this.identAlertApiProvider = provider2(DoubleCheck.provider(di.singleton.SharedServiceFactory.create(identAlertModule)));
            this.componentHolderProvider = provider2(DoubleCheck.provider(
                    di.singleton.SharedRepositoryFactory.create(identAlertModule)));
            this.providerCatalogProvider = provider2(DoubleCheck.provider(
                    CacheBindingFactory.create(featureServicesModule, parent.featureManagerProvider)));
            this.foreignCatalogRouterProvider = provider2(DoubleCheck.provider(
                    OnlineCatalogForeignFactory.create(featureServicesModule, parent.featureManagerProvider)));
            this.promoUrlResolverProvider = provider2(DoubleCheck.provider(
                    PromoWebDeeplinkFactory.create(featureServicesModule, parent.featureManagerProvider)));
            this.qrScannerHandlerProvider = provider2(DoubleCheck.provider(
                    ClockBindingFactory.create(featureServicesModule, parent.featureManagerProvider)));
            this.qrInputHandlerProvider = provider2(DoubleCheck.provider(
                    ScreenBindingFactory.create(featureServicesModule, parent.featureManagerProvider)));
            this.deeplinkTransformerProvider = provider2(DoubleCheck.provider(
                    ConnectivityFactory.create(featureServicesModule, parent.featureManagerProvider)));
            this.creditFeatureFactoryProvider = provider2(DoubleCheck.provider(
                    ExecutorBindingFactory.create(featureServicesModule, parent.featureManagerProvider)));
            // Unscoped in FeatureServicesModule.
            this.deeplinkHandlerProvider = provider2(
                    ProviderBindingFactory.create(featureServicesModule, parent.featureManagerProvider));
            // FeatureServicesModule's singletons that the payment graphs read.
            this.commissionRuleProvider = provider2(DoubleCheck.provider(
                    ru.mw.featurestoggle.di.TogglePolicyFactory.create(featureServicesModule, parent.featureManagerProvider)));
            this.withdrawalLimitsPolicyProvider = provider2(DoubleCheck.provider(
                    ru.mw.featurestoggle.di.ResourceBindingFactory.create(featureServicesModule, parent.featureManagerProvider)));
            this.orderFlowStrategyProvider = provider2(DoubleCheck.provider(
                    ru.mw.featurestoggle.di.ServiceBindingFactory.create(featureServicesModule, parent.featureManagerProvider)));
            // Singletons that the account graph reads.
            this.platformLoggerProvider = provider2(DoubleCheck.provider(
                    ru.mw.authentication.di.modules.PlatformLoggerFactory.create(authAppModule)));
            this.walletConfigApiProvider = provider2(DoubleCheck.provider(
                    ru.mw.authentication.di.modules.SecurityStoreFactory.create(networkModule)));
            this.cardDataSourceProvider = provider2(DoubleCheck.provider(
                    app.datastore.di.AuthenticatedApplicationFactory.create(dataStoreModule, parent.applicationProvider::get)));
            // Singletons that the sign-in graph's presenters read.
            this.appLoggerProvider = provider2(DoubleCheck.provider(
                    ru.mw.authentication.di.modules.SettingsFactory.create(authAppModule)));
            // Unscoped in AuthAppModule.
            this.authNotifierProvider = provider2(
                    ru.mw.authentication.di.modules.AuthUtilsFactory.create(authAppModule));
            this.resourcesProvider = provider2(DoubleCheck.provider(
                    ru.mw.authentication.di.modules.ResourcesFactory.create(authAppModule, parent.applicationProvider)));
            // Singletons that the main screen's graph reads.
            this.contextProviderProvider = provider2(DoubleCheck.provider(
                    ru.mw.authentication.di.modules.ProfileAdapterFactory.create(authAppModule, parent.applicationProvider::get)));
            this.evamInteractorProvider = provider2(DoubleCheck.provider(
                    ru.mw.featurestoggle.di.RouterBindingFactory.create(featureServicesModule, parent.featureManagerProvider)));
            this.errorResolverModProvider = provider2(DoubleCheck.provider(
                    ru.mw.featurestoggle.feature.errorResolverMod.ErrorResolverFactory.create(errorResolverProvider,
                            parent.featureManagerProvider)));
        }

        // Types without injected members: the generated members injection does nothing for them.

        @Override
        public void inject(SbpSettingsHandler handler) {
        }

        @Override
        public void inject(deeplink.credit.SignContractDeeplinkHandler signContractDeeplinkHandler) {
        }

        @Override
        public void inject(garvelor.BonusShowcaseLinkHandler bonusShowcaseLinkHandler) {
        }

        @Override
        public void inject(QiwiApplication qiwiApplication) {
        }

        @Override
        public void inject(dranetix.BorrowMoneyDeepLinkHandler borrowMoneyDeepLinkHandler) {
        }

        @Override
        public void inject(deeplink.credit.LoanInfoDeeplinkHandler loanInfoDeeplinkHandler) {
        }

        @Override
        public void inject(sbpme2me.SbpMe2meReplenishmentDeepLink deepLinkProcessor) {
        }

        @Override
        public void inject(AuthenticatedApplication authenticatedApplication) {
        }

        @Override
        public void inject(P2pTransferForm form) {
        }

        @Override
        public void inject(SbpDefaultBankHandler sbpDefaultBankHandler) {
        }

        @Override
        public void inject(sbpme2me.SbpMe2meOutgoingDeepLink sbpMe2meOutgoingDeepLink) {
        }

        // Types with injected members.

        @Override
        public void inject(GoogleLandingHandler handler) {
            // No module of the tree binds GoogleDeeplinkHandler; like the other deep link
            // resolvers of FeatureServicesModule it is the feature that the feature manager holds.
            GoogleLandingActivityHandlerInjector.injectGoogleBindingResolver(handler,
                    parent.featureManagerProvider.get().getFeature(app.deeplink3.DeepLinkHandler.class));
        }

        @Override
        public void inject(ru.mw.oauth2_0.google.view.GoogleLandingActivity activity) {
            // No injected members: the screen's graph is its fragment's.
        }

        @Override
        public void inject(ru.mw.oauth2_0.common.view.CommonOAuth2Activity activity) {
            // No injected members: the screen's graph is its fragment's.
        }

        @Override
        public void inject(InnerDeepLinkHandlerActivity activity) {
            InnerDeepLinkHandlerActivityInjector.injectInnerDeepLinkDelegate(activity, innerDeepLinkDelegateProvider.get());
        }

        @Override
        public void inject(app.deeplink.CatalogDeepLinkHandler catalogDeepLinkHandler) {
            catalogDeepLinkHandler.onlineCatalogForeignFeature = foreignCatalogRouterProvider.get();
        }

        @Override
        public void inject(PromoUrlDeeplinkHandler promoUrlDeeplinkHandler) {
            PromoWebHandlerMembersInjector.injectPromoUrlResolver(promoUrlDeeplinkHandler,
                    DoubleCheck.lazy((javax.inject.Provider<PromoUrlResolver>) promoUrlResolverProvider::get));
        }

        @Override
        public void inject(FeatureToggleDeeplinkHandler featureToggleDeeplinkHandler) {
            IdentificationWaysActivityHandlerInjector.injectFeatureManager(featureToggleDeeplinkHandler,
                    parent.featureManagerProvider.get());
        }

        @Override
        public void inject(DeleteMeReceiver receiver) {
            DeleteMeReceiverMembersInjector.injectDebugDataSource(receiver, parent.dataSourceProvider.get());
            DeleteMeReceiverMembersInjector.injectFeatureManager(receiver, parent.featureManagerProvider.get());
        }

        @Override
        public void inject(CommonOAuth2Handler commonOAuth2Handler) {
            CommonOAuth2ActivityHandlerInjector.injectCommonBindingResolver(commonOAuth2Handler, deeplinkHandlerProvider.get());
        }

        @Override
        public void inject(QiwiFirebaseService firebaseService) {
            QiwiFirebaseServiceMembersInjector.injectPushProcessor(firebaseService, pushHandlerProvider.get());
        }

        @Override
        public void inject(app.sbp.deeplink.SbpC2BRedirectDeepLinkHandler sbpC2CRedirectDeepLinkHandler) {
            sbpC2CRedirectDeepLinkHandler.featureManager = parent.featureManagerProvider.get();
        }

        @Override
        public void inject(app.deeplink.ForeignCatalogDeepLinkHandler foreignCatalogDeepLinkHandler) {
            foreignCatalogDeepLinkHandler.onlineCatalogForeignFeature = foreignCatalogRouterProvider.get();
        }

        @Override
        public void inject(app.deeplink2.UserFenraRelHandler userFenraRelHandler) {
            userFenraRelHandler.userRatingFormConfig = deeplinkTransformerProvider.get();
        }

        @Override
        public void inject(ru.mw.tariffs.withdrawal.view.WithdrawalDeepLinkHandler withdrawalDeepLinkHandler) {
            withdrawalDeepLinkHandler.featureManager = parent.featureManagerProvider.get();
        }

        @Override
        public void inject(app.valvatro.ValvaTroDeeplinkHandler valvaTroDeeplinkHandler) {
            valvaTroDeeplinkHandler.featureManager = parent.featureManagerProvider.get();
        }

        @Override
        public void inject(UniversalQrScannerActivity activity) {
            UniversalQrScannerMembersInjector.injectSbpC2bFeature(activity, qrScannerHandlerProvider.get());
            UniversalQrScannerMembersInjector.injectMultiQrFeature(activity, qrInputHandlerProvider.get());
        }

        @Override
        public void inject(deeplink.credit.ClaimDeeplinkHandler deeplinkHandler) {
            ClaimHandlerMembersInjector.injectCreditConfig(deeplinkHandler, creditFeatureFactoryProvider.get());
        }

        // Accessors.

        @Override
        public update.UpdateScreen updateScreen() {
            return new UpdateScreenImpl(self);
        }

        @Override
        public search.di.SearchComponent getSearchComponent() {
            return new SearchPresenterComponentImpl(self);
        }

        // The sign-in graph (PinAuthComponentImpl) and the account graph (AccountComponentBuilder)
        // are below.
        @Override
        public PinAuthComponent subcomponent(CredentialsModule module) {
            return new PinAuthComponentImpl(self, Preconditions.checkNotNull(module));
        }

        @Override
        public EmergencyRepository emergencyRepository() {
            return emergencyRepositoryProvider.get();
        }

        @Override
        public WidgetCryptoKeysStorage widgetCryptoKeysStorage() {
            return widgetCryptoKeysStorageProvider.get();
        }

        @Override
        public AccountComponent.Builder accountBuilder() {
            return new AccountComponentBuilder(self);
        }

        @Override
        public ExpiredTokenNotifier expiredTokenNotifier() {
            return expiredTokenNotifierProvider.get();
        }

        @Override
        public ru.mw.chat.ChatDependencies getChatDependencies() {
            // Unscoped in ChatDependenciesModule: no factory in the tree.
            return Preconditions.checkNotNullFromProvides(chatDependenciesModule.provideChatDependencies());
        }

        @Override
        public BalanceWidgetComponent balanceWidgetComponent() {
            return new BalanceWidgetComponentImpl(self, new WidgetComponent());
        }

        @Override
        public FeatureManager featureToggleManager() {
            return parent.featureManagerProvider.get();
        }

        @Override
        public AccountStore accountStore() {
            return parent.accountStoreProvider.get();
        }

        @Override
        public DeepLinkProcessor deepLinkHandler() {
            return outerDeepLinkDelegateProvider.get();
        }

        @Override
        public InAppUpdateManager updateManager() {
            return updateManagerProvider.get();
        }

        @Override
        public Scheduler ioScheduler() {
            return ioSchedulerProvider.get();
        }

        @Override
        public SupportNotifier supportNotifier() {
            return supportNotifierProvider.get();
        }

        @Override
        public BalanceWidgetManager balanceProvider() {
            return balanceWidgetManagerProvider.get();
        }

        @Override
        public OkHttpClient qChatOkHttpClient() {
            return qChatOkHttpClientProvider.get();
        }

        @Override
        public AppContext appContext() {
            return appContextProvider.get();
        }

        @Override
        public Scheduler mainScheduler() {
            return mainSchedulerProvider.get();
        }

        @Override
        public PushHandler pushHandler() {
            return pushHandlerProvider.get();
        }

        @Override
        public ProviderCatalog providerCatalog() {
            return providerCatalogProvider.get();
        }
    }

    /**
     * Builder of the account graph (AccountComponent, scope AccountScope). AccountScopeHolder
     * calls build() without setting any module, so build() creates each module that is not set.
     */
    private static final class AccountComponentBuilder implements AccountComponent.Builder {
        private final ApplicationComponentImpl parent;

        private app.di.limits.AccountModule accountModule;

        private ru.mw.cards.list.di.NetworkModule cardsListModule;

        private app.alvanor.ReplenishmentModule replenishmentModule;

        private app.withdrawal.WithdrawalPackageModule withdrawalPackageModule;

        private ru.mw.authentication.di.modules.AuthModule authModule;

        private ru.mw.identification.di.IdentificationModelModule2 identificationModelModule2;

        private identification.di.IdentificationModule identificationModule;

        private app.di.account3.LandeNexHolder landeNexHolder;

        private app.profile.di.ProfileModule profileModule;

        private AccountComponentBuilder(ApplicationComponentImpl parent) {
            this.parent = parent;
        }

        @Override
        public AccountComponent.Builder withAccount(app.di.limits.AccountModule module) {
            this.accountModule = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public AccountComponent.Builder withCardsList(ru.mw.cards.list.di.NetworkModule module) {
            this.cardsListModule = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public AccountComponent.Builder withReplenishment(app.alvanor.ReplenishmentModule module) {
            this.replenishmentModule = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public AccountComponent.Builder withWithdrawalPackage(app.withdrawal.WithdrawalPackageModule module) {
            this.withdrawalPackageModule = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public AccountComponent.Builder withAuthModule(ru.mw.authentication.di.modules.AuthModule module) {
            this.authModule = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public AccountComponent.Builder withIdentification(ru.mw.identification.di.IdentificationModelModule2 module) {
            this.identificationModelModule2 = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public AccountComponent.Builder withIdentificationModule(identification.di.IdentificationModule module) {
            this.identificationModule = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public AccountComponent.Builder withLandeNex(app.di.account3.LandeNexHolder module) {
            this.landeNexHolder = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public AccountComponent.Builder withProfile(app.profile.di.ProfileModule module) {
            this.profileModule = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public AccountComponent build() {
            if (accountModule == null) {
                this.accountModule = new app.di.limits.AccountModule();
            }
            if (cardsListModule == null) {
                this.cardsListModule = new ru.mw.cards.list.di.NetworkModule();
            }
            if (replenishmentModule == null) {
                this.replenishmentModule = new app.alvanor.ReplenishmentModule();
            }
            if (withdrawalPackageModule == null) {
                this.withdrawalPackageModule = new app.withdrawal.WithdrawalPackageModule();
            }
            if (authModule == null) {
                this.authModule = new ru.mw.authentication.di.modules.AuthModule();
            }
            if (identificationModelModule2 == null) {
                this.identificationModelModule2 = new ru.mw.identification.di.IdentificationModelModule2();
            }
            if (identificationModule == null) {
                this.identificationModule = new identification.di.IdentificationModule();
            }
            if (landeNexHolder == null) {
                this.landeNexHolder = new app.di.account3.LandeNexHolder();
            }
            if (profileModule == null) {
                this.profileModule = new app.profile.di.ProfileModule();
            }
            return new AccountComponentImpl(parent, accountModule, cardsListModule, replenishmentModule,
                    withdrawalPackageModule, authModule, identificationModelModule2, identificationModule,
                    landeNexHolder, profileModule);
        }
    }

    /**
     * The account graph (AccountComponent, scope AccountScope), a child of the application graph:
     * it reads the application, the logger, the feature manager, the expired-token notifier, the
     * balance widget manager and the singletons of the network module from the graphs above it.
     * Every binding of the tree's factories here is marked AccountScope, so each is cached once
     * per account graph through DoubleCheck; AccountScopeHolder builds a new graph for each
     * account. The modules without arguments are created here.
     */
    private static final class AccountComponentImpl implements AccountComponent {
        private final ApplicationComponentImpl parent;

        private final AccountComponentImpl self = this;

        private final app.di.limits.AccountModule accountModule;

        private final app.profile.di.ProfileModule profileModule;

        private final app.withdrawal.WithdrawalPackageModule withdrawalPackageModule;

        private final ru.mw.authentication.di.modules.RepositoryModule repositoryModule =
                new ru.mw.authentication.di.modules.RepositoryModule();

        private final app.di.cards.PriorityModule priorityModule = new app.di.cards.PriorityModule();

        private final ru.mw.authentication.di.modules.AuthModule authModule;

        private final ru.mw.cards.list.di.NetworkModule cardsListModule;

        private final ru.mw.identification.di.IdentificationModelModule2 identificationModelModule2;

        private final identification.di.IdentificationModule identificationModule;

        private final ru.mw.analytics.di.module.AnalyticsModule analyticsModule = new ru.mw.analytics.di.module.AnalyticsModule();

        private final app.balances.BalancesModule balancesModule = new app.balances.BalancesModule();

        private final app.di.account.FeedModule feedModule = new app.di.account.FeedModule();

        private final ru.mw.bill.di.BillModule billModule = new ru.mw.bill.di.BillModule();

        private final ru.mw.identification.downgradestatus.di.DowngradeStatusModule downgradeStatusModule =
                new ru.mw.identification.downgradestatus.di.DowngradeStatusModule();

        private final ru.mw.credit.sign.di.SignNetworkModule signNetworkModule = new ru.mw.credit.sign.di.SignNetworkModule();

        private final ru.mw.credit.cession.di.CessionNetworkModule cessionNetworkModule =
                new ru.mw.credit.cession.di.CessionNetworkModule();

        private final app.credit.di2.CreditModule creditModule = new app.credit.di2.CreditModule();

        private final app.di.fortune.ValvaTroModule valvaTroModule = new app.di.fortune.ValvaTroModule();

        private final app.di.providers.ValvaTroModule valvaTroFeatureModule = new app.di.providers.ValvaTroModule();

        private final app.di.account2.ProvidersModule providersModule = new app.di.account2.ProvidersModule();

        private final app.cards.di.LandaZaModule landaZaModule = new app.cards.di.LandaZaModule();

        private final ru.mw.credit.loanInfo.di.LoanInfoNetworkModule loanInfoNetworkModule =
                new ru.mw.credit.loanInfo.di.LoanInfoNetworkModule();

        private final app.rating.RatingDetailModule ratingDetailModule = new app.rating.RatingDetailModule();

        private final app.di.providers.StoriesModule storiesModule = new app.di.providers.StoriesModule();

        private final account.di.LimitsModule limitsModule = new account.di.LimitsModule();

        private final providers.ProvidersModule providersHolderModule = new providers.ProvidersModule();

        private final ru.mw.identification.di.IdentificationApiModule identificationApiModule =
                new ru.mw.identification.di.IdentificationApiModule();

        private Provider2<QLogger> logger2Provider;

        private Provider2<AuthSession> authSessionProvider;

        private Provider2<ru.mw.common.analytics.wallet.KNWalletAnalytics> walletAnalyticsProvider;

        private Provider2<ru.mw.common.credit.claim.screen.claim_common.ClaimTitled> claimTitledProvider;

        private Provider2<BalancesApi> balancesApiProvider;

        private Provider2<ru.mw.balancesV2.storage.BalancesPresenter> balanceStorageProvider;

        private Provider2<feed.FeedApi> feedApiProvider;

        private Provider2<ru.mw.feed.model.FeedContract> feedStoreProvider;

        private Provider2<app.bills.BillApi> billApiProvider;

        private Provider2<app.bills.BillInfoApi> billInfoApiProvider;

        private Provider2<ru.mw.bill.service.BillsActor> billServiceProvider;

        private Provider2<ru.mw.cards.list.api.CardsApi> cardsApiProvider;

        private Provider2<ru.mw.cards.list.model.CardListInteractor> cardListInteractorProvider;

        private Provider2<ru.mw.common.identification.downgradestatus.api.DowngradeStatusApi> downgradeStatusApiProvider;

        private Provider2<ru.mw.identification.downgradestatus.di.DowngradeStatusDependencies> downgradeStatusDependenciesProvider;

        private Provider2<ru.mw.common.credit.cession.api.CessionStaticApi> cessionStaticApiProvider;

        private Provider2<ru.mw.common.credit.cession.api.CessionInfoService> cessionInfoServiceProvider;

        private Provider2<ru.mw.common.credit.cession.logic.CessionInfoRepository> cessionInfoRepositoryProvider;

        private Provider2<ru.mw.credit.cession.di.CessionDependencies> cessionDependenciesProvider;

        private Provider2<ru.mw.common.credit.claim.api.ClaimApi> claimApiProvider;

        private Provider2<ru.mw.common.api.DownloadFileApi> downloadFileApiProvider;

        private Provider2<ru.mw.common.credit.claim.api.ClaimStaticApi> claimStaticApiProvider;

        private Provider2<ru.mw.common.utils.PdfSaver> pdfSaverProvider;

        private Provider2<ru.mw.common.credit.status.data.CreditStatusApi> creditStatusApiProvider;

        private Provider2<ru.mw.common.credit.status.data.CreditStatusRepository> creditStatusRepositoryProvider;

        private Provider2<ru.mw.credit.claim.di.ClaimDependencies> claimDependenciesProvider;

        private Provider2<ru.mw.common.fortune.api.ValvaTroContentApi> valvaTroContentApiProvider;

        private Provider2<ru.mw.common.fortune.api.ValvaTroApi> valvaTroApiProvider;

        private Provider2<fortune.ValvaTroProvider> valvaTroFeatureProvider;

        private Provider2<ru.mw.common.fortune.repository.ValvaTroRepository> valvaTroRepositoryProvider;

        private Provider2<ru.mw.fortune.wheel.valvaTro.di.ValvaTroDependencies> valvaTroDependenciesProvider;

        private Provider2<ru.mw.common.online_catalog.api.CatalogApi> catalogApiProvider;

        private Provider2<ru.mw.di.ProviderDependencies> providerDependenciesProvider;

        private Provider2<ru.mw.common.credit.sign.api.SignContractApi> signContractApiProvider;

        private Provider2<flags2.CreditWishedConditionFlagKey> creditWishedConditionProvider;

        private Provider2<ru.mw.credit.sign.di.SignDependencies> signDependenciesProvider;

        private Provider2<ru.mw.common.cards.api.CardTokenizationApi> cardTokenizationApiProvider;

        private Provider2<ru.mw.landaza.model.LandaZaModel> landaZaModelProvider;

        private Provider2<market.MarketConstProvider> marketConstProvider;

        private Provider2<ru.mw.landaza.di.LandaZaDependencies> landaZaDependenciesProvider;

        private Provider2<ru.mw.common.rating.userRatingClaim.common.UserRatingClaimApi> userRatingClaimApiProvider;

        private Provider2<ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStaticApi> userRatingClaimStaticApiProvider;

        private Provider2<ru.mw.common.rating.detail.api.RatingDetailApi> ratingDetailApiProvider;

        private Provider2<ru.mw.common.rating.detail.api.RatingDetailStaticApi> ratingDetailStaticApiProvider;

        private Provider2<ru.mw.user.rating.di.UserRatingDependencies> userRatingDependenciesProvider;

        private Provider2<ru.mw.stories.model.StoriesRepository> storiesRepositoryProvider;

        private Provider2<profile.model.ProfileRepository> profileRepositoryProvider;

        private Provider2<app.profile.ProfileApi> profileApiProvider;

        private Provider2<io.reactivex.Observable<ru.mw.repositories.api.TariffsApi.TariffsCost>> tariffsCostProvider;

        private Provider2<app.priority.PriorityRepository> priorityRepositoryProvider;

        private Provider2<ru.mw.tariffs.withdrawal.model.WithdrawalPackageModel> withdrawalPackageModelProvider;

        private Provider2<ru.mw.identification.api.status.IdentificationApi> identificationApiProvider;

        private Provider2<ru.mw.common.identification.common.api.CommonIdentificationApi> commonIdentificationApiProvider;

        private Provider2<ru.mw.identification.model.IdentificationRepository> identificationRepositoryProvider;

        private Provider2<ru.mw.credit.info.di.LoanInfoDependencies> loanInfoDependenciesProvider;

        private Provider2<ru.mw.common.limits.api.LimitsDescriptionApi> limitsDescriptionApiProvider;

        private Provider2<ru.mw.common.limits.api.CommonLimitsApi> commonLimitsApiProvider;

        private Provider2<app.limits.repository.LimitsRepository> limitsRepositoryProvider;

        private Provider2<ru.mw.limits.configuration.limitsConfiguration.di.LimitConfigurationDependencies> limitsDependenciesProvider;

        private Provider2<ru.mw.pelnelin.storage.PaymentStorage> paymentStorageProvider;

        private Provider2<limits.LimitsModel> limitsModelProvider;

        private Provider2<notifications.NotificationsInteractor> notificationsInteractorProvider;

        private Provider2<profile.ProfileStorage> profileStorageProvider;


        private final app.di.providers.ProvidersModule2 providersModule2 = new app.di.providers.ProvidersModule2();

        private final app.di.providers.UserRatingModule userRatingModule = new app.di.providers.UserRatingModule();

        private final ru.mw.repositories.favourites.di.FavouritesModule favouritesModule =
                new ru.mw.repositories.favourites.di.FavouritesModule();

        private Provider2<stories.feature.StoriesFeature> storiesFeatureProvider;

        private Provider2<banners.BannersApi> bannersApiProvider;

        private Provider2<app.auth2.AccountProvider> accountProviderProvider;

        private Provider2<ru.mw.premium.PremiumPackageModel> premiumPackageModelProvider;

        private Provider2<ru.mw.insurance.api.InsuranceApi> insuranceApiProvider;

        private Provider2<ru.mw.insurance.InsuranceStorage> insuranceStorageProvider;

        private Provider2<billapi.PaymentCache> paymentCacheProvider;

        private Provider2<billapi.FavouritesApi> favouritesApiProvider;

        private Provider2<ru.mw.repositories.favourites.FavouritesRepositories.RepositoryFactory> favouritesStoreProvider;

        private Provider2<ru.mw.credit.data.CreditStatusModel> creditStatusModelProvider;

        private Provider2<rating.RatingRepository> ratingRepositoryProvider;

        private Provider2<ru.mw.common.rating.main.RatingHandler> ratingHandlerProvider;

        private Provider2<ru.mw.common.rating.main.viewModel.UserRatingViewModelMain> userRatingViewModelMainProvider;

        private Provider2<ru.mw.common.fortune.analytics.ValvaTroAnalytics> valvaTroAnalyticsProvider;

        private Provider2<ru.mw.common.fortune.wheel.ValvaTroBannerViewModel> valvaTroBannerViewModelProvider;

        private Provider2<app.phoneconfirm.PhoneVerificationApi> phoneVerificationApiProvider;

        private Provider2<rootcheck.RootCheckRepository> rootCheckRepositoryProvider;

        private Provider2<banners.DeviceRootAccessApi> deviceRootAccessApiProvider;

        private Provider2<ru.mw.common.sbp.c2bGetPayment.viewModel.Udid> udidProvider;

        private Provider2<rootinfo.RootInfoSource> rootInfoSourceProvider;

        private Provider2<identification.api.IdentificationApi2> identificationApi2Provider;

        // IdentificationModule's id-request api and list model, held once per account graph
        // (AccountScope): the model as IdentificationPresenter and as StatefulPresenter.
        private Provider2<ru.mw.identification.idrequest.model.IdRequestApi> idRequestApiProvider;

        private Provider2<app.identification2.IdentificationPresenter> identificationCheckProvider;

        private Provider2<app.identification2.StatefulPresenter> identificationFlowProvider;

        private final chat3.QiwiChatModule qiwiChatModule = new chat3.QiwiChatModule();

        private Provider2<ru.mw.chat.auth.ChatAuthenticator> chatAuthenticatorProvider;

        private Provider2<dismiss.DismissComponent> dismissComponentProvider;

        private Provider2<ru.mw.vasSubscription.model.webMasterPackage.WebMasterPackageModel> webMasterPackageProvider;

        private final app.pelnelin.di.PelneLinPaymentModule pelneLinPaymentModule = new app.pelnelin.di.PelneLinPaymentModule();

        private Provider2<payments.PaymentRepository> paymentRepositoryProvider;

        private final ru.mw.authentication.di.modules.NetworkServiceModule networkServiceModule =
                new ru.mw.authentication.di.modules.NetworkServiceModule();

        private final ru.mw.bonusShowcase.di.BonusShowcaseApiModule bonusShowcaseApiModule =
                new ru.mw.bonusShowcase.di.BonusShowcaseApiModule();

        private Provider2<ru.mw.authentication.network.XmlApi> xmlApiProvider;

        private Provider2<ru.mw.bonusShowcase.model.BonusModel> bonusModelProvider;

        private final ru.mw.history.model.cache.HistoryCacheModule historyCacheModule =
                new ru.mw.history.model.cache.HistoryCacheModule();

        private Provider2<ru.mw.history.model.cache.HistoryCache> historyCacheProvider;

        private Provider2<history.AccountHistoryStore> accountHistoryStoreProvider;

        private Provider2<stories.analytics.ScreenEventTracker> storiesAnalyticsProvider;

        private final onboarding.OnboardingModule onboardingModule = new onboarding.OnboardingModule();

        private final app.di.IdentificationDependenciesModule identificationDependenciesModule =
                new app.di.IdentificationDependenciesModule();

        private Provider2<ru.mw.common.analytics.automatic.AutomaticAnalytics> automaticAnalyticsProvider;

        private Provider2<app.identification.di.IdentificationDependencies> identificationDependenciesProvider;

        private Provider2<app.di.account3.LandeNexStorage> landeNexStorageProvider;

        private Provider2<app.boost.BoostStatusRepository> boostStatusRepositoryProvider;

        private Provider2<ru.mw.featurestoggle.feature.onboarding.OnboardingFeatureApi> onboardingFeatureApiProvider;

        private Provider2<app.intents.IntentResultSource> intentResultSourceProvider;

        private Provider2<ru.mw.pelnelin.featureflag.PelneLinFeature> pelneLinFeatureProvider;

        private AccountComponentImpl(ApplicationComponentImpl parent, app.di.limits.AccountModule accountModule,
                ru.mw.cards.list.di.NetworkModule cardsListModule, app.alvanor.ReplenishmentModule replenishmentModule,
                app.withdrawal.WithdrawalPackageModule withdrawalPackageModule,
                ru.mw.authentication.di.modules.AuthModule authModule,
                ru.mw.identification.di.IdentificationModelModule2 identificationModelModule2,
                identification.di.IdentificationModule identificationModule, app.di.account3.LandeNexHolder landeNexHolder,
                app.profile.di.ProfileModule profileModule) {
            this.parent = parent;
            this.accountModule = accountModule;
            this.profileModule = profileModule;
            this.withdrawalPackageModule = withdrawalPackageModule;
            this.authModule = authModule;
            this.cardsListModule = cardsListModule;
            this.identificationModelModule2 = identificationModelModule2;
            this.identificationModule = identificationModule;
            // The card rename storage of LandeNexHolder (AccountScope), as the builder was given it.
            this.landeNexStorageProvider = provider2(DoubleCheck.provider(
                    app.di.account3.AccountProviderFactory.create(landeNexHolder)));
            this.pelneLinFeatureProvider = provider2(DoubleCheck.provider(
                    app.alvanor.FeatureFlagFactory.create(replenishmentModule, parent.parent.featureManagerProvider)));
            initialize();
        }

        private void initialize() {
            AuthenticationComponent2Impl root = parent.parent;
            this.logger2Provider = root.loggerProvider::get;
            this.authSessionProvider = provider2(DoubleCheck.provider(
                    ru.mw.authentication.di.modules.AccountObjectFactory.create(authModule)));
            this.walletAnalyticsProvider = provider2(DoubleCheck.provider(
                    ru.mw.analytics.di.module.KNWalletAnalyticsFactory.create(analyticsModule, root.loggerProvider::get,
                            parent.platformLoggerProvider::get, authSessionProvider::get)));
            this.claimTitledProvider = provider2(DoubleCheck.provider(
                    ru.mw.credit.sign.di.ClaimCommonFactory.create(signNetworkModule, authSessionProvider::get)));

            // Balances, feed and bills: the holders that AccountScopeHolder's cleaner disposes.
            this.balancesApiProvider = provider2(DoubleCheck.provider(app.balances.BalanceApiFactory.create(balancesModule)));
            this.balanceStorageProvider = provider2(DoubleCheck.provider(app.balances.BalanceStorageFactory.create(
                    balancesModule, balancesApiProvider::get, authSessionProvider::get, parent.balanceWidgetManagerProvider::get)));
            this.feedApiProvider = provider2(DoubleCheck.provider(app.di.account.AccountDataProviderFactory.create(feedModule)));
            this.feedStoreProvider = provider2(DoubleCheck.provider(app.di.account.AccountFeedModelFactory.create(
                    feedModule, feedApiProvider::get, authSessionProvider::get)));
            this.billApiProvider = provider2(DoubleCheck.provider(ru.mw.bill.di.BillAccountFactory.create(billModule)));
            this.billInfoApiProvider = provider2(DoubleCheck.provider(ru.mw.bill.di.BillConfigFactory.create(
                    billModule, authSessionProvider::get, root.applicationProvider::get)));
            this.billServiceProvider = provider2(DoubleCheck.provider(ru.mw.bill.di.BillServiceFactory.create(
                    billModule, billApiProvider::get, billInfoApiProvider::get, authSessionProvider::get)));

            // Cards list.
            this.cardsApiProvider = provider2(DoubleCheck.provider(ru.mw.cards.list.di.NetworkApiFactory.create(cardsListModule)));
            this.cardListInteractorProvider = provider2(DoubleCheck.provider(ru.mw.cards.list.di.CardRepositoryFactory.create(
                    cardsListModule, cardsApiProvider::get, parent.walletConfigApiProvider::get, authSessionProvider::get)));

            // The dependencies that app.account2.di2.DependencyResolver hands to the feature graphs.
            this.downgradeStatusApiProvider = provider2(DoubleCheck.provider(
                    ru.mw.identification.downgradestatus.di.DowngradeStatusApiFactory.create(downgradeStatusModule,
                            parent.expiredTokenNotifierProvider::get)));
            this.downgradeStatusDependenciesProvider = provider2(DoubleCheck.provider(
                    ru.mw.identification.downgradestatus.di.DowngradeStatusDependenciesFactory.create(downgradeStatusModule,
                            claimTitledProvider::get, logger2Provider::get, walletAnalyticsProvider::get,
                            downgradeStatusApiProvider::get, root.featureManagerProvider::get)));
            this.cessionStaticApiProvider = provider2(DoubleCheck.provider(
                    ru.mw.credit.cession.di.CessionRepositoryFactory.create(cessionNetworkModule)));
            this.cessionInfoServiceProvider = provider2(DoubleCheck.provider(
                    ru.mw.credit.cession.di.CessionApiFactory.create(cessionNetworkModule, parent.expiredTokenNotifierProvider::get)));
            this.cessionInfoRepositoryProvider = provider2(DoubleCheck.provider(
                    ru.mw.credit.cession.di.CessionRequestLogicFactory.create(cessionNetworkModule,
                            cessionInfoServiceProvider::get, cessionStaticApiProvider::get, authSessionProvider::get)));
            this.cessionDependenciesProvider = provider2(DoubleCheck.provider(
                    ru.mw.credit.cession.di.CessionDependenciesFactory.create(cessionNetworkModule, claimTitledProvider::get,
                            logger2Provider::get, cessionStaticApiProvider::get, cessionInfoServiceProvider::get,
                            cessionInfoRepositoryProvider::get)));
            this.claimApiProvider = provider2(DoubleCheck.provider(
                    app.credit.di2.ClaimApi_Factory.create(creditModule, parent.expiredTokenNotifierProvider::get)));
            this.downloadFileApiProvider = provider2(DoubleCheck.provider(
                    app.credit.di2.CreditApi_Factory.create(creditModule, parent.expiredTokenNotifierProvider::get)));
            this.claimStaticApiProvider = provider2(DoubleCheck.provider(
                    app.credit.di2.ClaimStaticApi_Factory.create(creditModule, root.featureManagerProvider::get)));
            this.pdfSaverProvider = provider2(DoubleCheck.provider(
                    app.credit.di2.CreditUtils_Factory.create(creditModule, root.applicationProvider::get)));
            this.creditStatusApiProvider = provider2(DoubleCheck.provider(
                    app.credit.di2.CreditStatusRepository_Factory.create(creditModule, parent.expiredTokenNotifierProvider::get)));
            this.creditStatusRepositoryProvider = provider2(DoubleCheck.provider(
                    app.credit.di2.CreditStatusStore_Factory.create(creditModule, creditStatusApiProvider::get,
                            authSessionProvider::get)));
            this.claimDependenciesProvider = provider2(DoubleCheck.provider(
                    app.credit.di2.CreditClaimDelegate_Factory.create(creditModule, claimTitledProvider::get,
                            logger2Provider::get, walletAnalyticsProvider::get, claimApiProvider::get,
                            downloadFileApiProvider::get, claimStaticApiProvider::get, pdfSaverProvider::get,
                            creditStatusRepositoryProvider::get)));
            this.valvaTroContentApiProvider = provider2(DoubleCheck.provider(
                    app.di.fortune.FortuneRepositoryFactory.create(valvaTroModule, parent.expiredTokenNotifierProvider::get)));
            this.valvaTroApiProvider = provider2(DoubleCheck.provider(
                    app.di.fortune.FortuneServiceFactory.create(valvaTroModule, parent.expiredTokenNotifierProvider::get)));
            // No factory of the tree: the feature that the feature manager holds.
            this.valvaTroFeatureProvider = () -> Preconditions.checkNotNullFromProvides(
                    valvaTroFeatureModule.provideValvaTroFeature(root.featureManagerProvider.get()));
            this.valvaTroRepositoryProvider = provider2(DoubleCheck.provider(
                    app.di.providers.FortuneRepositoryFactory.create(valvaTroFeatureModule, valvaTroFeatureProvider,
                            valvaTroContentApiProvider::get, claimTitledProvider::get, valvaTroApiProvider::get)));
            this.valvaTroDependenciesProvider = provider2(DoubleCheck.provider(
                    app.di.fortune.ValvaTroFactory.create(valvaTroModule, valvaTroContentApiProvider::get,
                            valvaTroApiProvider::get, claimTitledProvider::get, logger2Provider::get,
                            walletAnalyticsProvider::get, valvaTroRepositoryProvider::get)));
            this.catalogApiProvider = provider2(DoubleCheck.provider(
                    app.di.account2.OnlineCatalogApiFactory.create(providersModule, parent.expiredTokenNotifierProvider::get)));
            this.providerDependenciesProvider = provider2(DoubleCheck.provider(
                    app.di.account2.AccountComponentFactory.create(providersModule, claimTitledProvider::get,
                            catalogApiProvider::get, root.loggerProvider::get, walletAnalyticsProvider::get)));
            this.signContractApiProvider = provider2(DoubleCheck.provider(
                    ru.mw.credit.sign.di.SignContractApiFactory.create(signNetworkModule, parent.expiredTokenNotifierProvider::get)));
            this.creditWishedConditionProvider = provider2(DoubleCheck.provider(
                    ru.mw.credit.sign.di.FeatureTogglesFactory.create(signNetworkModule, root.featureManagerProvider::get)));
            this.signDependenciesProvider = provider2(DoubleCheck.provider(
                    ru.mw.credit.sign.di.SignFlowComponentFactory.create(signNetworkModule, claimTitledProvider::get,
                            logger2Provider::get, walletAnalyticsProvider::get, signContractApiProvider::get,
                            creditStatusRepositoryProvider::get, creditWishedConditionProvider::get)));
            this.cardTokenizationApiProvider = provider2(DoubleCheck.provider(
                    app.cards.di.CardsServiceFactory.create(landaZaModule, parent.expiredTokenNotifierProvider::get)));
            this.landaZaModelProvider = provider2(DoubleCheck.provider(
                    app.cards.di.LandaZaModelFactory.create(landaZaModule, root.applicationProvider::get,
                            parent.cardDataSourceProvider::get)));
            this.marketConstProvider = provider2(DoubleCheck.provider(app.cards.di.YtServiceFactory.create(landaZaModule)));
            this.landaZaDependenciesProvider = provider2(DoubleCheck.provider(
                    app.cards.di.LandaZaComponentFactory.create(landaZaModule, claimTitledProvider::get, logger2Provider::get,
                            walletAnalyticsProvider::get, cardTokenizationApiProvider::get, landaZaModelProvider::get,
                            marketConstProvider::get)));
            this.userRatingClaimApiProvider = provider2(DoubleCheck.provider(
                    app.rating.UserRatingClaimCommonFactory.create(ratingDetailModule, parent.expiredTokenNotifierProvider::get)));
            this.userRatingClaimStaticApiProvider = provider2(DoubleCheck.provider(
                    app.rating.UserRatingClaimFactory.create(ratingDetailModule, parent.expiredTokenNotifierProvider::get)));
            this.ratingDetailApiProvider = provider2(DoubleCheck.provider(
                    app.rating.RatingDetailApiFactory.create(ratingDetailModule, parent.expiredTokenNotifierProvider::get)));
            this.ratingDetailStaticApiProvider = provider2(DoubleCheck.provider(
                    app.rating.RatingDetailStaticApiFactory.create(ratingDetailModule, parent.expiredTokenNotifierProvider::get)));
            this.userRatingDependenciesProvider = provider2(DoubleCheck.provider(
                    app.rating.RatingComponentFactory.create(ratingDetailModule, claimTitledProvider::get,
                            logger2Provider::get, walletAnalyticsProvider::get, userRatingClaimApiProvider::get,
                            userRatingClaimStaticApiProvider::get, ratingDetailApiProvider::get,
                            ratingDetailStaticApiProvider::get)));

            // Identification: IdentificationApiModule's methods have no factory in the tree.
            this.identificationApiProvider = scoped(() -> Preconditions.checkNotNullFromProvides(
                    identificationApiModule.provideIdentificationApi()));
            this.commonIdentificationApiProvider = scoped(() -> Preconditions.checkNotNullFromProvides(
                    identificationApiModule.provideCommonIdentificationApi(parent.expiredTokenNotifierProvider.get())));
            this.identificationRepositoryProvider = provider2(DoubleCheck.provider(
                    ru.mw.identification.di.IdentificationModelFactory2.create(identificationModelModule2,
                            identificationApiProvider::get, authSessionProvider::get,
                            provider2(DoubleCheck.provider(identification.di.AccountApiFactory.create(identificationModule)))::get,
                            provider2(DoubleCheck.provider(ru.mw.identification.downgradestatus.di.DowngradeStatusFeatureFactory.create(
                                    downgradeStatusModule, root.featureManagerProvider::get,
                                    provider2(DoubleCheck.provider(ru.mw.identification.downgradestatus.di.DowngradeStatusInteractorFactory.create(
                                            downgradeStatusModule,
                                            provider2(DoubleCheck.provider(ru.mw.identification.downgradestatus.di.DowngradeStatusRepositoryFactory.create(
                                                    downgradeStatusModule, downgradeStatusApiProvider::get)))::get,
                                            claimTitledProvider::get)))::get)))::get)));
            this.loanInfoDependenciesProvider = provider2(DoubleCheck.provider(
                    ru.mw.credit.loanInfo.di.LoanInfoComponentFactory.create(loanInfoNetworkModule,
                            provider2(DoubleCheck.provider(ru.mw.credit.loanInfo.di.LoanStaticApiFactory.create(loanInfoNetworkModule)))::get,
                            provider2(DoubleCheck.provider(ru.mw.credit.loanInfo.di.CreditInfoApiFactory.create(
                                    loanInfoNetworkModule, parent.expiredTokenNotifierProvider::get)))::get,
                            creditStatusRepositoryProvider::get, walletAnalyticsProvider::get, claimTitledProvider::get,
                            logger2Provider::get, downloadFileApiProvider::get, pdfSaverProvider::get,
                            commonIdentificationApiProvider::get,
                            provider2(DoubleCheck.provider(ru.mw.credit.loanInfo.di.LoanInfoFeatureFactory.create(
                                    loanInfoNetworkModule, root.featureManagerProvider::get)))::get)));

            // Profile: ProfileModule's methods have no factory in the tree; they are marked with its
            // scope (RuntimeMarkerB), so each is cached once per account graph.
            var apiHolderProvider = scoped(() -> Preconditions.checkNotNullFromProvides(profileModule.provideApiHolder()));
            this.profileApiProvider = scoped(() -> Preconditions.checkNotNullFromProvides(
                    profileModule.provideApi(apiHolderProvider.get())));
            // Unscoped in AuthModule.
            var emailStorageProvider = provider2(ru.mw.authentication.di.modules.UserRepositoryFactory.create(
                    authModule, root.applicationProvider::get));
            this.profileRepositoryProvider = scoped(() -> Preconditions.checkNotNullFromProvides(
                    profileModule.provideProfileRepository(profileApiProvider.get(), emailStorageProvider.get(),
                            authSessionProvider.get())));

            // The tariffs cost of RepositoryModule (AccountScope) and the priority repository of
            // PriorityModule over it (RuntimeMarkerA, once per account graph, like the chat's).
            this.tariffsCostProvider = provider2(DoubleCheck.provider(
                    ru.mw.authentication.di.modules.AccountScopeObservableFactory.create(repositoryModule)));
            this.priorityRepositoryProvider = provider2(DoubleCheck.provider(app.di.cards.CardsModelFactory.create(
                    priorityModule, profileApiProvider, cardListInteractorProvider, tariffsCostProvider, authSessionProvider)));
            // The withdrawal package of the WithdrawalPackageModule handed to the builder
            // (RuntimeMarkerA, once per account graph); its methods have no factory in the tree.
            Provider2<ru.mw.tariffs.withdrawal.model.WithdrawalPackageApi> withdrawalPackageApiProvider = scoped(() ->
                    Preconditions.checkNotNullFromProvides(withdrawalPackageModule.provideWithdrawalPackageApi()));
            this.withdrawalPackageModelProvider = scoped(() -> Preconditions.checkNotNullFromProvides(
                    withdrawalPackageModule.provideWithdrawalPackageModel(authSessionProvider.get(),
                            withdrawalPackageApiProvider.get(), parent.walletConfigApiProvider.get())));

            // The identification dependencies (IdentificationDependenciesModule, AccountScope; no
            // factory in the tree) over the account's login, common identification api, logger and
            // analytics.
            this.automaticAnalyticsProvider = provider2(DoubleCheck.provider(
                    ru.mw.analytics.di.module.AutomaticAnalyticsFactory.create(analyticsModule, walletAnalyticsProvider::get,
                            parent.platformLoggerProvider::get)));
            this.identificationDependenciesProvider = scoped(() -> Preconditions.checkNotNullFromProvides(
                    identificationDependenciesModule.provideIdentificationDependencies(claimTitledProvider.get(),
                            commonIdentificationApiProvider.get(), parent.expiredTokenNotifierProvider.get(),
                            logger2Provider.get(), walletAnalyticsProvider.get(), automaticAnalyticsProvider.get(),
                            root.featureManagerProvider.get())));

            // Limits: the description api of account.di.LimitsModule, the limits api of the account module.
            this.limitsDescriptionApiProvider = provider2(DoubleCheck.provider(
                    account.di.LimitsApiFactory.create(limitsModule, parent.expiredTokenNotifierProvider::get)));
            this.commonLimitsApiProvider = provider2(DoubleCheck.provider(
                    app.di.limits.LimitsApiFactory.create(accountModule, parent.expiredTokenNotifierProvider)));
            // The limits gateway of the account module (AccountScope).
            this.limitsRepositoryProvider = provider2(DoubleCheck.provider(
                    app.di.limits.LimitsGatewayFactory.create(accountModule, commonLimitsApiProvider)));
            this.limitsDependenciesProvider = provider2(DoubleCheck.provider(
                    account.di.LimitsConfigurationFactory.create(limitsModule, claimTitledProvider::get,
                            logger2Provider::get, walletAnalyticsProvider::get, limitsDescriptionApiProvider::get,
                            commonLimitsApiProvider::get)));

            // The limits model of the account module (LimitsManagerFactory), with its controller api
            // and limit types.
            this.limitsModelProvider = provider2(DoubleCheck.provider(app.di.limits.LimitsManagerFactory.create(
                    accountModule, authSessionProvider,
                    provider2(DoubleCheck.provider(app.di.limits.LimitsControllerFactory.create(accountModule))),
                    provider2(DoubleCheck.provider(app.di.limits.FeatureToggleConfigFactory.create(
                            accountModule, root.featureManagerProvider))))));

            // The storage's own factory (no arguments).
            this.paymentStorageProvider = provider2(DoubleCheck.provider(ru.mw.pelnelin.storage.StorageFactory.create()));

            // Their own constructors are the bindings, one per account graph.
            this.notificationsInteractorProvider = scoped(notifications.NotificationsInteractor::new);
            this.profileStorageProvider = scoped(profile.ProfileStorage::new);

            // Stories.
            this.accountHistoryStoreProvider = provider2(DoubleCheck.provider(
                    app.di.providers.AccountHistoryStoreFactory.create(storiesModule)));
            this.storiesAnalyticsProvider = provider2(DoubleCheck.provider(
                    app.di.providers.AccountStoriesRepositoryFactory.create(storiesModule)));
            this.storiesFeatureProvider = provider2(DoubleCheck.provider(app.di.providers.AccountFeatureSourceFactory.create(
                    storiesModule, root.featureManagerProvider::get)));
            this.bannersApiProvider = provider2(DoubleCheck.provider(app.di.providers.AccountWalletStoreFactory.create(storiesModule)));
            this.storiesRepositoryProvider = provider2(DoubleCheck.provider(app.di.providers.StoriesModelFactory.create(
                    storiesModule,
                    storiesFeatureProvider::get,
                    bannersApiProvider::get,
                    accountHistoryStoreProvider::get,
                    authSessionProvider::get,
                    storiesAnalyticsProvider::get,
                    root.applicationProvider::get)));

            // What the main screen's graph reads from the account graph.
            this.accountProviderProvider = provider2(DoubleCheck.provider(
                    ru.mw.authentication.di.modules.AccountRepositoryFactory.create(authModule, authSessionProvider::get)));
            this.premiumPackageModelProvider = provider2(DoubleCheck.provider(ru.mw.premium.PremiumPackageModelFactory.create(
                    root.applicationProvider::get, authSessionProvider::get)));
            // The insurance screens' storage (AccountScope) over InsuranceModule's API.
            this.insuranceApiProvider = provider2(DoubleCheck.provider(
                    ru.mw.insurance.di.InsuranceModule_ProvideInsuranceApiFactory.create(new ru.mw.insurance.di.InsuranceModule())));
            this.insuranceStorageProvider = provider2(DoubleCheck.provider(ru.mw.insurance.InsuranceStorage_Factory.create(
                    ru.mw.insurance.InsuranceStorage_MembersInjector.create(root.applicationProvider::get, authSessionProvider::get),
                    root.applicationProvider::get, insuranceApiProvider::get)));
            this.paymentCacheProvider = provider2(DoubleCheck.provider(app.di.providers.AccountSessionServiceFactory.create(
                    storiesModule, bannersApiProvider, authSessionProvider, root.featureManagerProvider,
                    root.applicationProvider, identificationRepositoryProvider)));
            this.favouritesApiProvider = provider2(DoubleCheck.provider(
                    ru.mw.repositories.favourites.di.FavouritesRepositoryFactory.create(favouritesModule, authSessionProvider::get)));
            this.favouritesStoreProvider = provider2(DoubleCheck.provider(
                    ru.mw.repositories.favourites.di.FavouritesStoreFactory.create(favouritesModule)));
            this.creditStatusModelProvider = provider2(DoubleCheck.provider(app.credit.di2.CreditDataRepository_Factory.create(
                    creditModule, creditStatusRepositoryProvider, root.featureManagerProvider, authSessionProvider)));
            this.ratingRepositoryProvider = provider2(DoubleCheck.provider(app.di.providers.RatingRepositoryFactory.create(
                    userRatingModule, root.featureManagerProvider, claimTitledProvider,
                    provider2(DoubleCheck.provider(app.di.providers.RatingApiFactory.create(
                            userRatingModule, parent.expiredTokenNotifierProvider))))));
            this.ratingHandlerProvider = provider2(DoubleCheck.provider(app.di.providers.RatingAnalyticsFactory.create(
                    userRatingModule, walletAnalyticsProvider)));
            this.userRatingViewModelMainProvider = provider2(DoubleCheck.provider(app.di.providers.UserRatingViewModelFactory.create(
                    userRatingModule, ratingRepositoryProvider, ratingHandlerProvider)));
            this.valvaTroAnalyticsProvider = provider2(DoubleCheck.provider(app.di.providers.FortuneAnalyticsFactory.create(
                    valvaTroFeatureModule, walletAnalyticsProvider)));
            this.valvaTroBannerViewModelProvider = provider2(DoubleCheck.provider(
                    app.di.providers.ValvaTroBannerViewModelFactory.create(valvaTroFeatureModule, valvaTroRepositoryProvider,
                            valvaTroAnalyticsProvider, logger2Provider::get)));
            // The root info of ProvidersModule2 (ProvidersScope: once per account graph).
            this.phoneVerificationApiProvider = provider2(DoubleCheck.provider(
                    app.di.providers.AccountLoyaltyServiceFactory.create(providersModule2, root.applicationProvider)));
            this.rootCheckRepositoryProvider = provider2(DoubleCheck.provider(app.di.providers.AccountOperationsFactory.create(
                    providersModule2, root.applicationProvider, phoneVerificationApiProvider)));
            this.deviceRootAccessApiProvider = provider2(DoubleCheck.provider(app.di.providers.ConfigFactory.create(providersModule2)));
            this.udidProvider = provider2(DoubleCheck.provider(app.di.providers.C2bGetPaymentViewModelFactory.create(providersModule2)));
            // The feature's own constructor is its binding.
            this.rootInfoSourceProvider = provider2(DoubleCheck.provider(app.di.providers.ToggledServiceFactory.create(
                    providersModule2, root.featureManagerProvider,
                    () -> new rootinfo.RootInfoFeature(rootCheckRepositoryProvider.get(), deviceRootAccessApiProvider.get(),
                            udidProvider.get(), claimTitledProvider.get()))));
            this.identificationApi2Provider = provider2(DoubleCheck.provider(
                    identification.di.AccountApiFactory.create(identificationModule)));
            this.idRequestApiProvider = provider2(DoubleCheck.provider(
                    identification.di.IdRequestModelFactory.create(identificationModule)));
            Provider2<rx.Scheduler> identificationSchedulerProvider = provider2(DoubleCheck.provider(
                    identification.di.SchedulerFactory.create(identificationModule)));
            this.identificationCheckProvider = provider2(DoubleCheck.provider(identification.di.IdentificationCheckFactory.create(
                    identificationModule, idRequestApiProvider, authSessionProvider, identificationApi2Provider,
                    identificationSchedulerProvider)));
            this.identificationFlowProvider = provider2(DoubleCheck.provider(identification.di.IdentificationFlowFactory.create(
                    identificationModule, idRequestApiProvider, authSessionProvider, identificationApi2Provider,
                    identificationSchedulerProvider)));

            // The chat's token source and authenticator (QiwiChatModule, scope RuntimeMarkerA: once
            // per account graph); its methods have no factory in the tree.
            Provider2<app.chat.auth.WebsocketAuthApi> chatTokenApiProvider = scoped(() ->
                    Preconditions.checkNotNullFromProvides(qiwiChatModule.provideQiwiChatTokenApi()));
            Provider2<app.chat.token.WebsocketTokenSource> chatTokenSourceProvider = scoped(() ->
                    Preconditions.checkNotNullFromProvides(qiwiChatModule.provideQiwiChatTokenRepository(
                            chatTokenApiProvider.get(), authSessionProvider.get())));
            this.chatAuthenticatorProvider = scoped(() -> Preconditions.checkNotNullFromProvides(
                    qiwiChatModule.provideQiwiChatAuth(chatTokenSourceProvider.get())));
            // The account that AuthenticatedApplication reads and clears is the account graph's
            // session's.
            this.dismissComponentProvider = scoped(() -> new SessionDismissHolder(authSessionProvider.get()));
            // The web master package: WebMasterPackageStore over the session and the VAS api, an edge
            // service of the person's profile built as WithdrawalPackageModule builds its api.
            Provider2<ru.mw.vasSubscription.api.VasSubscriptionApi> vasSubscriptionApiProvider = scoped(() ->
                    new ru.mw.qiwiwallet.networking.network.NetworkClientFactory().createDefaultEdgeService()
                            .create(ru.mw.vasSubscription.api.VasSubscriptionApi.class));
            this.webMasterPackageProvider = scoped(() -> new ru.mw.vasSubscription.model.webMasterPackage.WebMasterPackageStore(
                    authSessionProvider.get(), vasSubscriptionApiProvider.get()));
            // Unscoped in NetworkServiceModule.
            this.xmlApiProvider = provider2(ru.mw.authentication.di.modules.AuthServiceFactory.create(networkServiceModule));
            this.bonusModelProvider = provider2(DoubleCheck.provider(ru.mw.bonusShowcase.di.BonusShowcaseComponentFactory.create(
                    bonusShowcaseApiModule,
                    provider2(ru.mw.bonusShowcase.di.BonusShowcaseProviderFactory.create(bonusShowcaseApiModule)),
                    authSessionProvider)));
            // The history cache (HistoryCacheModule, AccountScope) that each history graph reads.
            this.historyCacheProvider = provider2(DoubleCheck.provider(
                    ru.mw.history.model.cache.HistoryCacheModule_GetHistoryCacheFactory.create(historyCacheModule)));
            // Where the intent goes after the PIN (OnboardingModule, unscoped): the onboarding
            // feature (AccountScope) over the boost status repository (IdentAlertModule's api and
            // holder) and the identification repository.
            this.boostStatusRepositoryProvider = provider2(app.boost.CoreConfigFactory.create(
                    parent.identAlertApiProvider, parent.componentHolderProvider));
            Provider2<ru.mw.featurestoggle.feature.onboarding.OnboardingFeature> onboardingFeatureProvider = provider2(
                    ru.mw.featurestoggle.feature.onboarding.OnboardingFactory.create(boostStatusRepositoryProvider,
                            identificationRepositoryProvider, accountHistoryStoreProvider, authSessionProvider,
                            storiesAnalyticsProvider, root.applicationProvider));
            // OnboardingModule's feature has no factory in the tree.
            this.onboardingFeatureApiProvider = scoped(() -> Preconditions.checkNotNullFromProvides(
                    onboardingModule.provideOnboardingFeature(root.featureManagerProvider.get(), onboardingFeatureProvider.get())));
            this.intentResultSourceProvider = provider2(ru.mw.authentication.di.modules.OnboardingManagerFactory.create(
                    onboardingModule, identificationRepositoryProvider, boostStatusRepositoryProvider,
                    onboardingFeatureApiProvider));
            // The payment repository of PelneLinPaymentModule (its factories in the tree), held once
            // per account graph.
            this.paymentRepositoryProvider = provider2(DoubleCheck.provider(app.pelnelin.di.PelneLinServiceFactory.create(
                    pelneLinPaymentModule,
                    provider2(DoubleCheck.provider(app.pelnelin.di.PelneLinConfigFactory.create(pelneLinPaymentModule))))));
        }

        @Override
        public app.intents.IntentResultSource intentResultSource() {
            return intentResultSourceProvider.get();
        }

        @Override
        public app.pelnelin.di.PelneLinComponent getPelneLinComponent() {
            return new PelneLinComponentImpl(self, new app.pelnelin.di.PelneLinModule(),
                    new app.pelnelin.di.PelneLinPaymentModule(), new app.pelnelin.di.PelneLinAnalyticsModule());
        }

        @Override
        public component.SoftPosPostPayComponent getPelneLinPostPayComponent() {
            return new SoftPosPostPayComponentImpl(self, new app.pelnelin.di.PelneLinAnalyticsModule());
        }

        @Override
        public limits.LimitsComponent.Builder limitsComponent() {
            return () -> new LimitsComponentImpl(self, new app.di.limits.VelteFenModule());
        }

        @Override
        public ru.mw.profile.di.components.ProfileComponent.Builder profileBuilder() {
            return new ProfileComponentBuilder(self);
        }

        @Override
        public providers.ProvidersComponent getCellularComponent() {
            return new ProvidersComponentImpl(self);
        }

        @Override
        public app.borrowmoney.di.BorrowMoneyComponent.Builder borrowMoneyComponent() {
            return new BorrowMoneyComponentBuilder(self);
        }

        @Override
        public ru.mw.history.di.HistoryComponent historyComponent() {
            return new HistoryComponentImpl(self, new ru.mw.history.api.HistoryApiModule(), new app.dorlaren.DorlaRenModule(),
                    new ru.mw.history.di.HistoryModelModule(), new ru.mw.history.di.HistoryNetworkModule());
        }

        @Override
        public app.provider.factory.ProvidersListComponent providersListComponent() {
            return new ProvidersListComponentImpl(self, new app.provider.factory.ProvidersListModule());
        }

        @Override
        public app.address.factory.IxvaRenComponent.Builder ixvaRenBuilder() {
            return new IxvaRenComponentBuilder(self);
        }

        @Override
        public ru.mw.cards.activation.model.di.CardActivationParentComponent cardActivationParentComponent() {
            return new CardActivationParentComponentImpl(self);
        }

        @Override
        public ru.mw.rating.faq.di.RatingFaqComponent ratingFaqComponent() {
            return new RatingFaqComponentImpl(self, new ru.mw.rating.faq.di.RatingFaqModule());
        }

        @Override
        public ru.mw.credit.loanInfo.di.LoanInfoComponent loanInfoComponent() {
            return new LoanInfoComponentImpl(self, new ru.mw.credit.loanInfo.di.LoanFaqModule());
        }

        @Override
        public chat3.ChatComponent.Builder chatComponentBuilder() {
            return new ChatComponentBuilder(self);
        }

        @Override
        public ru.mw.widget.mainscreen.evambanner.di.EvambannerComponent.Builder evamBannerBuilder() {
            return new EvambannerComponentBuilder(self);
        }

        @Override
        public app.profile.di.SecurityFragmentComponent securityFragmentComponent() {
            return new SecurityFragmentComponentImpl(self);
        }

        @Override
        public app.presenters.AuthPresenterBinding changePinMVIComponent() {
            return new AuthPresenterBindingImpl(self);
        }

        @Override
        public app.push2.TourComponent getTourComponent() {
            var presenterProvider = presenterScoped(ru.mw.widget.tour.widget.TourPresenterFactory.create(parent.appLoggerProvider));
            return new app.push2.TourComponent() {
                @Override
                public ru.mw.widget.tour.widget.TourPresenter getPresenter() {
                    return presenterProvider.get();
                }

                // The fragment has no injected members of its own.
                @Override
                public void inject(ru.mw.widget.tour.widget.TourRemoteFragment fragment) {
                }
            };
        }

        @Override
        public component.PremiumCardOrderComponent getPremiumCardOrderComponent() {
            var presenterProvider = presenterScoped(ru.mw.premium.PremiumPresenterFactory.create(
                    parent.appLoggerProvider, accountProviderProvider, parent.contextProviderProvider));
            return presenterProvider::get;
        }

        @Override
        public ru.mw.premium.di.PremiumInfoComponent getPremiumInfoComponent() {
            return fragment -> ru.mw.premium.HasPremiumInfoFragmentMembersInjector.injectPremiumPackageModel(
                    fragment, premiumPackageModelProvider.get());
        }

        @Override
        public ru.mw.premium.di.PremiumPostPayComponent getPremiumComponent() {
            return activity -> ru.mw.premium.PremiumPostPayInfoActivityMembersInjector.injectPremiumPackageModel(
                    activity, premiumPackageModelProvider.get());
        }

        @Override
        public ru.mw.insurance.di.InsuranceComponent getInsuranceComponent() {
            javax.inject.Provider<AuthenticatedApplication> application = parent.parent.applicationProvider::get;
            return new ru.mw.insurance.di.InsuranceComponent() {
                @Override
                public void inject(ru.mw.insurance.InsuranceTestActivity activity) {
                    ru.mw.insurance.InsuranceTestActivity_MembersInjector.create(insuranceStorageProvider::get).injectMembers(activity);
                }

                @Override
                public ru.mw.insurance.di.InsuranceCreateComponent getInsuranceCreateComponent() {
                    var presenterProvider = presenterScoped(ru.mw.insurance.presenters.InsuranceCreatePresenter_Factory.create(
                            ru.mw.insurance.presenters.InsuranceCreatePresenter_MembersInjector.create(
                                    authSessionProvider::get, insuranceStorageProvider::get, insuranceApiProvider::get), application));
                    return presenterProvider::get;
                }

                @Override
                public ru.mw.insurance.di.InsurancePhoneInfoComponent getInsurancePhoneInfoComponent() {
                    var presenterProvider = presenterScoped(ru.mw.insurance.presenters.InsurancePhoneInfoPresenter_Factory.create(
                            ru.mw.insurance.presenters.InsurancePhoneInfoPresenter_MembersInjector.create(insuranceApiProvider::get),
                            application, insuranceStorageProvider::get));
                    return presenterProvider::get;
                }
            };
        }

        @Override
        public ru.mw.insurance.di.InsuranceInfoComponent getInsuranceInfoComponent() {
            return activity -> ru.mw.insurance.InsuranceInfoActivity_MembersInjector.create(insuranceStorageProvider::get).injectMembers(activity);
        }

        @Override
        public ru.mw.insurance.di.InsurancePostpaidComponent getInsurancePostpaidComponent() {
            return activity -> ru.mw.insurance.postpaid_screen.InsurancePostpaidScreenActivity_MembersInjector.create(insuranceStorageProvider::get).injectMembers(activity);
        }

        @Override
        public NpsComponent createNpsComponent() {
            return new NpsComponentImpl(self, new ru.mw.authentication.di.modules.ActivityModule());
        }

        @Override
        public infocomponent.InfoScreenComponent createAccountComponent() {
            return new InfoScreenComponentImpl(self);
        }

        @Override
        public ru.mw.finalScreen.dummy.DummyFinalScreenComponent finalScreenComponent() {
            return new DummyFinalScreenComponentImpl(self);
        }

        @Override
        public app.ixmelor.IxmeLorReplenishView createIxmeLorComponent() {
            return new IxmeLorReplenishViewImpl(self);
        }

        @Override
        public ru.mw.exchangeRate.di.ExchangeRateComponent exchangeRateComponent() {
            return new ExchangeRateComponentImpl(self, new ru.mw.exchangeRate.di.ExchangeRateModule());
        }

        @Override
        public ru.mw.bonusShowcase.di.BonusShowcaseComponent showcaseComponent() {
            return new BonusShowcaseComponentImpl(self, new ru.mw.bonusShowcase.di.BonusFaqModule());
        }

        @Override
        public ru.mw.chat.auth.ChatAuthenticator chatComponent() {
            return chatAuthenticatorProvider.get();
        }

        @Override
        public ru.mw.vasSubscription.model.webMasterPackage.WebMasterPackageModel webMasterPackage() {
            return webMasterPackageProvider.get();
        }

        @Override
        public dismiss.DismissComponent dismissComponent() {
            return dismissComponentProvider.get();
        }

        @Override
        public payments.PaymentRepository paymentRepository() {
            return paymentRepositoryProvider.get();
        }

        @Override
        public widgets.BalanceWidgetsDependencies balanceWidgetsDependencies() {
            // Nothing in the tree reads from it yet: the generated graph only creates it.
            return new widgets.BalanceWidgetsDependencies() {
            };
        }

        @Override
        public app.di.providers.MainComponent mainComponent() {
            return new MainComponentImpl(self);
        }

        @Override
        public AuthSession authCredentialsHolder() {
            return authSessionProvider.get();
        }

        @Override
        public ru.mw.balancesV2.storage.BalancesPresenter balanceStorage() {
            return balanceStorageProvider.get();
        }

        @Override
        public ru.mw.feed.model.FeedContract feedStore() {
            return feedStoreProvider.get();
        }

        @Override
        public ru.mw.bill.service.BillsActor billService() {
            return billServiceProvider.get();
        }

        @Override
        public FeatureManager featureToggleManager() {
            return parent.parent.featureManagerProvider.get();
        }

        @Override
        public ru.mw.cards.list.model.CardListInteractor cardListInteractor() {
            return cardListInteractorProvider.get();
        }

        @Override
        public ru.mw.pelnelin.storage.PaymentStorage paymentStorage() {
            return paymentStorageProvider.get();
        }

        @Override
        public notifications.NotificationsInteractor notificationsInteractor() {
            return notificationsInteractorProvider.get();
        }

        @Override
        public profile.ProfileStorage profileStorage() {
            return profileStorageProvider.get();
        }

        @Override
        public ru.mw.sinaprender.deletedProvider.DeletedProviderFormComponent deletedProvider() {
            var presenterProvider = presenterScoped(ru.mw.sinaprender.deletedProvider.DeletedProviderFormPresenterFactory.create(
                    parent.parent.applicationProvider, authSessionProvider, parent.appLoggerProvider));
            return new ru.mw.sinaprender.deletedProvider.DeletedProviderFormComponent() {
                @Override
                public ru.mw.sinaprender.deletedProvider.DeletedProviderFormPresenter getPresenter() {
                    return presenterProvider.get();
                }

                @Override
                public void injectFragment(ru.mw.sinaprender.deletedProvider.DeletedProviderFormFragment fragment) {
                }
            };
        }

        @Override
        public ru.mw.stories.model.StoriesRepository storiesRepository() {
            return storiesRepositoryProvider.get();
        }

        @Override
        public ru.mw.cards.list.di.CardListComponent cardsListComponent() {
            return new CardListComponentImpl(self, new ru.mw.cards.list.di.CardModule(),
                    new ru.mw.cards.showcase.presenter.di.CardShowcaseModule(), new pinchange.PinChangeProvider(),
                    new app.cards.brabenor2.CardsProvidersModule());
        }

        @Override
        public ChangePinComponent createChangePinComponent() {
            return new ChangePinComponentImpl(self);
        }

        @Override
        public app.di.account3.LandeNexView landeNexComponent() {
            return new LandeNexViewImpl(self);
        }

        @Override
        public app.di.account.FeedComponent feedComponent() {
            return new FeedComponentImpl(self, new feedpresenter.FeedPresenterModule());
        }

        @Override
        public javax.inject.Provider<app.identification.di.IdentificationDependencies> identificationProvider() {
            return identificationDependenciesProvider::get;
        }

        @Override
        public javax.inject.Provider<ru.mw.identification.downgradestatus.di.DowngradeStatusDependencies> downgradeStatusProvider() {
            return downgradeStatusDependenciesProvider::get;
        }

        @Override
        public javax.inject.Provider<ru.mw.credit.cession.di.CessionDependencies> cessionDependenciesProvider() {
            return cessionDependenciesProvider::get;
        }

        @Override
        public javax.inject.Provider<ru.mw.credit.claim.di.ClaimDependencies> claimProvider() {
            return claimDependenciesProvider::get;
        }

        @Override
        public javax.inject.Provider<ru.mw.fortune.wheel.valvaTro.di.ValvaTroDependencies> valvaTroProvider() {
            return valvaTroDependenciesProvider::get;
        }

        @Override
        public javax.inject.Provider<ru.mw.di.ProviderDependencies> diProvider() {
            return providerDependenciesProvider::get;
        }

        @Override
        public javax.inject.Provider<ru.mw.credit.sign.di.SignDependencies> signProvider() {
            return signDependenciesProvider::get;
        }

        @Override
        public javax.inject.Provider<ru.mw.landaza.di.LandaZaDependencies> landaZaProvider() {
            return landaZaDependenciesProvider::get;
        }

        @Override
        public javax.inject.Provider<ru.mw.user.rating.di.UserRatingDependencies> ratingProvider() {
            return userRatingDependenciesProvider::get;
        }

        @Override
        public profile.model.ProfileRepository profileRepository() {
            return profileRepositoryProvider.get();
        }

        @Override
        public ru.mw.identification.model.IdentificationRepository identificationRepository() {
            return identificationRepositoryProvider.get();
        }

        @Override
        public javax.inject.Provider<ru.mw.credit.info.di.LoanInfoDependencies> creditInfoProvider() {
            return loanInfoDependenciesProvider::get;
        }

        @Override
        public javax.inject.Provider<ru.mw.limits.configuration.limitsConfiguration.di.LimitConfigurationDependencies> limitsProvider() {
            return limitsDependenciesProvider::get;
        }

        // Child graphs without bindings of their own: the generated graph only creates them.

        @Override
        public cards.CardComponent cardComponent() {
            return new cards.CardComponent() {
            };
        }

        @Override
        public cashback.CashbackComponent.Builder cashbackBuilder() {
            return () -> new cashback.CashbackComponent() {
            };
        }

        @Override
        public email.EmailConfirmationComponent emailConfirmationComponent() {
            return new email.EmailConfirmationComponent() {
            };
        }

        @Override
        public messenger.MessengerComponent messengerComponent() {
            return new messenger.MessengerComponent() {
            };
        }

        @Override
        public mobilecommerce.MobileCommerceSearchComponent mobileCommerceSearchComponent() {
            return new mobilecommerce.MobileCommerceSearchComponent() {
            };
        }

        @Override
        public money.MoneyPaymentComponent moneyPaymentComponent() {
            return new money.MoneyPaymentComponent() {
            };
        }

        @Override
        public paylater.PayLaterComponent payLaterComponent() {
            return new paylater.PayLaterComponent() {
            };
        }

        @Override
        public oauthdi.OAuthComponent.Builder oauthComponentFactory() {
            return new OAuthComponentBuilder(self);
        }

        @Override
        public app.gsp2.GspAuthenticationComponent.Builder gspComponent() {
            return new GspAuthenticationComponentBuilder(self);
        }

        @Override
        public zaldara.BoostIdentificationComponent.Builder builder() {
            return () -> new BoostIdentificationComponentImpl(self);
        }

        @Override
        public ru.mw.neuroid.feature.identification.di.NeuroIdentificationComponent.Builder neuroIdentificationComponent() {
            return () -> new NeuroIdentificationComponentImpl(self);
        }

        @Override
        public ru.mw.identification.neuro.finalScreen.di.NeuroFinalScreenComponent getNeuroFinalScreenComponent() {
            return new NeuroFinalScreenComponentImpl(self);
        }

        @Override
        public billapi.PaymentCache emComponent() {
            return paymentCacheProvider.get();
        }

        @Override
        public app.taldetix.ActivityComponent getActivityComponent() {
            return new ActivityComponentImpl(self);
        }

        @Override
        public app.taldetix.PaymentComponent paymentComponent() {
            // The card order screens' own payment graph, over a payment scope of its own.
            return new ActivityComponentImpl(self).getPaymentComponent();
        }

        @Override
        public receipts.ReceiptsComponent receiptsComponent() {
            return new receipts.ReceiptsComponent() {
            };
        }

        @Override
        public app.alvanor.AccountComponent replenishmentComponent() {
            return new ReplenishListComponentImpl(self);
        }

        @Override
        public app.search.di.SearchComponent searchComponent() {
            return new SearchComponentImpl(self);
        }

        @Override
        public services.ServicesComponent servicesComponent() {
            return new services.ServicesComponent() {
            };
        }

        @Override
        public sharing.SharingComponent sharingComponent() {
            return new sharing.SharingComponent() {
            };
        }

        @Override
        public transfers.TransfersComponent transfersComponent() {
            return new transfers.TransfersComponent() {
            };
        }

        @Override
        public ru.mw.repositories.favourites.FavouritesRepositories.RepositoryFactory getFavouritesRepositoryFactory() {
            return favouritesStoreProvider.get();
        }

        @Override
        public ru.mw.repositories.favourites.FavouritesComponent.Builder favouritesBuilder() {
            return () -> {
                // The list reads the account's stored favourites; a refresh fetches them from the server.
                Provider2<favourites.FavouritesRepository> repositoryProvider = () -> {
                    android.content.Context context = parent.parent.applicationProvider.get();
                    android.accounts.Account account = accountProviderProvider.get().getAccount();
                    return new favourites.FavouritesRepositoryImpl(
                            new ru.mw.repositories.favourites.LocalFavouritesRepository(context, account),
                            new ru.mw.repositories.favourites.FavouritesAutoUpdateRepository(context, account,
                                    new ru.mw.favourites.api.FavouritesApiCreatorProd()));
                };
                var presenterProvider = presenterScoped(ru.mw.favourites.mvi.presenter.FavouritePresenterFactory.create(
                        repositoryProvider, parent.appLoggerProvider, parent.mainSchedulerProvider, accountProviderProvider,
                        parent.contextProviderProvider));
                return presenterProvider::get;
            };
        }
    }

    /**
     * The sign-in graph (PinAuthComponent, scope AuthScope), a child of the application graph:
     * AuthenticatedApplication.createUserComponent builds one per sign-in with a new
     * CredentialsModule. The credentials and the after-PIN intent holder are held once per graph,
     * so every step of one sign-in shares them; the other bindings ask their module on every get().
     * The step graphs below it (scope PresenterScope) hold one presenter each. The modules without
     * arguments are created here.
     */
    private static final class PinAuthComponentImpl implements PinAuthComponent {
        private final ApplicationComponentImpl parent;

        private final PinAuthComponentImpl self = this;

        private final ru.mw.authentication.di.modules.NetworkModule2 networkModule2 =
                new ru.mw.authentication.di.modules.NetworkModule2();

        private final app.intent.IntentHolderModule intentHolderModule = new app.intent.IntentHolderModule();

        private final ru.mw.authentication.di.modules.AuthObjectsModule authObjectsModule =
                new ru.mw.authentication.di.modules.AuthObjectsModule();

        private final ru.mw.authentication.di.modules.CaptchaModule2 captchaModule2 =
                new ru.mw.authentication.di.modules.CaptchaModule2();

        private final ru.mw.authentication.di.modules.FeatureCaptchaModule featureCaptchaModule =
                new ru.mw.authentication.di.modules.FeatureCaptchaModule();

        private final ru.mw.authentication.di.modules.AuthModule authModule =
                new ru.mw.authentication.di.modules.AuthModule();

        private final ru.mw.authentication.di.modules.RootDetectionModule rootDetectionModule =
                new ru.mw.authentication.di.modules.RootDetectionModule();

        private Provider2<ru.mw.authentication.objects.AuthCredentials> authCredentialsProvider;

        private Provider2<app.intent.IntentHolder> intentHolderProvider;

        private Provider2<AuthApi> authApiProvider;

        private Provider2<ru.mw.authentication.objects.SessionTimer> sessionTimerProvider;

        private Provider2<app.captcha.CaptchaRequester> captchaRequesterProvider;

        private Provider2<rootcheck.RootCheckRepository> rootCheckRepositoryProvider;

        private Provider2<app.di.factories.RootCheck> rootCheckProvider;

        private Provider2<ru.mw.authentication.model.AuthRepository> authRepositoryProvider;

        private Provider2<ru.mw.authentication.model.AuthFlow> authFlowProvider;

        private Provider2<ru.mw.authentication.analytics.UserEventTracker> userEventTrackerProvider;

        private Provider2<ru.mw.authentication.analytics.ContextAuthAnalyticsTracker> authAnalyticsTrackerProvider;

        private PinAuthComponentImpl(ApplicationComponentImpl parent, CredentialsModule credentialsModule) {
            this.parent = parent;
            initialize(credentialsModule);
        }

        private void initialize(CredentialsModule credentialsModule) {
            AuthenticationComponent2Impl root = parent.parent;
            // One set of credentials per sign-in (AuthScope): the steps fill it in turn.
            this.authCredentialsProvider = scoped(() -> Preconditions.checkNotNullFromProvides(
                    authObjectsModule.provideAuthCredentials(credentialsModule.provideCredentials())));
            this.intentHolderProvider = scoped(() -> Preconditions.checkNotNullFromProvides(
                    intentHolderModule.provideIntentHolder()));
            this.sessionTimerProvider = scoped(() -> Preconditions.checkNotNullFromProvides(
                    authObjectsModule.provideSessionTimer()));
            // Unscoped: NetworkModule2 wraps a new retrying client on every request.
            this.authApiProvider = provider2(
                    ru.mw.authentication.di.modules.AuthNetworkApiFactory2.create(networkModule2, root.applicationProvider));
            // The captcha sources of CaptchaModule2 and FeatureCaptchaModule (IntoSet), and the hub
            // over them.
            javax.inject.Provider<java.util.Set<ru.mw.authentication.di.modules.CaptchaSourcePriority>> captchaSourcesProvider =
                    dagger.internal.SetFactory.<ru.mw.authentication.di.modules.CaptchaSourcePriority>builder(2, 0)
                            .addProvider(ru.mw.authentication.di.modules.AuthCredentialsFactory.create(
                                    captchaModule2, root.applicationProvider::get))
                            .addProvider(ru.mw.authentication.di.modules.AuthFeatureFactory.create(
                                    featureCaptchaModule, root.featureManagerProvider::get, root.applicationProvider::get))
                            .build();
            this.captchaRequesterProvider = provider2(
                    ru.mw.authentication.di.modules.CredentialsSetProviderFactory.create(captchaModule2, captchaSourcesProvider));
            // The root check of RootDetectionModule; the feature manager picks the policy.
            this.rootCheckRepositoryProvider = provider2(ru.mw.authentication.di.modules.RootDetectionFactory.create(
                    rootDetectionModule,
                    ru.mw.authentication.di.modules.RootBeerFactory.create(rootDetectionModule, root.applicationProvider::get),
                    ru.mw.authentication.di.modules.AnalyticsFactory.create(rootDetectionModule, root.applicationProvider::get)));
            this.rootCheckProvider = provider2(ru.mw.authentication.di.modules.FeatureGateFactory.create(
                    rootDetectionModule, root.featureManagerProvider,
                    () -> new app.di.factories.RootCheckFactory(rootCheckRepositoryProvider.get())));
            // AuthModule's sign-in bindings.
            this.authRepositoryProvider = provider2(ru.mw.authentication.di.modules.AuthModelFactory.create(
                    authModule, authApiProvider, root.accountLoaderProvider, authCredentialsProvider,
                    parent.widgetCryptoKeysStorageProvider, root.applicationProvider, parent.providerCatalogProvider));
            this.authFlowProvider = provider2(ru.mw.authentication.di.modules.AuthFlowModelFactory.create(
                    authModule, intentHolderProvider, root.featureManagerProvider, root.applicationProvider));
            this.userEventTrackerProvider = provider2(ru.mw.authentication.di.modules.AnalyticsSessionFactory.create(
                    authModule, root.applicationProvider));
            this.authAnalyticsTrackerProvider = provider2(ru.mw.authentication.di.modules.AnalyticsTrackerFactory.create(
                    authModule, root.applicationProvider));
        }

        @Override
        public app.presenters.AuthFlowBinding lockerMVIComponent() {
            return new AuthFlowBindingImpl(self);
        }

        @Override
        public app.presenters.AuthStateBinding createPinMVIComponent() {
            return new AuthStateBindingImpl(self);
        }

        @Override
        public PasswordStepComponent passwordStepComponent() {
            return new PasswordStepComponentImpl(self);
        }

        @Override
        public SmsCodeStepComponent smsCodeStepComponent() {
            return new SmsCodeStepComponentImpl(self);
        }

        @Override
        public app.analytics.fragment.FragmentAnalyticLoaderInjector fragmentAnalyticLoaderInjector() {
            // The loader's one field: the analytics api of NetworkModule2 (unscoped).
            return analytic -> analytic.setApi(Preconditions.checkNotNullFromProvides(networkModule2.provideRestClient()));
        }

        @Override
        public EmailStepComponent emailStepComponent() {
            return new EmailStepComponentImpl(self);
        }

        @Override
        public ForgotPinSmsCodeComponent forgotPinSmsCodeComponent() {
            return new ForgotPinSmsCodeComponentImpl(self);
        }

        @Override
        public PhoneStepParentComponent phoneStepParentComponent() {
            return new PhoneStepParentComponentImpl(self);
        }

        @Override
        public ForgotPasswordComponent forgotPasswordComponent() {
            return new ForgotPasswordComponentImpl(self);
        }

        @Override
        public app.intent.IntentHolder afterPinIntentContainer() {
            return intentHolderProvider.get();
        }

        @Override
        public PhoneStepComponent phoneStepComponent() {
            return new PhoneStepComponentImpl(self);
        }

        @Override
        public LockerV3Component createLockerV3Component() {
            return new LockerV3ComponentImpl(self, new ru.mw.authentication.di.modules.NewPinUiModule());
        }

        @Override
        public passcode.PasscodeComponent passcodeComponent() {
            return new passcode.PasscodeComponent() {
            };
        }

        @Override
        public void injectLocker(ru.mw.LockerActivity lockerActivity) {
            // The lock screen has no injected members of its own: its fragment is injected by
            // LockerV3Component.
        }

        @Override
        public CreatePinComponent createPinComponent() {
            return new CreatePinComponentImpl(self);
        }

        @Override
        public FastAuthComponent fastAuthComponent() {
            return new FastAuthComponent() {
            };
        }

        @Override
        public ru.mw.authentication.objects.AuthCredentials authCredentials() {
            return authCredentialsProvider.get();
        }

        @Override
        public void injectCreatePin(ru.mw.authentication.CreatePinActivity2 createPinActivity2) {
            // No injected members: the PIN screen itself is CreatePinFragment (CreatePinComponent).
        }
    }

    // Caches one presenter per step graph (PresenterScope).
    private static <T> Provider2<T> presenterScoped(javax.inject.Provider<T> factory) {
        return provider2(DoubleCheck.provider(factory));
    }

    /** The new PIN's setup (PinSetupPresenter, EmergencyPresenterFactory). */
    private static final class AuthFlowBindingImpl implements app.presenters.AuthFlowBinding {
        private final Provider2<ru.mw.authentication.presenters.mvi.PinSetupPresenter> presenterProvider;

        private AuthFlowBindingImpl(PinAuthComponentImpl auth) {
            ApplicationComponentImpl appGraph = auth.parent;
            this.presenterProvider = presenterScoped(ru.mw.authentication.presenters.mvi.EmergencyPresenterFactory.create(
                    auth.authCredentialsProvider::get, auth.authRepositoryProvider::get, auth.authFlowProvider::get,
                    auth.userEventTrackerProvider::get, appGraph.emergencyRepositoryProvider::get, appGraph.parent.applicationProvider::get,
                    auth.rootCheckProvider::get, auth.rootCheckRepositoryProvider::get, appGraph.appLoggerProvider::get,
                    appGraph.mainSchedulerProvider::get));
        }

        @Override
        public ru.mw.authentication.presenters.mvi.PinSetupPresenter getPresenter() {
            return presenterProvider.get();
        }
    }

    /** A new user's PIN (NewUserPinPresenter, CredentialsPresenterFactory). */
    private static final class AuthStateBindingImpl implements app.presenters.AuthStateBinding {
        private final Provider2<ru.mw.authentication.presenters.mvi.NewUserPinPresenter> presenterProvider;

        private AuthStateBindingImpl(PinAuthComponentImpl auth) {
            ApplicationComponentImpl appGraph = auth.parent;
            this.presenterProvider = presenterScoped(ru.mw.authentication.presenters.mvi.CredentialsPresenterFactory.create(
                    auth.authCredentialsProvider::get, auth.authRepositoryProvider::get, auth.authFlowProvider::get,
                    auth.userEventTrackerProvider::get, auth.authAnalyticsTrackerProvider::get, appGraph.authNotifierProvider::get,
                    appGraph.emergencyRepositoryProvider::get, appGraph.parent.applicationProvider::get,
                    auth.rootCheckRepositoryProvider::get, auth.rootCheckProvider::get, appGraph.appLoggerProvider::get,
                    appGraph.mainSchedulerProvider::get));
        }

        @Override
        public ru.mw.authentication.presenters.mvi.NewUserPinPresenter getPresenter() {
            return presenterProvider.get();
        }
    }

    /** The password step (PasswordStepPresenterFactory); the activity has no injected members. */
    private static final class PasswordStepComponentImpl implements PasswordStepComponent {
        private final Provider2<ru.mw.authentication.presenters.PasswordStepPresenter> presenterProvider;

        private PasswordStepComponentImpl(PinAuthComponentImpl auth) {
            this.presenterProvider = presenterScoped(ru.mw.authentication.presenters.PasswordStepPresenterFactory.create(
                    auth.parent.appLoggerProvider::get, auth.authCredentialsProvider::get, auth.authApiProvider::get));
        }

        @Override
        public ru.mw.authentication.presenters.PasswordStepPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void injectPasswordStep(ru.mw.authentication.PasswordStepActivity passwordStepActivity) {
        }
    }

    /**
     * The SMS code step: its members injector in the tree fills the credentials, the api and the
     * resources of a new presenter.
     */
    private static final class SmsCodeStepComponentImpl implements SmsCodeStepComponent {
        private final Provider2<ru.mw.authentication.presenters.SmsCodeStepPresenter> presenterProvider;

        private SmsCodeStepComponentImpl(PinAuthComponentImpl auth) {
            dagger.MembersInjector<ru.mw.authentication.presenters.SmsCodeStepPresenter> membersInjector =
                    ru.mw.authentication.presenters.SmsCodeStepPresenter_MembersInjector.create(
                            auth.authCredentialsProvider::get, auth.authApiProvider::get, auth.parent.resourcesProvider::get);
            this.presenterProvider = presenterScoped(() -> {
                ru.mw.authentication.presenters.SmsCodeStepPresenter presenter =
                        new ru.mw.authentication.presenters.SmsCodeStepPresenter();
                membersInjector.injectMembers(presenter);
                return presenter;
            });
        }

        @Override
        public ru.mw.authentication.presenters.SmsCodeStepPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void injectSmsCodeStep(ru.mw.authentication.SmsCodeStepActivity smsCodeStepActivity) {
        }
    }

    /** The e-mail step (EmailStepPresenterFactory); the activity has no injected members. */
    private static final class EmailStepComponentImpl implements EmailStepComponent {
        private final Provider2<ru.mw.authentication.presenters.EmailAuthPresenter> presenterProvider;

        private EmailStepComponentImpl(PinAuthComponentImpl auth) {
            this.presenterProvider = presenterScoped(ru.mw.authentication.presenters.EmailStepPresenterFactory.create(
                    auth.parent.appLoggerProvider::get, auth.authCredentialsProvider::get, auth.authApiProvider::get));
        }

        @Override
        public ru.mw.authentication.presenters.EmailAuthPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void injectEmailStep(ru.mw.authentication.EmailStepActivity emailStepActivity) {
        }
    }

    /**
     * The forgotten PIN's SMS step. The tree holds no factory for its presenter: its own
     * constructor (the sign-in's api and credentials) is the binding.
     */
    private static final class ForgotPinSmsCodeComponentImpl implements ForgotPinSmsCodeComponent {
        private final Provider2<ru.mw.authentication.presenters.ForgotPinSmsCodePresenter> presenterProvider;

        private ForgotPinSmsCodeComponentImpl(PinAuthComponentImpl auth) {
            this.presenterProvider = presenterScoped(() -> new ru.mw.authentication.presenters.ForgotPinSmsCodePresenter(
                    auth.authApiProvider.get(), auth.authCredentialsProvider.get()));
        }

        @Override
        public ru.mw.authentication.presenters.ForgotPinSmsCodePresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void injectForgotPinSmsCode(ru.mw.authentication.ForgotPinSmsCodeActivity forgotPinSmsCodeActivity) {
        }
    }

    /**
     * The phone step: the presenter of PhoneStepPresenterFactory, and the four fields of
     * PhoneStepActivityParentInjector (the sign-in's credentials and after-PIN intent holder, the
     * application graph's update manager and feature manager).
     */
    private static final class PhoneStepParentComponentImpl implements PhoneStepParentComponent {
        private final PinAuthComponentImpl auth;

        private final Provider2<ru.mw.authentication.presenters.PhoneStepPresenter> presenterProvider;

        private PhoneStepParentComponentImpl(PinAuthComponentImpl auth) {
            this.auth = auth;
            ApplicationComponentImpl appGraph = auth.parent;
            this.presenterProvider = presenterScoped(ru.mw.authentication.presenters.PhoneStepPresenterFactory.create(
                    appGraph.appLoggerProvider::get, auth.authCredentialsProvider::get, auth.authApiProvider::get,
                    auth.sessionTimerProvider::get, appGraph.parent.applicationProvider::get, appGraph.parent.featureManagerProvider::get,
                    appGraph.updateManagerProvider::get, auth.captchaRequesterProvider::get));
        }

        @Override
        public ru.mw.authentication.presenters.PhoneStepPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void injectPhoneStepParent(ru.mw.authentication.PhoneStepActivityParent phoneStepActivityParent) {
            ru.mw.authentication.PhoneStepActivityParentInjector.injectAuthCredentials(phoneStepActivityParent,
                    auth.authCredentialsProvider.get());
            ru.mw.authentication.PhoneStepActivityParentInjector.injectAfterPinIntentContainer(phoneStepActivityParent,
                    auth.intentHolderProvider.get());
            ru.mw.authentication.PhoneStepActivityParentInjector.injectUpdateHelper(phoneStepActivityParent,
                    auth.parent.updateManagerProvider.get());
            ru.mw.authentication.PhoneStepActivityParentInjector.injectFeatureManager(phoneStepActivityParent,
                    auth.parent.parent.featureManagerProvider.get());
        }
    }

    /**
     * The forgotten password step. The tree holds no factory for its presenter: its own
     * constructor (the sign-in's api and credentials) is the binding.
     */
    private static final class ForgotPasswordComponentImpl implements ForgotPasswordComponent {
        private final Provider2<ru.mw.authentication.presenters.ForgotPasswordPresenter> presenterProvider;

        private ForgotPasswordComponentImpl(PinAuthComponentImpl auth) {
            this.presenterProvider = presenterScoped(() -> new ru.mw.authentication.presenters.ForgotPasswordPresenter(
                    auth.authApiProvider.get(), auth.authCredentialsProvider.get()));
        }

        @Override
        public ru.mw.authentication.presenters.ForgotPasswordPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void injectForgotPassword(ru.mw.authentication.ForgotPasswordActivity forgotPasswordActivity) {
        }
    }

    /**
     * The QA sign-in's phone step. The tree holds no factory for its presenter: its own
     * constructor (the sign-in's api and credentials) is the binding.
     */
    private static final class PhoneStepComponentImpl implements PhoneStepComponent {
        private final Provider2<ru.mw.authentication.forqa.presentation.allauth.AllAuthTestPresenter> presenterProvider;

        private PhoneStepComponentImpl(PinAuthComponentImpl auth) {
            this.presenterProvider = presenterScoped(() -> new ru.mw.authentication.forqa.presentation.allauth.AllAuthTestPresenter(
                    auth.authApiProvider.get(), auth.authCredentialsProvider.get()));
        }

        @Override
        public ru.mw.authentication.forqa.presentation.allauth.AllAuthTestPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void injectPhoneStep(auth.forqa.PhoneStepActivity phoneStepActivity) {
        }
    }

    /**
     * The lock screen's PIN entry: the presenter of PinPresenterFactory over the sign-in's
     * credentials and after-PIN intent holder; the fragment gets the feature manager and the PIN
     * screen of NewPinUiModule (LockerV3FragmentMembersInjector).
     */
    private static final class LockerV3ComponentImpl implements LockerV3Component {
        private final PinAuthComponentImpl auth;

        private final ru.mw.authentication.di.modules.NewPinUiModule newPinUiModule;

        private final Provider2<ru.mw.authentication.presenters.PinStepPresenter> presenterProvider;

        private LockerV3ComponentImpl(PinAuthComponentImpl auth, ru.mw.authentication.di.modules.NewPinUiModule newPinUiModule) {
            this.auth = auth;
            this.newPinUiModule = newPinUiModule;
            ApplicationComponentImpl appGraph = auth.parent;
            this.presenterProvider = presenterScoped(ru.mw.authentication.presenters.PinPresenterFactory.create(
                    appGraph.appLoggerProvider::get, appGraph.parent.applicationProvider::get, appGraph.parent.featureManagerProvider::get,
                    auth.intentHolderProvider::get, appGraph.providerCatalogProvider::get, auth.authCredentialsProvider::get,
                    auth.authApiProvider::get, appGraph.widgetCryptoKeysStorageProvider::get));
        }

        @Override
        public ru.mw.authentication.presenters.PinStepPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void injectLockerV3(ru.mw.authentication.fragments.LockerV3Fragment lockerV3Fragment) {
            ru.mw.authentication.fragments.LockerV3FragmentMembersInjector.injectFeatureManager(lockerV3Fragment,
                    auth.parent.parent.featureManagerProvider.get());
            ru.mw.authentication.fragments.LockerV3FragmentMembersInjector.injectLogoutPin(lockerV3Fragment,
                    Preconditions.checkNotNullFromProvides(newPinUiModule.provideNewPinModule()));
        }
    }

    /**
     * The PIN creation screen. The tree holds no factory for its presenter: its own constructor
     * (the sign-in's api and credentials) is the binding, and FetchTokenPresenter's four fields
     * are set as PinPresenterFactory sets them. The fragment gets the feature manager
     * (CreatePinFragmentMembersInjector).
     */
    private static final class CreatePinComponentImpl implements CreatePinComponent {
        private final PinAuthComponentImpl auth;

        private final Provider2<ru.mw.authentication.presenters.CreatePinPresenter> presenterProvider;

        private CreatePinComponentImpl(PinAuthComponentImpl auth) {
            this.auth = auth;
            ApplicationComponentImpl appGraph = auth.parent;
            this.presenterProvider = presenterScoped(() -> {
                ru.mw.authentication.presenters.CreatePinPresenter presenter = new ru.mw.authentication.presenters.CreatePinPresenter(
                        auth.authApiProvider.get(), auth.authCredentialsProvider.get());
                jalremex.BasePresenterMembersInjector.injectMLogger(presenter, appGraph.appLoggerProvider.get());
                ru.mw.authentication.presenters.PresenterMembersInjector.setAuthenticatedApplication(presenter, appGraph.parent.applicationProvider.get());
                ru.mw.authentication.presenters.PresenterMembersInjector.setFeatureManager(presenter, appGraph.parent.featureManagerProvider.get());
                ru.mw.authentication.presenters.PresenterMembersInjector.setAfterPinIntentContainer(presenter, auth.intentHolderProvider.get());
                ru.mw.authentication.presenters.PresenterMembersInjector.setNewCountriesCatalogsFeature(presenter, appGraph.providerCatalogProvider.get());
                return presenter;
            });
        }

        @Override
        public ru.mw.authentication.presenters.CreatePinPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void injectCreatePinFragment(ru.mw.authentication.fragments.CreatePinFragment createPinFragment) {
            ru.mw.authentication.fragments.CreatePinFragmentMembersInjector.injectFeatureManager(createPinFragment,
                    auth.parent.parent.featureManagerProvider.get());
        }
    }

    /**
     * The card list graph (CardListComponent, scope PresenterScope), a child of the account graph:
     * the card list model of CardModule, the showcase's package repository of CardShowcaseModule,
     * the PIN change api and model of PinChangeProvider and the card apis, unbind result holder and
     * card actions of CardsProvidersModule, each held once per graph. Its child graphs each hold
     * their presenter or view model (and their own module's bindings) once per child graph.
     */
    private static final class CardListComponentImpl implements ru.mw.cards.list.di.CardListComponent {
        private final AccountComponentImpl account;

        private final ApplicationComponentImpl appGraph;

        private final ru.mw.cards.list.di.CardModule cardModule;

        private final Provider2<ru.mw.cards.list.model.CardListModel> cardListModelProvider;

        private final Provider2<premium.PackageRepository> packageRepositoryProvider;

        private final Provider2<app.pinchange.PinChangePresenter> pinChangeModelProvider;

        private final Provider2<ru.mw.common.cards.api.CardListApi> cardListApiProvider;

        private final Provider2<app.aliasresult.AliasResultHolder> aliasResultHolderProvider;

        private final Provider2<ru.mw.common.cards.brabeNor.api.BrabeNorBindApi> brabeNorBindApiProvider;

        private final Provider2<app.cards.brabenor2.CardActionsProvider> cardActionsProvider;

        private final Provider2<ru.mw.cards.landaZa.feature.LandaZaFeature> landaZaFeatureProvider;

        private CardListComponentImpl(AccountComponentImpl account, ru.mw.cards.list.di.CardModule cardModule,
                ru.mw.cards.showcase.presenter.di.CardShowcaseModule showcaseModule, pinchange.PinChangeProvider pinChangeModule,
                app.cards.brabenor2.CardsProvidersModule cardsProvidersModule) {
            this.account = account;
            this.appGraph = account.parent;
            this.cardModule = cardModule;
            AuthenticationComponent2Impl root = appGraph.parent;
            this.cardListModelProvider = provider2(DoubleCheck.provider(ru.mw.cards.list.di.CardListModelFactory.create(
                    cardModule, account.cardsApiProvider::get, account.cardListInteractorProvider::get,
                    account.identificationApiProvider::get, account.authSessionProvider::get)));
            var routerProvider = provider2(DoubleCheck.provider(
                    ru.mw.cards.showcase.presenter.di.CardShowcaseModuleRouterFactory.create(showcaseModule)));
            var premiumDataStoreProvider = provider2(DoubleCheck.provider(
                    ru.mw.cards.showcase.presenter.di.CardShowcaseModulePremiumDataStoreFactory.create(showcaseModule)));
            var showcaseModelProvider = provider2(DoubleCheck.provider(
                    ru.mw.cards.showcase.presenter.di.CardShowcaseModuleModelFactory.create(showcaseModule,
                            ru.mw.cards.list.di.WelraRixFactory.create(cardModule)::get, routerProvider::get,
                            premiumDataStoreProvider::get)));
            this.packageRepositoryProvider = provider2(DoubleCheck.provider(
                    ru.mw.cards.showcase.presenter.di.CardShowcaseModulePresenterFactory.create(showcaseModule,
                            showcaseModelProvider::get)));
            var pinChangeApiProvider = provider2(DoubleCheck.provider(pinchange.CardDetailApiFactory.create(pinChangeModule)));
            this.pinChangeModelProvider = provider2(DoubleCheck.provider(pinchange.CardDetailPresenterFactory.create(
                    pinChangeModule, pinChangeApiProvider, account.authSessionProvider)));
            this.cardListApiProvider = provider2(DoubleCheck.provider(app.cards.brabenor2.CardApiFactory.create(
                    cardsProvidersModule, appGraph.expiredTokenNotifierProvider)));
            this.aliasResultHolderProvider = provider2(DoubleCheck.provider(
                    app.cards.brabenor2.CardServiceFactory.create(cardsProvidersModule)));
            this.brabeNorBindApiProvider = provider2(DoubleCheck.provider(app.cards.brabenor2.BrabeNorBindApiFactory.create(
                    cardsProvidersModule, appGraph.expiredTokenNotifierProvider)));
            this.cardActionsProvider = provider2(DoubleCheck.provider(app.cards.brabenor2.CardFeatureFactory.create(
                    cardsProvidersModule, root.featureManagerProvider)));
            // LandaZaModule's feature, over the account graph's Mir Pay model.
            this.landaZaFeatureProvider = provider2(app.cards.di.LandaZaFeatureFactory.create(account.landaZaModule,
                    root.featureManagerProvider,
                    () -> new ru.mw.cards.landaZa.feature.LandaZaFeatureProvider(account.landaZaModelProvider.get())));
        }

        @Override
        public app.cards.landing.LandingPresenterBinding getBankingSubcomponent() {
            var presenterProvider = presenterScoped(ru.mw.cards.landing.presenter.QVCLandingPresenter_Factory.create(
                    appGraph.appLoggerProvider, appGraph.mainSchedulerProvider, account.accountProviderProvider,
                    appGraph.contextProviderProvider, packageRepositoryProvider));
            return presenterProvider::get;
        }

        @Override
        public app.di.statement.StatementComponent getAccountSubcomponent() {
            app.di.statement.SupportModule module = new app.di.statement.SupportModule();
            Provider2<statement.StatementApi> apiProvider = scoped(() ->
                    Preconditions.checkNotNullFromProvides(module.provideSupportServiceApi()));
            Provider2<statement.StatementRepository> repositoryProvider = scoped(() ->
                    Preconditions.checkNotNullFromProvides(module.provideSupportRepository(apiProvider.get(),
                            account.authSessionProvider.get())));
            var presenterProvider = presenterScoped(ru.mw.cards.statement.presenter.StatementPresenterFactory.create(
                    cardListModelProvider::get, repositoryProvider::get, appGraph.appLoggerProvider::get,
                    appGraph.mainSchedulerProvider::get, account.accountProviderProvider::get,
                    appGraph.contextProviderProvider::get));
            return presenterProvider::get;
        }

        @Override
        public app.brabenor.di.BrabeNorUnbindResultComponent getLimitsSubcomponent() {
            var viewModelProvider = presenterScoped(app.brabenor.di.BrabeNorUnbindResultViewModelFactory.create(
                    new app.brabenor.di.BrabeNorUnbindResultModule(), aliasResultHolderProvider, account.walletAnalyticsProvider));
            return new app.brabenor.di.BrabeNorUnbindResultComponent() {
                @Override
                public ru.mw.common.cards.brabeNor.BrabeNorUnbindResultViewModel provideViewModel() {
                    return viewModelProvider.get();
                }

                @Override
                public void inject(ru.mw.cards.brabeNor.brabeNorUnbind.view.BrabeNorUnbindResultFragment fragment) {
                    // No injected members.
                }
            };
        }

        @Override
        public app.brabenor.di.BrabeNorUnbindComponent.Builder getTransferSubcomponent() {
            return new app.brabenor.di.BrabeNorUnbindComponent.Builder() {
                private Long cardId;

                @Override
                public app.brabenor.di.BrabeNorUnbindComponent.Builder setCardId(Long cardId) {
                    // Bound as a nullable instance: null is kept.
                    this.cardId = cardId;
                    return this;
                }

                @Override
                public app.brabenor.di.BrabeNorUnbindComponent build() {
                    Long boundCardId = cardId;
                    var viewModelProvider = presenterScoped(app.brabenor.di.BrabeNorUnbindViewModelFactory.create(
                            new app.brabenor.di.BrabeNorUnbindModule(), () -> boundCardId, brabeNorBindApiProvider,
                            account.claimTitledProvider, aliasResultHolderProvider, account.logger2Provider::get,
                            account.walletAnalyticsProvider));
                    return new app.brabenor.di.BrabeNorUnbindComponent() {
                        @Override
                        public ru.mw.common.cards.brabeNor.BrabeNorUnbindViewModel provideViewModel() {
                            return viewModelProvider.get();
                        }

                        @Override
                        public void inject(ru.mw.cards.brabeNor.brabeNorUnbind.view.BrabeNorUnbindFragment fragment) {
                            // No injected members.
                        }
                    };
                }
            };
        }

        @Override
        public app.cardblock.CardBlockComponent getOperationsSubcomponent() {
            var presenterProvider = presenterScoped(ru.mw.cards.block.presenter.CardBlockPresenterFactory.create(
                    appGraph.appLoggerProvider::get, account.accountProviderProvider::get,
                    appGraph.contextProviderProvider::get, cardListModelProvider::get,
                    account.cardListInteractorProvider::get, packageRepositoryProvider::get));
            return presenterProvider::get;
        }

        @Override
        public app.webmaster.WebmasterComponent getSettingsSubcomponent() {
            app.webmaster.WebmasterModule module = new app.webmaster.WebmasterModule();
            AuthenticationComponent2Impl root = appGraph.parent;
            var webmasterModelProvider = provider2(DoubleCheck.provider(
                    app.webmaster.WebmasterCardModelFactory.create(module, account.cardsApiProvider)));
            var useCaseFactoryProvider = provider2(DoubleCheck.provider(
                    app.webmaster.FeatureToggleFactory.create(module, root.featureManagerProvider)));
            var presenterProvider = presenterScoped(ru.mw.cards.webmaster.presenter.WebmasterPresenterFactory.create(
                    webmasterModelProvider::get,
                    ru.mw.bonusShowcase.di.BonusShowcaseProviderFactory.create(account.bonusShowcaseApiModule)::get,
                    account.authSessionProvider::get, account.webMasterPackageProvider::get,
                    ru.mw.featurestoggle.di.AnalyticsBindingFactory.create(appGraph.featureServicesModule,
                            root.featureManagerProvider)::get,
                    ru.mw.featurestoggle.di.SessionBindingFactory.create(appGraph.featureServicesModule,
                            root.featureManagerProvider)::get,
                    useCaseFactoryProvider::get, ru.mw.cards.list.di.WelraRixFactory.create(cardModule)::get,
                    appGraph.appLoggerProvider::get, appGraph.mainSchedulerProvider::get,
                    account.accountProviderProvider::get, appGraph.contextProviderProvider::get));
            return presenterProvider::get;
        }

        @Override
        public ru.mw.cards.faq.di.FAQComponent getFaqSubcomponent() {
            ru.mw.cards.faq.di.FAQModule module = new ru.mw.cards.faq.di.FAQModule();
            var apiProvider = provider2(DoubleCheck.provider(ru.mw.cards.faq.di.FAQApiFactory.create(module)));
            var modelProvider = provider2(DoubleCheck.provider(ru.mw.cards.faq.di.FAQModelFactory.create(module,
                    apiProvider::get)));
            var analyticProvider = provider2(DoubleCheck.provider(ru.mw.cards.faq.di.FAQAnalyticFactory.create(module)));
            var presenterProvider = presenterScoped(ru.mw.cards.faq.presenter.FAQPresenterFactory.create(
                    modelProvider::get, appGraph.appLoggerProvider::get,
                    ru.mw.cards.list.di.FaqItemsFactory.create(cardModule)::get,
                    ru.mw.cards.list.di.FaqViewFactory.create(cardModule)::get, analyticProvider::get));
            return presenterProvider::get;
        }

        @Override
        public cards.CardsQvcComponent.Builder getDetailSubcomponent() {
            return new cards.CardsQvcComponent.Builder() {
                private String alias;

                @Override
                public cards.CardsQvcComponent.Builder setAlias(String alias) {
                    this.alias = Preconditions.checkNotNull(alias);
                    return this;
                }

                @Override
                public cards.CardsQvcComponent build() {
                    Preconditions.checkBuilderRequirement(alias, String.class);
                    String boundAlias = alias;
                    cards.ShowcaseCardModule module = new cards.ShowcaseCardModule();
                    Provider2<app.welrarix.QvcHistoryService> historyServiceProvider = scoped(() ->
                            Preconditions.checkNotNullFromProvides(module.provideShowcaseCard(packageRepositoryProvider.get())));
                    var presenterProvider = presenterScoped(ru.mw.cards.qvc.presenter.QvcArgsPresenterFactory.create(
                            () -> boundAlias, historyServiceProvider, appGraph.appLoggerProvider,
                            appGraph.mainSchedulerProvider, account.accountProviderProvider,
                            appGraph.contextProviderProvider));
                    return presenterProvider::get;
                }
            };
        }

        @Override
        public cards.QVCOrderComponent getNotificationSubcomponent() {
            cards.CardsOrderingModule module = new cards.CardsOrderingModule();
            Provider2<ru.mw.cards.ordering.api.WelraRixService> orderingApiProvider = scoped(() ->
                    Preconditions.checkNotNullFromProvides(module.provideCardsOrderingApi()));
            Provider2<app.welrarix.QvcOrderService> orderServiceProvider = scoped(() ->
                    Preconditions.checkNotNullFromProvides(module.provideCardsOrderingRepository(orderingApiProvider.get(),
                            account.authSessionProvider.get())));
            var presenterProvider = presenterScoped(ru.mw.cards.qvc.presenter.QvcPresenterFactory.create(
                    orderServiceProvider, appGraph.appLoggerProvider, appGraph.mainSchedulerProvider,
                    account.accountProviderProvider, appGraph.contextProviderProvider));
            return presenterProvider::get;
        }

        @Override
        public obbetia.FinalCardScreenComponent getWidgetSubcomponent() {
            obbetia.FinalCardScreenModule module = new obbetia.FinalCardScreenModule();
            Provider2<ru.mw.cards.activation.finalScreens.viewModel.FinalCardScreenViewModel> viewModelProvider = scoped(() ->
                    Preconditions.checkNotNullFromProvides(module.provideViewModel(landaZaFeatureProvider.get(),
                            cardListApiProvider.get(), account.walletAnalyticsProvider.get())));
            return viewModelProvider::get;
        }

        @Override
        public card.detail.CardDetailView getShowcaseSubcomponent() {
            var presenterProvider = presenterScoped(ru.mw.cards.detail.presenter.CardDetailPresenterFactory.create(
                    appGraph.appLoggerProvider::get, account.accountProviderProvider::get,
                    appGraph.contextProviderProvider::get, cardListModelProvider::get, account.landeNexStorageProvider::get,
                    cardActionsProvider::get, landaZaFeatureProvider::get, appGraph.walletConfigApiProvider::get,
                    pinChangeModelProvider::get));
            return new card.detail.CardDetailView() {
                @Override
                public ru.mw.cards.detail.presenter.CardDetailPresenter getPresenter() {
                    return presenterProvider.get();
                }

                @Override
                public void showCardDetail(ru.mw.cards.detail.view.CardDetailFragment cardDetailFragment) {
                    // No injected members.
                }
            };
        }

        @Override
        public cards.di.NewCardListComponent getAdsSubcomponent() {
            var presenterProvider = presenterScoped(ru.mw.cards.newlist.presenter.ActivityPresenterFactory.create(
                    cardListModelProvider, appGraph.walletConfigApiProvider, appGraph.appLoggerProvider,
                    appGraph.mainSchedulerProvider, account.accountProviderProvider, appGraph.contextProviderProvider));
            return presenterProvider::get;
        }

        @Override
        public cards.di.CardListComponent getMyQiwiCardsComponent() {
            var presenterProvider = presenterScoped(ru.mw.cards.newlist.presenter.CardListPresenterFactory.create(
                    cardListModelProvider, packageRepositoryProvider, account.webMasterPackageProvider,
                    appGraph.appLoggerProvider, appGraph.mainSchedulerProvider, account.accountProviderProvider,
                    appGraph.contextProviderProvider));
            return presenterProvider::get;
        }

        @Override
        public cards.di.BannerComponent getBannerSubcomponent() {
            return new cards.di.BannerComponent() {
            };
        }

        @Override
        public pinchange.PinChangeRetainer getPresenterSubcomponent() {
            var presenterProvider = presenterScoped(ru.mw.cards.pin.presenter.PinPresenterFactory.create(
                    appGraph.appLoggerProvider::get, appGraph.mainSchedulerProvider::get,
                    account.accountProviderProvider::get, appGraph.contextProviderProvider::get,
                    pinChangeModelProvider::get));
            return presenterProvider::get;
        }

        @Override
        public app.factories.visa.BrabeNorBindComponent getHistorySubcomponent() {
            app.factories.visa.BrabeNorBindModule module = new app.factories.visa.BrabeNorBindModule();
            Provider2<ru.mw.common.cards.brabeNor.BrabeNorBindViewModel> viewModelProvider = scoped(() ->
                    Preconditions.checkNotNullFromProvides(module.provideBrabeNorBindViewModel(brabeNorBindApiProvider.get(),
                            account.claimTitledProvider.get(), cardListApiProvider.get(), account.walletAnalyticsProvider.get())));
            return new app.factories.visa.BrabeNorBindComponent() {
                @Override
                public ru.mw.common.cards.brabeNor.BrabeNorBindViewModel provideViewModel() {
                    return viewModelProvider.get();
                }

                @Override
                public void inject33(ru.mw.cards.brabeNor.brabeNorBind.view.BrabeNorBindFragment f) {
                    // No injected members.
                }
            };
        }

        @Override
        public ru.mw.cards.list.model.CardListModel getCardListModel() {
            return cardListModelProvider.get();
        }

        @Override
        public void injectLoadingCardsWorker(ru.mw.workers.LoadingCardsWorker loadingCardsWorker) {
            loadingCardsWorker.setCardListProvider(account.cardListInteractorProvider.get());
        }

        @Override
        public belletec.QvxFinalScreenComponent getCardLimitsSubcomponent() {
            var presenterProvider = presenterScoped(ru.mw.cards.pin.finalscreen.presenter.BelleTecPresenterFactory.create(
                    appGraph.appLoggerProvider::get, account.accountProviderProvider::get,
                    appGraph.contextProviderProvider::get));
            return new belletec.QvxFinalScreenComponent() {
                @Override
                public ru.mw.cards.pin.finalscreen.presenter.PinChangeFinalPresenter getPresenter() {
                    return presenterProvider.get();
                }

                @Override
                public void inject(ru.mw.cards.pin.finalscreen.view.QVXFinalScreenFragment fragment) {
                    // No injected members.
                }
            };
        }

        @Override
        public app.cardpin.CardPinComponent getCardTransferSubcomponent() {
            var presenterProvider = presenterScoped(ru.mw.cards.pinold.presenter.CardPinRequestPresenterFactory.create(
                    cardListModelProvider::get, appGraph.appLoggerProvider::get, account.accountProviderProvider::get,
                    appGraph.contextProviderProvider::get, cardListModelProvider::get));
            return new app.cardpin.CardPinComponent() {
                @Override
                public ru.mw.cards.pinold.presenter.CardPinRequestPresenter getPresenter() {
                    return presenterProvider.get();
                }

                @Override
                public void inject(ru.mw.cards.pinold.view.CardPinRequestActivity cardPinRequestActivity) {
                    // No injected members.
                }
            };
        }
    }

    /**
     * The old-style PIN change graph (ChangePinComponent, scope PresenterScope): one
     * ChangePinPresenter, its own constructor the binding, over the account's xml api and session.
     * Neither the fragment nor the activity has injected members.
     */
    private static final class ChangePinComponentImpl implements ChangePinComponent {
        private final Provider2<ru.mw.authentication.presenters.ChangePinPresenter> presenterProvider;

        private ChangePinComponentImpl(AccountComponentImpl account) {
            this.presenterProvider = presenterScoped(() -> new ru.mw.authentication.presenters.ChangePinPresenter(
                    account.xmlApiProvider.get(), account.authSessionProvider.get(),
                    account.parent.parent.applicationProvider.get()));
        }

        @Override
        public ru.mw.authentication.presenters.ChangePinPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void injectChangePinFragment(ru.mw.authentication.fragments.ChangePinFragment changePinFragment) {
        }

        @Override
        public void injectChangePinActivity(ru.mw.authentication.ChangePinActivity changePinActivity) {
        }
    }

    /**
     * The card rename graph (LandeNexView, scope LandeNexScope): one LandeNexPresenter
     * (LandeNexPresenterFactory) over the account graph's cards api, session and rename storage;
     * its result screen's graph (LandeNexResultView) is made once per rename graph.
     */
    private static final class LandeNexViewImpl implements app.di.account3.LandeNexView {
        private final Provider2<ru.mw.cards.rename.presenter.LandeNexPresenter> presenterProvider;

        private final Provider2<landenex.LandeNexResultView> routerProvider;

        private LandeNexViewImpl(AccountComponentImpl account) {
            ApplicationComponentImpl appGraph = account.parent;
            this.presenterProvider = presenterScoped(ru.mw.cards.rename.presenter.LandeNexPresenterFactory.create(
                    appGraph.appLoggerProvider, appGraph.mainSchedulerProvider, account.accountProviderProvider,
                    appGraph.contextProviderProvider, account.cardsApiProvider, account.authSessionProvider,
                    account.landeNexStorageProvider));
            this.routerProvider = scoped(() -> new LandeNexResultViewImpl(account, new landenex.LandeNexResultModule()));
        }

        @Override
        public ru.mw.cards.rename.presenter.LandeNexPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public landenex.LandeNexResultView getRouter() {
            return routerProvider.get();
        }
    }

    /**
     * The card rename result screen's graph (LandeNexResultView, scope PerScreen): the result model
     * of LandeNexResultModule and one LandeNexFinalScreenPresenter, held once per graph.
     */
    private static final class LandeNexResultViewImpl implements landenex.LandeNexResultView {
        private final Provider2<ru.mw.cards.rename.result.presenter.LandeNexFinalScreenPresenter> presenterProvider;

        private LandeNexResultViewImpl(AccountComponentImpl account, landenex.LandeNexResultModule module) {
            ApplicationComponentImpl appGraph = account.parent;
            Provider2<ru.mw.cards.rename.result.model.LandeNexFinalScreenModel> modelProvider = scoped(() ->
                    Preconditions.checkNotNullFromProvides(module.provideResultModel()));
            this.presenterProvider = presenterScoped(ru.mw.cards.rename.result.presenter.LandeNexFinalScreenPresenterFactory.create(
                    appGraph.appLoggerProvider, account.accountProviderProvider, appGraph.contextProviderProvider,
                    modelProvider));
        }

        @Override
        public ru.mw.cards.rename.result.presenter.LandeNexFinalScreenPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void show(landenex.LandeNexResultView view) {
            // No injected members.
        }
    }

    /**
     * The feed screen's graph (FeedComponent, scope PresenterScope): one FeedPresenter
     * (FeedPresenterFactory) over the account graph's feed store and the application graph's
     * logger, scheduler, account and context providers, with the text transform of
     * FeedPresenterModule.
     */
    private static final class FeedComponentImpl implements app.di.account.FeedComponent {
        private final Provider2<ru.mw.feed.presenter.FeedPresenter> presenterProvider;

        private FeedComponentImpl(AccountComponentImpl account, feedpresenter.FeedPresenterModule module) {
            ApplicationComponentImpl appGraph = account.parent;
            Provider2<ru.mw.utils.teldevik.flag.Teldevik> teldevikProvider = () -> Preconditions.checkNotNullFromProvides(
                    module.provideTeldevik(appGraph.parent.featureManagerProvider.get()));
            this.presenterProvider = presenterScoped(ru.mw.feed.presenter.FeedPresenterFactory.create(
                    account.feedStoreProvider, appGraph.appLoggerProvider, appGraph.mainSchedulerProvider,
                    account.accountProviderProvider, appGraph.contextProviderProvider, teldevikProvider));
        }

        @Override
        public ru.mw.feed.presenter.FeedPresenter getPresenter() {
            return presenterProvider.get();
        }
    }

    /**
     * The PIN change screen's graph (AuthPresenterBinding, scope RuntimeMarkerB): one
     * ChangePinPresenter (NetworkPresenterFactory) over the account's xml api and session.
     */
    private static final class AuthPresenterBindingImpl implements app.presenters.AuthPresenterBinding {
        private final Provider2<ru.mw.authentication.presenters.mvi.ChangePinPresenter> presenterProvider;

        private AuthPresenterBindingImpl(AccountComponentImpl account) {
            ApplicationComponentImpl appGraph = account.parent;
            this.presenterProvider = presenterScoped(ru.mw.authentication.presenters.mvi.NetworkPresenterFactory.create(
                    account.xmlApiProvider::get, account.authSessionProvider::get, appGraph.parent.applicationProvider::get,
                    appGraph.authNotifierProvider::get, appGraph.appLoggerProvider::get, appGraph.mainSchedulerProvider::get));
        }

        @Override
        public ru.mw.authentication.presenters.mvi.ChangePinPresenter getPresenter() {
            return presenterProvider.get();
        }
    }

    /** Builder of the Google Pay sign-in screen's graph; its GspAuthenticationRequest must be set. */
    private static final class GspAuthenticationComponentBuilder implements app.gsp2.GspAuthenticationComponent.Builder {
        private final AccountComponentImpl account;

        private app.gsp2.GspAuthenticationRequest request;

        private GspAuthenticationComponentBuilder(AccountComponentImpl account) {
            this.account = account;
        }

        @Override
        public app.gsp2.GspAuthenticationComponent.Builder withRequestModule(app.gsp2.GspAuthenticationRequest request) {
            this.request = Preconditions.checkNotNull(request);
            return this;
        }

        @Override
        public app.gsp2.GspAuthenticationComponent build() {
            Preconditions.checkBuilderRequirement(request, app.gsp2.GspAuthenticationRequest.class);
            return new GspAuthenticationComponentImpl(account, request);
        }
    }

    /**
     * The Google Pay sign-in screen (GoogleOAuthPresenterFactory): the request string of
     * GspAuthenticationRequest, EdgePaymentApiModule's api, the OAuth and auth apis of
     * network.NetworkModule and the account's session; one presenter per graph.
     */
    private static final class GspAuthenticationComponentImpl implements app.gsp2.GspAuthenticationComponent {
        private final Provider2<ru.mw.oauth2_0.google.presenter.GoogleOauthFlow> presenterProvider;

        private GspAuthenticationComponentImpl(AccountComponentImpl account, app.gsp2.GspAuthenticationRequest request) {
            ApplicationComponentImpl appGraph = account.parent;
            app.gsp2.EdgePaymentApiModule edgePaymentApiModule = new app.gsp2.EdgePaymentApiModule();
            network.NetworkModule networkModule = new network.NetworkModule();
            Provider2<googleauth.GoogleAuthApi> googleAuthApiProvider = scoped(edgePaymentApiModule::provideEdgePaymentApi);
            Provider2<app.oauth2.OAuthApi> oauthApiProvider = scoped(() -> network.AuthDataApiFactory.provideDataSource(networkModule));
            Provider2<AuthApi> authApiProvider = scoped(() -> network.AuthNetworkApiFactory.provideNetworkApi(networkModule));
            this.presenterProvider = presenterScoped(ru.mw.oauth2_0.google.presenter.GoogleOAuthPresenterFactory.create(
                    request::getGspAuthenticationRequest, googleAuthApiProvider::get, oauthApiProvider::get,
                    authApiProvider::get, account.authSessionProvider::get, appGraph.appLoggerProvider::get,
                    appGraph.mainSchedulerProvider::get, account.accountProviderProvider::get,
                    appGraph.contextProviderProvider::get));
        }

        @Override
        public ru.mw.oauth2_0.google.presenter.GoogleOauthFlow getPresenter() {
            return presenterProvider.get();
        }
    }

    /** Builder of the OAuth screen's graph; its OAuthComponentArgs must be set. */
    private static final class OAuthComponentBuilder implements oauthdi.OAuthComponent.Builder {
        private final AccountComponentImpl account;

        private oauthdi.OAuthComponentArgs args;

        private OAuthComponentBuilder(AccountComponentImpl account) {
            this.account = account;
        }

        @Override
        public oauthdi.OAuthComponent.Builder oauthComponentArgs(oauthdi.OAuthComponentArgs args) {
            this.args = Preconditions.checkNotNull(args);
            return this;
        }

        @Override
        public oauthdi.OAuthComponent build() {
            Preconditions.checkBuilderRequirement(args, oauthdi.OAuthComponentArgs.class);
            return new OAuthComponentImpl(account, args);
        }
    }

    /**
     * The OAuth client binding screen (CommonPresenterFactory): the client request of
     * OAuthComponentArgs, EdgeSenderApiFactory, the OAuth and auth apis of network.NetworkModule,
     * and the account's session; one presenter per graph.
     */
    private static final class OAuthComponentImpl implements oauthdi.OAuthComponent {
        private final Provider2<ru.mw.oauth2_0.common.presenter.CommonOAuth2Presenter> presenterProvider;

        private OAuthComponentImpl(AccountComponentImpl account, oauthdi.OAuthComponentArgs args) {
            ApplicationComponentImpl appGraph = account.parent;
            network.NetworkModule networkModule = new network.NetworkModule();
            this.presenterProvider = presenterScoped(ru.mw.oauth2_0.common.presenter.CommonPresenterFactory.create(
                    () -> Preconditions.checkNotNullFromProvides(args.provideOAuthClientRequest()),
                    auth.sender.EdgeSenderApiFactory::new,
                    scoped(() -> network.AuthDataApiFactory.provideDataSource(networkModule)),
                    scoped(() -> network.AuthNetworkApiFactory.provideNetworkApi(networkModule)),
                    account.authSessionProvider, appGraph.appLoggerProvider, appGraph.mainSchedulerProvider,
                    account.accountProviderProvider, appGraph.contextProviderProvider));
        }

        @Override
        public ru.mw.oauth2_0.common.presenter.CommonOAuth2Presenter getPresenter() {
            return presenterProvider.get();
        }
    }

    /**
     * The payment screens' graph (app.taldetix.ActivityComponent, scope PaymentScope), a child of
     * the account graph that PaymentScopeHolder holds: the txn id store (PaymentModule), the limit
     * warning model (LimitWarningModule) and the withdrawal analytics (AnalyticsModule) are held
     * once per graph. Its child graphs each hold their presenter once.
     */
    private static final class ActivityComponentImpl implements app.taldetix.ActivityComponent {
        private final AccountComponentImpl account;

        private final app.taldetix.PaymentModule paymentModule = new app.taldetix.PaymentModule();

        private final Provider2<ru.mw.payment.storage.TxnIdStore> txnIdStoreProvider;

        private final Provider2<ru.mw.jalvanex.limitWarning.model.LimitWarningModel> limitWarningModelProvider;

        private final Provider2<ru.mw.tariffs.withdrawal.analytics.WithdrawAnalytics> withdrawAnalyticsProvider;

        private final Provider2<ru.mw.postpay.storage.PostpayPaymentStorage> postpayPaymentStorageProvider;

        private ActivityComponentImpl(AccountComponentImpl account) {
            this.account = account;
            ApplicationComponentImpl appGraph = account.parent;
            this.txnIdStoreProvider = provider2(DoubleCheck.provider(app.taldetix.PaymentStorageFactory.create(
                    paymentModule, account.logger2Provider::get)));
            this.limitWarningModelProvider = provider2(DoubleCheck.provider(
                    ru.mw.jalvanex.limitWarning.di.LimitWarningModule_GetLimitWarningModelFactory.create(
                            new ru.mw.jalvanex.limitWarning.di.LimitWarningModule(), account.authSessionProvider,
                            appGraph.withdrawalLimitsPolicyProvider)));
            this.withdrawAnalyticsProvider = provider2(DoubleCheck.provider(
                    ru.mw.tariffs.withdrawal.analytics.WithdrawalAnalyticsFactory.create(
                            new ru.mw.tariffs.withdrawal.analytics.AnalyticsModule())));
            this.postpayPaymentStorageProvider = provider2(DoubleCheck.provider(
                    ru.mw.postpay.storage.PostpayPaymentStorageFactory.create(account.authSessionProvider::get)));
        }

        @Override
        public feature.SomeFeature getSomeFeature() {
            return webViewFragment -> ru.mw.WebViewActivity_WebViewFragment_MembersInjector.injectCertificateChecker(
                    webViewFragment, account.parent.parent.featureManagerProvider.get().getFeature(sslcert.SslErrorResolver.class));
        }

        @Override
        public app.di.exchange.ExchangeComponent.Builder getSomeComponent() {
            return new ExchangeComponentBuilder(this);
        }

        @Override
        public app.taldetix.PaymentComponent getPaymentComponent() {
            return new TaldetixPaymentComponentImpl(this);
        }

        @Override
        public postpay.PostPayComponent getSomeApi() {
            ApplicationComponentImpl appGraph = account.parent;
            Provider2<ru.mw.postpay.presenter.PostPayPresenter> presenterProvider = presenterScoped(
                    ru.mw.postpay.presenter.PostPayPresenterFactory.create(appGraph.appLoggerProvider::get,
                            account.accountProviderProvider::get, appGraph.contextProviderProvider::get,
                            appGraph.parent.applicationProvider::get, account.authSessionProvider::get,
                            postpayPaymentStorageProvider::get));
            return new postpay.PostPayComponent() {
                @Override
                public ru.mw.postpay.presenter.PostPayPresenter getPresenter() {
                    return presenterProvider.get();
                }

                @Override
                public void inject(ru.mw.postpay.view.PostPayFragment postPayFragment) {
                    // The fragment has no injected members: it reads its presenter.
                }
            };
        }

        @Override
        public ru.mw.jalvanex.limitWarning.detail.di.LimitWarningDetailComponent getLimitWarningDetailComponent() {
            ApplicationComponentImpl appGraph = account.parent;
            Provider2<ru.mw.jalvanex.limitWarning.detail.presenter.LimitWarningDetailPresenter> presenterProvider =
                    presenterScoped(ru.mw.jalvanex.limitWarning.detail.presenter.LimitWarningDetailPresenter_Factory.create(
                            limitWarningModelProvider, appGraph.appLoggerProvider, account.accountProviderProvider,
                            appGraph.contextProviderProvider));
            return new ru.mw.jalvanex.limitWarning.detail.di.LimitWarningDetailComponent() {
                @Override
                public ru.mw.jalvanex.limitWarning.detail.presenter.LimitWarningDetailPresenter getPresenter() {
                    return presenterProvider.get();
                }

                @Override
                public void inject(ru.mw.jalvanex.limitWarning.detail.LimitWarningDetailFragment limitWarningDetailFragment) {
                    // The fragment has no injected members: it reads its presenter.
                }
            };
        }

        @Override
        public app.payment.di.PaymentComponent getSomeSubcomponent() {
            ApplicationComponentImpl appGraph = account.parent;
            app.payment.di.PaymentApiModule paymentApiModule = new app.payment.di.PaymentApiModule();
            Provider2<ru.mw.postpay.mvi.presenter.PostpayPresenter> presenterProvider = presenterScoped(
                    ru.mw.postpay.mvi.presenter.MviPresenterFactory.create(account.authSessionProvider::get,
                            postpayPaymentStorageProvider::get, paymentApiModule::provideFavouritesApi,
                            account.profileRepositoryProvider::get, paymentModule::provideHistoryApi,
                            paymentApiModule::provideChequeApi, account.withdrawalPackageModelProvider::get,
                            appGraph.walletConfigApiProvider::get, appGraph.appLoggerProvider::get,
                            appGraph.mainSchedulerProvider::get, account.accountProviderProvider::get,
                            appGraph.contextProviderProvider::get));
            return presenterProvider::get;
        }
    }

    /** Builder of the exchange screen's graph; its ExchangeModule may be set (it is open). */
    private static final class ExchangeComponentBuilder implements app.di.exchange.ExchangeComponent.Builder {
        private final ActivityComponentImpl payment;

        private app.di.exchange.ExchangeModule module;

        private ExchangeComponentBuilder(ActivityComponentImpl payment) {
            this.payment = payment;
        }

        @Override
        public app.di.exchange.ExchangeComponent.Builder module(app.di.exchange.ExchangeModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public app.di.exchange.ExchangeComponent build() {
            if (module == null) {
                this.module = new app.di.exchange.ExchangeModule();
            }
            return new ExchangeComponentImpl(payment, module);
        }
    }

    /**
     * The exchange screen's graph (ExchangeScope): ExchangeModule's gateway, service and payment
     * analytics, held once per graph, and one presenter over the payment graph's txn id store.
     */
    private static final class ExchangeComponentImpl implements app.di.exchange.ExchangeComponent {
        private final Provider2<app.analytics.payment.PaymentAnalytics> analyticsProvider;

        private final Provider2<ru.mw.exchange.presenter.ExchangePresenter> presenterProvider;

        private ExchangeComponentImpl(ActivityComponentImpl payment, app.di.exchange.ExchangeModule module) {
            AccountComponentImpl account = payment.account;
            ApplicationComponentImpl appGraph = account.parent;
            Provider2<app.elmevik.terms.ElmevikGateway> gatewayProvider = provider2(DoubleCheck.provider(
                    app.di.exchange.AccountHandlerFactory.create(module, account.authSessionProvider)));
            Provider2<app.di.exchange2.ElmevikProvider> serviceProvider = provider2(DoubleCheck.provider(
                    app.di.exchange.ExchangeServiceFactory.create(module, gatewayProvider, account.authSessionProvider)));
            this.analyticsProvider = provider2(DoubleCheck.provider(app.di.exchange.ExchangeApiFactory.create(module)));
            this.presenterProvider = presenterScoped(ru.mw.exchange.presenter.ExchangePresenterFactory.create(
                    serviceProvider, appGraph.appLoggerProvider, appGraph.mainSchedulerProvider,
                    account.accountProviderProvider, appGraph.contextProviderProvider, analyticsProvider,
                    account.authSessionProvider, payment.txnIdStoreProvider));
        }

        @Override
        public ru.mw.exchange.presenter.ExchangePresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void injectFragment(ru.mw.exchange.view.ExchangeFragment fragment) {
            ru.mw.exchange.view.ExchangeFragmentMembersInjector.injectAnalytic(fragment, analyticsProvider.get());
        }

        @Override
        public void injectUseCase(ru.mw.exchange.usecase.ExchangeScreenUseCase exchangeScreenUseCase) {
            // The use case has no injected members.
        }
    }

    /**
     * The payment form's graph (app.taldetix.PaymentComponent, scope ActivityScope), a child of
     * the payment graph: the card order bindings of CardOrderModule, the post-pay banner of
     * EvambannerModule, the edge api of EdgeApiModule and the rating form of AccountServicesModule
     * are held once per graph, as is its PaymentPresenter.
     */
    private static final class TaldetixPaymentComponentImpl implements app.taldetix.PaymentComponent {
        private final ActivityComponentImpl payment;

        private final Provider2<ru.mw.payment.presenter.PaymentPresenter> presenterProvider;

        private final Provider2<ru.mw.postpay.model.EvamBanner.PostPayBannerEvamModel> bannerModelProvider;

        private final Provider2<app.cards.ordering.OrderFlowStrategy> orderFlowStrategyProvider;

        private final Provider2<suggest.SuggestPolicy> suggestPolicyProvider;

        private final Provider2<ru.mw.cards.ordering.suggest.model.IxvaRenRepository> ixvaRenRepositoryProvider;

        private final Provider2<ru.mw.cards.ordering.model.WelraRixPresenter> welraRixPresenterProvider;

        private final Provider2<app.caldevik.CardOrderActions> cardOrderActionsProvider;

        private final Provider2<ru.mw.cards.ordering.api.OrderingElmevikApi> orderingApiProvider;

        private final Provider2<commissionapi.EdgeApi> edgeApiProvider;

        private final Provider2<ru.mw.common.rating.paymentform.UserRatingPaymentFormViewModel> ratingFormViewModelProvider;

        private TaldetixPaymentComponentImpl(ActivityComponentImpl payment) {
            this.payment = payment;
            AccountComponentImpl account = payment.account;
            ApplicationComponentImpl appGraph = account.parent;
            AuthenticationComponent2Impl root = appGraph.parent;
            ru.mw.widget.mainscreen.evambanner.di.EvambannerModule evambannerModule =
                    new ru.mw.widget.mainscreen.evambanner.di.EvambannerModule();
            ru.mw.cards.ordering.model.CardOrderModule cardOrderModule = new ru.mw.cards.ordering.model.CardOrderModule();
            app.edge.EdgeApiModule edgeApiModule = new app.edge.EdgeApiModule();
            app.taldetix.AccountServicesModule accountServicesModule = new app.taldetix.AccountServicesModule();
            this.bannerModelProvider = provider2(DoubleCheck.provider(
                    ru.mw.widget.mainscreen.evambanner.di.ProvidePostPayBannerModelFactory.create(evambannerModule,
                            ru.mw.widget.mainscreen.evambanner.di.ProvideDataSourceFactory.create(evambannerModule,
                                    account.authSessionProvider::get))));
            this.orderFlowStrategyProvider = appGraph.orderFlowStrategyProvider;
            this.suggestPolicyProvider = provider2(DoubleCheck.provider(
                    ru.mw.cards.ordering.model.CardOrderModuleProvideApiFactory.create(cardOrderModule, root.featureManagerProvider)));
            this.ixvaRenRepositoryProvider = provider2(DoubleCheck.provider(ru.mw.cards.ordering.model.SuggestModelFactory.create(
                    cardOrderModule, root.featureManagerProvider,
                    provider2(DoubleCheck.provider(ru.mw.cards.ordering.model.IxvaRenApiFactory.create(cardOrderModule))))));
            this.welraRixPresenterProvider = provider2(DoubleCheck.provider(
                    ru.mw.cards.ordering.model.CardOrderModuleProvideInteractorFactory.create(cardOrderModule,
                            account.authSessionProvider, ixvaRenRepositoryProvider, suggestPolicyProvider)));
            this.cardOrderActionsProvider = provider2(DoubleCheck.provider(
                    ru.mw.cards.ordering.model.CardOrderModuleProvideAnalyticsFactory.create(cardOrderModule,
                            account.walletAnalyticsProvider)));
            this.orderingApiProvider = provider2(DoubleCheck.provider(
                    ru.mw.cards.ordering.model.CardOrderModuleProvideRepositoryFactory.create(cardOrderModule,
                            suggestPolicyProvider, orderFlowStrategyProvider, account.authSessionProvider)));
            this.edgeApiProvider = scoped(edgeApiModule::provideEdgeApi);
            this.ratingFormViewModelProvider = provider2(DoubleCheck.provider(app.taldetix.RatingFormViewModelFactory.create(
                    accountServicesModule, account.userRatingViewModelMainProvider,
                    provider2(app.taldetix.RatingFormTextsFactory.create(accountServicesModule,
                            appGraph.expiredTokenNotifierProvider)))));
            this.presenterProvider = presenterScoped(ru.mw.payment.presenter.PaymentPresenter_Factory.create(
                    account.authSessionProvider, appGraph.appLoggerProvider, root.applicationProvider,
                    payment.postpayPaymentStorageProvider, account.identificationApiProvider, bannerModelProvider,
                    account.balanceStorageProvider, provider2(app.taldetix.HistoryApiFactory.create(payment.paymentModule)),
                    payment.txnIdStoreProvider, payment.limitWarningModelProvider, appGraph.commissionRuleProvider));
        }

        @Override
        public ru.mw.payment.presenter.PaymentPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void injectPaymentFragmentBase(ru.mw.sinaprender.ui.PaymentFragmentBase fragment) {
            com.valrilix.featuretoggle.FeatureManager featureManager = payment.account.parent.parent.featureManagerProvider.get();
            ru.mw.sinaprender.ui.PaymentFragmentBase_MembersInjector.injectFeatureManager(fragment, featureManager);
            ru.mw.sinaprender.ui.PaymentFragmentBase_MembersInjector.injectIdentificationWays(fragment,
                    featureManager.getFeature(app.identification.deeplink.IdentificationRouter.class));
            ru.mw.sinaprender.ui.PaymentFragmentBase_MembersInjector.injectIdentificationKz(fragment,
                    featureManager.getFeature(app.identification5.IdentificationStrategy.class));
        }

        @Override
        public void injectDefaultPaymentFragment(ru.mw.payment.fragments.DefaultPaymentFragment fragment) {
            AccountComponentImpl account = payment.account;
            ru.mw.payment.fragments.PaymentFragment_MembersInjector.create(payment.postpayPaymentStorageProvider,
                    bannerModelProvider, account.balanceStorageProvider, account.billServiceProvider,
                    account.parent.parent.accountLoaderProvider, account.parent.parent.featureManagerProvider,
                    payment.txnIdStoreProvider).injectMembers(fragment);
        }

        @Override
        public void injectWithdrawalFormDelegate(ru.mw.tariffs.withdrawal.form.WithdrawalFormDelegate delegate) {
            delegate.setWithdrawalPackageModel(payment.account.withdrawalPackageModelProvider.get());
            delegate.setFeatureManager(payment.account.parent.parent.featureManagerProvider.get());
            delegate.setAnalytics(payment.withdrawAnalyticsProvider.get());
        }

        @Override
        public void injectCardOrderFormPresenter(ru.mw.cards.ordering.model.CardOrderFormPresenter presenter) {
            ru.mw.cards.ordering.model.CardOrderDelegateMembersInjector.injectMModel(presenter, welraRixPresenterProvider.get());
            ru.mw.cards.ordering.model.CardOrderDelegateMembersInjector.injectCardDeliveryExtraFeature(presenter,
                    orderFlowStrategyProvider.get());
        }

        @Override
        public void injectCardOrderRecipientDelegate(ru.mw.cards.ordering.model.CardOrderRecipientDelegate delegate) {
            ru.mw.cards.ordering.model.CardOrderRecipientDelegateMembersInjector.injectModel(delegate,
                    welraRixPresenterProvider.get());
            ru.mw.cards.ordering.model.CardOrderRecipientDelegateMembersInjector.injectUser(delegate,
                    payment.account.authSessionProvider.get());
        }

        @Override
        public ru.mw.cards.ordering.api.OrderingElmevikApi getWelraRixApi() {
            return orderingApiProvider.get();
        }

        @Override
        public cardorder.CardOrderFinalView getAnalyticsApi() {
            ApplicationComponentImpl appGraph = payment.account.parent;
            Provider2<ru.mw.cards.ordering.result.presenter.CardOrderFinalPresenter> finalPresenterProvider = presenterScoped(
                    ru.mw.cards.ordering.result.presenter.CardOrderFinalPresenterFactory.create(appGraph.appLoggerProvider,
                            payment.account.accountProviderProvider, appGraph.contextProviderProvider, welraRixPresenterProvider));
            return new cardorder.CardOrderFinalView() {
                @Override
                public ru.mw.cards.ordering.result.presenter.CardOrderFinalPresenter getPresenter() {
                    return finalPresenterProvider.get();
                }

                @Override
                public void showFinalScreen(ru.mw.cards.ordering.result.view.CardOrderFinalFragment fragment) {
                    // The final fragment has no injected members: it reads its presenter.
                }
            };
        }

        @Override
        public ixvaren.IxvaRenComponent getRepository() {
            ApplicationComponentImpl appGraph = payment.account.parent;
            Provider2<ru.mw.cards.ordering.suggest.presenter.IxvaRenPresenter> suggestPresenterProvider = presenterScoped(
                    ru.mw.cards.ordering.suggest.presenter.IxvaRenPresenterFactory.create(ixvaRenRepositoryProvider::get,
                            appGraph.appLoggerProvider::get, appGraph.mainSchedulerProvider::get,
                            payment.account.accountProviderProvider::get, appGraph.contextProviderProvider::get));
            return suggestPresenterProvider::get;
        }

        @Override
        public void injectQvcPaymentOrderDelegate(ru.mw.cards.ordering.model.QVCPaymentOrderDelegate delegate) {
            ru.mw.cards.ordering.model.QvcPaymentOrderDelegateMembersInjector.injectAccountStorage(delegate,
                    payment.account.authSessionProvider.get());
        }

        @Override
        public void injectCommissionTermsUpdater(ru.mw.sinaprender.hack.bydefault.CommissionTermsUpdater updater) {
            updater.setMCommissionTextFieldApi(edgeApiProvider.get());
        }

        @Override
        public void injectWelraRixFragmentDelegate(ru.mw.cards.ordering.view.WelraRixFragmentDelegate delegate) {
            ru.mw.cards.ordering.view.WelraRixFragmentDelegateMembersInjector.injectModel(delegate, welraRixPresenterProvider.get());
            ru.mw.cards.ordering.view.WelraRixFragmentDelegateMembersInjector.injectAnalytics(delegate, cardOrderActionsProvider.get());
        }

        @Override
        public void injectUserRatingPaymentFormDelegate(ru.mw.rating.paymentform.UserRatingPaymentFormDelegate delegate) {
            delegate.setUserRatingPaymentFormViewModel(ratingFormViewModelProvider.get());
        }
    }

    /**
     * The NPS screen's graph (NpsComponent, scope PresenterScope): its ActivityModule's repository
     * and one presenter (NpsPresenterFactory). The activity has no injected members.
     */
    private static final class NpsComponentImpl implements NpsComponent {
        private final Provider2<ru.mw.nps.presenter.NpsPresenter> presenterProvider;

        private NpsComponentImpl(AccountComponentImpl account, ru.mw.authentication.di.modules.ActivityModule activityModule) {
            ApplicationComponentImpl appGraph = account.parent;
            this.presenterProvider = presenterScoped(ru.mw.nps.presenter.NpsPresenterFactory.create(
                    provider2(DoubleCheck.provider(ru.mw.authentication.di.modules.ActivityAdapterFactory.create(
                            activityModule, account.authSessionProvider))),
                    appGraph.appLoggerProvider, account.accountProviderProvider, appGraph.contextProviderProvider));
        }

        @Override
        public ru.mw.nps.presenter.NpsPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void injectNps(ru.mw.nps.view.NPSActivity nPSActivity) {
        }
    }

    /**
     * The info screen's graph (InfoScreenComponent, scope PresenterScope): one presenter
     * (InformationPresenterFactory). The fragment has no injected members.
     */
    private static final class InfoScreenComponentImpl implements infocomponent.InfoScreenComponent {
        private final Provider2<app.information.presenter.InformationPresenter> presenterProvider;

        private InfoScreenComponentImpl(AccountComponentImpl account) {
            this.presenterProvider = presenterScoped(
                    app.information.presenter.InformationPresenterFactory.create(account.parent.appLoggerProvider));
        }

        @Override
        public app.information.presenter.InformationPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void inject(ru.mw.information.fragments.InfoScreenFragment fragment) {
        }
    }

    /**
     * The placeholder final screen's graph (DummyFinalScreenComponent, scope RuntimeMarkerB): one
     * presenter (DummyFinalScreenPresenterFactory). The fragment has no injected members.
     */
    private static final class DummyFinalScreenComponentImpl implements ru.mw.finalScreen.dummy.DummyFinalScreenComponent {
        private final Provider2<ru.mw.finalScreen.dummy.DummyFinalScreenPresenter> presenterProvider;

        private DummyFinalScreenComponentImpl(AccountComponentImpl account) {
            ApplicationComponentImpl appGraph = account.parent;
            this.presenterProvider = presenterScoped(ru.mw.finalScreen.dummy.DummyFinalScreenPresenterFactory.create(
                    appGraph.appLoggerProvider, account.accountProviderProvider, appGraph.contextProviderProvider));
        }

        @Override
        public ru.mw.finalScreen.dummy.DummyFinalScreenPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void inject(ru.mw.finalScreen.dummy.DummyFinalScreenFragment fragment) {
        }
    }

    /** The internet-bank top-up screen's graph: one presenter (IxmeLorPresenterFactory); no injected members. */
    private static final class IxmeLorReplenishViewImpl implements app.ixmelor.IxmeLorReplenishView {
        private final Provider2<ru.mw.fragments.replenishment.presenter.IxmeLorPresenter> presenterProvider;

        private IxmeLorReplenishViewImpl(AccountComponentImpl account) {
            ApplicationComponentImpl appGraph = account.parent;
            this.presenterProvider = presenterScoped(ru.mw.fragments.replenishment.presenter.IxmeLorPresenterFactory.create(
                    appGraph.appLoggerProvider, account.accountProviderProvider, appGraph.contextProviderProvider));
        }

        @Override
        public ru.mw.fragments.replenishment.presenter.IxmeLorPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void inject(ru.mw.fragments.replenishment.view.IxmeLorReplenishFragment fragment) {
        }
    }

    /**
     * The identification final screen's graph (app.identification6.IdentificationFinalComponent),
     * a child of the profile graph: one presenter (IdentificationFinalPresenter_Factory) over the
     * result handed to the builder and an IdentificationModel over the profile graph's
     * identification repository. The fragment has no injected members.
     */
    private static final class IdentificationFinalComponentImpl implements app.identification6.IdentificationFinalComponent {
        private final Provider2<ru.mw.identification.finalScreen.presenter.IdentificationFinalPresenter> presenterProvider;

        private IdentificationFinalComponentImpl(AccountComponentImpl account,
                Provider2<ru.mw.identification.model.IdentificationRepository> identificationRepositoryProvider,
                ru.mw.identification.finalScreen.model.IdentificationFinalResult result) {
            ApplicationComponentImpl appGraph = account.parent;
            var identificationModelProvider =
                    ru.mw.identification.model.IdentificationModelFactory.create(identificationRepositoryProvider);
            this.presenterProvider = presenterScoped(ru.mw.identification.finalScreen.presenter.IdentificationFinalPresenter_Factory.create(
                    appGraph.appLoggerProvider::get, account.accountProviderProvider::get, appGraph.contextProviderProvider::get,
                    identificationModelProvider, () -> result));
        }

        @Override
        public ru.mw.identification.finalScreen.presenter.IdentificationFinalPresenter getPresenter() {
            return presenterProvider.get();
        }
    }

    private static final class IdentificationFinalComponentBuilder implements app.identification6.IdentificationFinalComponent.Builder {
        private final AccountComponentImpl account;

        private final Provider2<ru.mw.identification.model.IdentificationRepository> identificationRepositoryProvider;

        private ru.mw.identification.finalScreen.model.IdentificationFinalResult result;

        private IdentificationFinalComponentBuilder(AccountComponentImpl account,
                Provider2<ru.mw.identification.model.IdentificationRepository> identificationRepositoryProvider) {
            this.account = account;
            this.identificationRepositoryProvider = identificationRepositoryProvider;
        }

        @Override
        public IdentificationFinalComponentBuilder identificationResult(ru.mw.identification.finalScreen.model.IdentificationFinalResult result) {
            this.result = Preconditions.checkNotNull(result);
            return this;
        }

        @Override
        public app.identification6.IdentificationFinalComponent build() {
            Preconditions.checkBuilderRequirement(result, ru.mw.identification.finalScreen.model.IdentificationFinalResult.class);
            return new IdentificationFinalComponentImpl(account, identificationRepositoryProvider, result);
        }
    }

    /**
     * The identification form's graph (ru.mw.identification.di.IdentificationFragmentComponent), a
     * child of the profile graph: one presenter (IdentificationPresenter_Factory) over an
     * IdentificationModel and the profile graph's identification repository, the identification
     * router the feature manager holds, and the country handed to the builder (may be null).
     * IdentificationQiwiFragment has no injected members.
     */
    private static final class IdentificationFragmentComponentImpl implements ru.mw.identification.di.IdentificationFragmentComponent {
        private final Provider2<ru.mw.identification.presenter.IdentificationPresenter2> presenterProvider;

        private IdentificationFragmentComponentImpl(AccountComponentImpl account,
                Provider2<ru.mw.identification.model.IdentificationRepository> identificationRepositoryProvider,
                String country) {
            ApplicationComponentImpl appGraph = account.parent;
            var identificationModelProvider =
                    ru.mw.identification.model.IdentificationModelFactory.create(identificationRepositoryProvider);
            // No module binds the router; like the other features it is the one the feature
            // manager holds.
            this.presenterProvider = presenterScoped(ru.mw.identification.presenter.IdentificationPresenter_Factory.create(
                    identificationModelProvider::get,
                    () -> account.parent.parent.featureManagerProvider.get().getFeature(app.identification.deeplink.IdentificationRouter.class),
                    identificationRepositoryProvider, () -> country, appGraph.appLoggerProvider,
                    account.accountProviderProvider, appGraph.contextProviderProvider));
        }

        @Override
        public ru.mw.identification.presenter.IdentificationPresenter2 getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void inject(ru.mw.identification.view.IdentificationQiwiFragment fragment) {
        }
    }

    private static final class IdentificationFragmentComponentBuilder
            implements ru.mw.identification.di.IdentificationFragmentComponent.IdentificationFragmentComponentBuilder {
        private final AccountComponentImpl account;

        private final Provider2<ru.mw.identification.model.IdentificationRepository> identificationRepositoryProvider;

        private String country;

        private IdentificationFragmentComponentBuilder(AccountComponentImpl account,
                Provider2<ru.mw.identification.model.IdentificationRepository> identificationRepositoryProvider) {
            this.account = account;
            this.identificationRepositoryProvider = identificationRepositoryProvider;
        }

        @Override
        public IdentificationFragmentComponentBuilder withCountry(String country) {
            this.country = country;
            return this;
        }

        @Override
        public ru.mw.identification.di.IdentificationFragmentComponent build() {
            return new IdentificationFragmentComponentImpl(account, identificationRepositoryProvider, country);
        }
    }

    /**
     * The identification showcase's graph (app.identification.inject.IdentificationComponent), a
     * child of the profile graph: one presenter (IdentificationShowcasePresenter_Factory) over the
     * profile graph's identification repository, the account's session and identification api, and
     * the tree's one balance provider (UserBalanceProvider; no module binds BalanceProvider). The
     * showcase fragment gets the identification repository; the activity has no injected members.
     */
    private static final class IdentificationShowcaseComponentImpl implements app.identification.inject.IdentificationComponent {
        private final Provider2<ru.mw.identification.model.IdentificationRepository> identificationRepositoryProvider;

        private final Provider2<ru.mw.identificationshowcase.presenter.IdentificationShowcasePresenter> presenterProvider;

        private IdentificationShowcaseComponentImpl(AccountComponentImpl account,
                Provider2<ru.mw.identification.model.IdentificationRepository> identificationRepositoryProvider) {
            ApplicationComponentImpl appGraph = account.parent;
            this.identificationRepositoryProvider = identificationRepositoryProvider;
            this.presenterProvider = presenterScoped(ru.mw.identificationshowcase.presenter.IdentificationShowcasePresenter_Factory.create(
                    identificationRepositoryProvider, app.balance.UserBalanceProvider::new, account.authSessionProvider,
                    account.identificationApi2Provider, appGraph.appLoggerProvider, account.accountProviderProvider,
                    appGraph.contextProviderProvider));
        }

        @Override
        public ru.mw.identificationshowcase.presenter.IdentificationShowcasePresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void injectShowcaseFragment(ru.mw.identificationshowcase.view.showcase.ShowcaseFragment showcaseFragment) {
            ru.mw.identificationshowcase.view.showcase.ShowcaseFragmentMembersInjector.injectIdentificationStorage(showcaseFragment,
                    identificationRepositoryProvider.get());
        }

        @Override
        public void injectStatusActivity(ru.mw.identificationshowcase.view.IdentificationStatusActivity identificationStatusActivity) {
        }
    }

    private static final class ProfileComponentBuilder implements ru.mw.profile.di.components.ProfileComponent.Builder {
        private final AccountComponentImpl account;

        private app.sbp.di.SbpRepositoryModule sbpRepositoryModule;

        private ProfileComponentBuilder(AccountComponentImpl account) {
            this.account = account;
        }

        @Override
        public ProfileComponentBuilder module(app.sbp.di.SbpRepositoryModule profileModule) {
            this.sbpRepositoryModule = Preconditions.checkNotNull(profileModule);
            return this;
        }

        @Override
        public ru.mw.profile.di.components.ProfileComponent build() {
            if (sbpRepositoryModule == null) {
                this.sbpRepositoryModule = new app.sbp.di.SbpRepositoryModule();
            }
            return new ProfileComponentImpl(account, sbpRepositoryModule);
        }
    }

    /**
     * The profile graph (ru.mw.profile.di.components.ProfileComponent, scope ProfileScope), a child
     * of the account graph that AccountComponent.profileBuilder hands out; ProfileScopeHolder,
     * BindEmailScopeHolder, NicknameScopeHolder, the balances and my data screens build one each.
     * The profile and identification repositories are the account graph's (its ProfileModule and
     * IdentificationModelModule2 are the ones the account graph already holds). The SBP settings of
     * the SbpRepositoryModule handed to the builder and the e-mail binding of EmailBindingModule are
     * held once per profile graph, since both the e-mail graph and the settings graph read them.
     * The child graphs each hold their presenter (and their own module's bindings) once per child
     * graph.
     *
     * The FAQ items and card holder of NicknameModule (one of its modules) are held once per profile
     * graph; the nickname FAQ and the balances FAQ (whose BalanceFaqModule binds neither) read them.
     */
    private static final class ProfileComponentImpl implements ru.mw.profile.di.components.ProfileComponent {
        private final AccountComponentImpl account;

        private final ApplicationComponentImpl appGraph;

        private final ru.mw.nickname.di.NicknameModule nicknameModule = new ru.mw.nickname.di.NicknameModule();

        private final ru.mw.email.di.EmailBindingModule emailBindingModule = new ru.mw.email.di.EmailBindingModule();

        private final ru.mw.identification.di.IdentificationAnalyticsModule identificationAnalyticsModule =
                new ru.mw.identification.di.IdentificationAnalyticsModule();

        private final Provider2<app.sbp2.SbpSettingsRepository> sbpSettingsRepositoryProvider;

        private final Provider2<emailbinding.BindEmailModel> bindEmailModelProvider;

        private final Provider2<java.util.List<ru.mw.cards.faq.api.items.FaqCategory>> faqItemsProvider;

        private final Provider2<ru.mw.cards.faq.view.FaqCardHolder> faqCardHolderProvider;

        private final Provider2<app.email.flow.EmailFlowController> emailFlowControllerProvider;

        private ProfileComponentImpl(AccountComponentImpl account, app.sbp.di.SbpRepositoryModule sbpRepositoryModule) {
            this.account = account;
            this.appGraph = account.parent;
            // SbpRepositoryModule's methods have no factory in the tree.
            Provider2<ru.mw.sbp.api.SbpSettingsApi> sbpSettingsApiProvider = scoped(() ->
                    Preconditions.checkNotNullFromProvides(sbpRepositoryModule.provideSbpApi()));
            this.sbpSettingsRepositoryProvider = scoped(() -> Preconditions.checkNotNullFromProvides(
                    sbpRepositoryModule.provideSbpRepository(sbpSettingsApiProvider.get(), account.authSessionProvider.get())));
            var emailBindingApiProvider = provider2(DoubleCheck.provider(
                    ru.mw.email.di.EmailBindingApiFactory.create(emailBindingModule)));
            this.bindEmailModelProvider = provider2(DoubleCheck.provider(ru.mw.email.di.EmailModelFactory.create(
                    emailBindingModule, emailBindingApiProvider, account.authSessionProvider)));
            this.emailFlowControllerProvider = provider2(DoubleCheck.provider(
                    ru.mw.email.di.EmailRouterFactory.create(emailBindingModule)));
            this.faqItemsProvider = provider2(DoubleCheck.provider(ru.mw.nickname.di.FaqItemsFactory.create(nicknameModule)));
            this.faqCardHolderProvider = provider2(DoubleCheck.provider(ru.mw.nickname.di.FaqViewFactory.create(nicknameModule)));
        }

        @Override
        public void injectProfileFragment(ru.mw.profilemvi.view.ProfileFragment pProfileFragment) {
            // No injected members.
        }

        @Override
        public void injectWorker(ru.mw.workers.LoadingIdentificationWorker worker) {
            worker.setIdentificationModel(ru.mw.identification.model.IdentificationModelFactory.create(
                    account.identificationRepositoryProvider).get());
        }

        @Override
        public profile.model.ProfileRepository getProfileModel() {
            return account.profileRepositoryProvider.get();
        }

        @Override
        public ru.mw.email.di.BindEmailComponent getEmailComponent() {
            return new BindEmailComponentImpl(this);
        }

        @Override
        public ru.mw.nickname.di.NicknameComponent getNicknameComponent() {
            return new NicknameComponentImpl(this, new ru.mw.nickname.di.FaqModule());
        }

        @Override
        public di.MyDataComponent getMyDataComponent() {
            var presenterProvider = presenterScoped(ru.mw.mydata.presenter.MyDataPresenterFactory.create(
                    appGraph.appLoggerProvider, appGraph.mainSchedulerProvider, account.accountProviderProvider,
                    appGraph.contextProviderProvider, account.profileRepositoryProvider,
                    account.identificationRepositoryProvider));
            return presenterProvider::get;
        }

        @Override
        public app.pushsettings.di.PushSettingsComponent getRequisitesComponent() {
            return new PushSettingsComponentImpl(this, new app.pushsettings.di.PushSettingsModule());
        }

        @Override
        public app.identification6.IdentificationFinalComponent.Builder identificationFinalComponentBuilder() {
            return new IdentificationFinalComponentBuilder(account, account.identificationRepositoryProvider);
        }

        @Override
        public ru.mw.identification.di.IdentificationFragmentComponent.IdentificationFragmentComponentBuilder getScope() {
            return new IdentificationFragmentComponentBuilder(account, account.identificationRepositoryProvider);
        }

        @Override
        public app.identification.inject.IdentificationComponent getIdentificationComponent() {
            return new IdentificationShowcaseComponentImpl(account, account.identificationRepositoryProvider);
        }

        @Override
        public app.profile.di.ProfileComponent getProfileScreenComponent() {
            var presenterProvider = presenterScoped(ru.mw.profile.presenter.ProfilePresenterFactory.create(
                    appGraph.appLoggerProvider::get, appGraph.mainSchedulerProvider::get, account.accountProviderProvider::get,
                    appGraph.contextProviderProvider::get, account.profileRepositoryProvider::get,
                    account.authSessionProvider::get, appGraph.parent.featureManagerProvider::get,
                    account.limitsModelProvider::get));
            return presenterProvider::get;
        }

        @Override
        public ru.mw.tokenSettings.di.TokenSettingsComponent.Builder tokenSettingsComponentBuilder() {
            return new TokenSettingsComponentBuilder(account);
        }

        @Override
        public app.balances.di.BalancesComponent getSettingsComponent() {
            return new BalancesComponentImpl(this);
        }

        @Override
        public limits.LimitsComponent.Builder limitsComponentBuilder() {
            return () -> new LimitsComponentImpl(account, new app.di.limits.VelteFenModule());
        }

        @Override
        public app.sbp.di.SbpComponent.Builder getMenuBuilder() {
            return () -> new SbpComponentImpl(this, new app.sbp.di.SbpNetworkModule());
        }

        @Override
        public calnorel.CalnoRelComponent getCalnoRelComponent() {
            return new CalnoRelComponentImpl(this, new calnorel.CalnoRelModule());
        }

        @Override
        public app.di.activity.IdentificationComponent getEsiaIdentification() {
            return new EsiaIdentificationComponentImpl(account, new app.di.activity.IdentificationModule());
        }

        @Override
        public app.di.cards.PriorityPresenterProvider getAccountComponent() {
            // The priority repository is the account graph's (PriorityModule is one of its modules).
            var presenterProvider = presenterScoped(ru.mw.priority.PriorityPresenterFactory.create(
                    appGraph.appLoggerProvider, appGraph.mainSchedulerProvider, account.accountProviderProvider,
                    appGraph.contextProviderProvider, account.priorityRepositoryProvider));
            return presenterProvider::get;
        }

        @Override
        public app.withdrawal.WithdrawalPackageProvider getTariffsComponent() {
            // The withdrawal package model is the account graph's (WithdrawalPackageModule is one of
            // its modules).
            var presenterProvider = presenterScoped(ru.mw.tariffs.withdrawal.presenter.WithdrawalPresenterFactory.create(
                    account.withdrawalPackageModelProvider, account.limitsModelProvider, account.identificationRepositoryProvider,
                    appGraph.appLoggerProvider, appGraph.mainSchedulerProvider, account.accountProviderProvider,
                    appGraph.contextProviderProvider));
            return presenterProvider::get;
        }

        @Override
        public ru.mw.identification.di.IdentificationComponent2 getVerificationComponent() {
            return new UpdatePassportComponentImpl(account, new ru.mw.identification.di.IdentificationInteractorModule());
        }

        @Override
        public galbefen.GalbeFenScreenComponent.Builder fragmentComponent() {
            return new GalbeFenScreenComponentBuilder(account);
        }

        @Override
        public app.identification3.IdentificationInjector getIdentificationWithPendingRequestComponent() {
            return new IdentificationInjectorImpl(account);
        }

        @Override
        public identification.IdentificationFullComponent getIdentificationFullModelComponent() {
            return new IdentificationFullComponentImpl(account, new identification.IdentificationFullModule());
        }

        @Override
        public ru.mw.identification.idrequest.di.IdRequestComponent.Builder getIdRequestBuilder() {
            return new IdRequestComponentBuilder(account);
        }
    }

    private static final class IdRequestComponentBuilder implements ru.mw.identification.idrequest.di.IdRequestComponent.Builder {
        private final AccountComponentImpl account;

        private ru.mw.identification.idrequest.result.di.IdRequestFinalScreenModule resultModule;

        private IdRequestComponentBuilder(AccountComponentImpl account) {
            this.account = account;
        }

        @Override
        public IdRequestComponentBuilder resultModule(ru.mw.identification.idrequest.result.di.IdRequestFinalScreenModule resultModule) {
            this.resultModule = Preconditions.checkNotNull(resultModule);
            return this;
        }

        @Override
        public ru.mw.identification.idrequest.di.IdRequestComponent build() {
            if (resultModule == null) {
                this.resultModule = new ru.mw.identification.idrequest.result.di.IdRequestFinalScreenModule();
            }
            return new IdRequestComponentImpl(account, resultModule);
        }
    }

    /**
     * The id-request graph (ru.mw.identification.idrequest.di.IdRequestComponent, IdRequestScope), a
     * child of the profile graph: one result model (IdRequestFinalScreenModule) shared by its
     * children. Each child holds one presenter (PresenterScope) over the account graph's
     * identification list model; the two confirmation children each take a timer from their own
     * ConfirmationRequestModule.
     */
    private static final class IdRequestComponentImpl implements ru.mw.identification.idrequest.di.IdRequestComponent {
        private final AccountComponentImpl account;

        private final ApplicationComponentImpl appGraph;

        private final Provider2<ru.mw.identification.idrequest.result.model.IdRequestResultModule> resultModelProvider;

        private IdRequestComponentImpl(AccountComponentImpl account,
                ru.mw.identification.idrequest.result.di.IdRequestFinalScreenModule resultModule) {
            this.account = account;
            this.appGraph = account.parent;
            this.resultModelProvider = provider2(DoubleCheck.provider(
                    ru.mw.identification.idrequest.result.di.ResultModelFactory.create(resultModule)));
        }

        @Override
        public idrequestlist.ListComponent listComponent() {
            var presenterProvider = presenterScoped(ru.mw.identification.idrequest.list.presenter.IdRequestListPresenterFactory.create(
                    account.identificationCheckProvider, account.identificationRepositoryProvider,
                    appGraph.appLoggerProvider, account.accountProviderProvider, appGraph.contextProviderProvider));
            return presenterProvider::get;
        }

        @Override
        public ru.mw.identification.di.TalvoLixComponent identificationComponent() {
            var presenterProvider = presenterScoped(ru.mw.identification.presenter.IdentificationActivityPresenterFactory.create(
                    appGraph.appLoggerProvider::get, account.accountProviderProvider::get, appGraph.contextProviderProvider::get,
                    account.identificationFlowProvider::get, account.identificationCheckProvider::get,
                    account.identificationRepositoryProvider::get));
            return presenterProvider::get;
        }

        @Override
        public identification.request.ConfirmationViewPresenterComponent statusComponent() {
            var timerProvider = provider2(identification.request.ConfirmationRequestFactory.create(
                    new identification.request.ConfirmationRequestModule()));
            var presenterProvider = presenterScoped(ru.mw.identification.idrequest.confirmation.presenter.ConfirmationPresenter_Factory2.create(
                    timerProvider, account.identificationCheckProvider, resultModelProvider,
                    appGraph.appLoggerProvider, account.accountProviderProvider, appGraph.contextProviderProvider));
            return presenterProvider::get;
        }

        @Override
        public ru.mw.identification.idrequest.result.di.IdRequestFinalScreenComponent resultComponent() {
            return new IdRequestFinalScreenComponentImpl(this);
        }

        @Override
        public identification.request.ConfirmationPresenterComponent statusScopeComponent() {
            var timerProvider = provider2(identification.request.ConfirmationRequestFactory.create(
                    new identification.request.ConfirmationRequestModule()));
            var presenterProvider = presenterScoped(ru.mw.identification.idrequest.confirmation.presenter.ConfirmationPresenter_Factory.create(
                    timerProvider, account.identificationCheckProvider, resultModelProvider,
                    appGraph.appLoggerProvider, account.accountProviderProvider, appGraph.contextProviderProvider));
            return presenterProvider::get;
        }
    }

    /**
     * The id-request result screen's graph (IdRequestFinalScreenComponent, ComponentScope): one
     * presenter over the id-request graph's result model. The fragment has no injected members.
     */
    private static final class IdRequestFinalScreenComponentImpl implements ru.mw.identification.idrequest.result.di.IdRequestFinalScreenComponent {
        private final Provider2<ru.mw.identification.idrequest.result.presenter.IdRequestFinalScreenPresenter> presenterProvider;

        private IdRequestFinalScreenComponentImpl(IdRequestComponentImpl idRequest) {
            ApplicationComponentImpl appGraph = idRequest.appGraph;
            this.presenterProvider = presenterScoped(ru.mw.identification.idrequest.result.presenter.IdRequestFinalScreenPresenterFactory.create(
                    idRequest.resultModelProvider::get, appGraph.appLoggerProvider::get,
                    idRequest.account.accountProviderProvider::get, appGraph.contextProviderProvider::get,
                    idRequest.resultModelProvider::get));
        }

        @Override
        public ru.mw.identification.idrequest.result.presenter.IdRequestFinalScreenPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void inject(ru.mw.identification.idrequest.result.view.IdRequestFinalScreenFragment fragment) {
        }
    }

    /**
     * The balances screen's graph (app.balances.di.BalancesComponent), a child of the profile
     * graph: one BalancesPresenter (BalancesPresenterFactory) over the account graph's balance
     * storage. Its FAQ graph (BalanceFaqComponent, FAQScope) holds one FAQ presenter over
     * BalanceFaqModule's model, api and analytics (unscoped) and the profile graph's FAQ items and
     * card holder.
     */
    private static final class BalancesComponentImpl implements app.balances.di.BalancesComponent {
        private final ProfileComponentImpl profile;

        private final Provider2<ru.mw.balances.presenter.BalancesPresenter> presenterProvider;

        private BalancesComponentImpl(ProfileComponentImpl profile) {
            this.profile = profile;
            AccountComponentImpl account = profile.account;
            ApplicationComponentImpl appGraph = account.parent;
            this.presenterProvider = presenterScoped(ru.mw.balances.presenter.BalancesPresenterFactory.create(
                    appGraph.appLoggerProvider, appGraph.mainSchedulerProvider, account.accountProviderProvider,
                    appGraph.contextProviderProvider, account.balanceStorageProvider));
        }

        @Override
        public ru.mw.balances.presenter.BalancesPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public ru.mw.balances.faq.di.BalanceFaqComponent faqComponent() {
            ru.mw.balances.faq.di.BalanceFaqModule module = new ru.mw.balances.faq.di.BalanceFaqModule();
            Provider2<ru.mw.cards.faq.presenter.FAQPresenter> presenterProvider = faqPresenter(profile.appGraph,
                    provider2(ru.mw.balances.faq.di.FaqCardsModelFactory.create(module,
                            provider2(ru.mw.balances.faq.di.FaqServiceFactory.create(module)))),
                    profile.faqItemsProvider, profile.faqCardHolderProvider,
                    provider2(ru.mw.balances.faq.di.FaqCardsServiceFactory.create(module, profile.account.balanceStorageProvider)));
            return presenterProvider::get;
        }
    }

    /**
     * The token settings screen's graph (TokenSettingsComponent, scope RuntimeMarkerB), a child of
     * the profile graph: the OAuth management api and service of the TokenSettingsModule handed to
     * the builder (a new one when none is), held once per graph, and one TokenSettingsPresenter.
     */
    private static final class TokenSettingsComponentImpl implements ru.mw.tokenSettings.di.TokenSettingsComponent {
        private final Provider2<ru.mw.tokenSettings.presenter.TokenSettingsPresenter> presenterProvider;

        private TokenSettingsComponentImpl(AccountComponentImpl account, ru.mw.tokenSettings.di.TokenSettingsModule module) {
            ApplicationComponentImpl appGraph = account.parent;
            var apiProvider = provider2(DoubleCheck.provider(ru.mw.tokenSettings.di.OauthManagementApiFactory.create(module)));
            var serviceProvider = provider2(DoubleCheck.provider(ru.mw.tokenSettings.di.OauthManagementServiceFactory.create(
                    module, apiProvider, account.authSessionProvider)));
            this.presenterProvider = presenterScoped(ru.mw.tokenSettings.presenter.TokenSettingsPresenterFactory.create(
                    appGraph.appLoggerProvider::get, appGraph.mainSchedulerProvider::get, account.accountProviderProvider::get,
                    appGraph.contextProviderProvider::get, serviceProvider::get));
        }

        @Override
        public ru.mw.tokenSettings.presenter.TokenSettingsPresenter getPresenter() {
            return presenterProvider.get();
        }
    }

    private static final class TokenSettingsComponentBuilder implements ru.mw.tokenSettings.di.TokenSettingsComponent.Builder {
        private final AccountComponentImpl account;

        private ru.mw.tokenSettings.di.TokenSettingsModule module;

        private TokenSettingsComponentBuilder(AccountComponentImpl account) {
            this.account = account;
        }

        @Override
        public TokenSettingsComponentBuilder module(ru.mw.tokenSettings.di.TokenSettingsModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public ru.mw.tokenSettings.di.TokenSettingsComponent build() {
            if (module == null) {
                this.module = new ru.mw.tokenSettings.di.TokenSettingsModule();
            }
            return new TokenSettingsComponentImpl(account, module);
        }
    }

    /**
     * The settings screen's graph (PushSettingsComponent, scope PresenterScope), a child of the
     * profile graph: the push settings of PushSettingsModule (notification gate, api, the push
     * factory the feature manager holds, the repository) held once per graph, and one
     * SettingsPresenter over them, the profile graph's SBP settings and e-mail binding, the account
     * graph's profile, balances, web master package and tariffs cost, the application graph's
     * config api, and the delete-wallet (SettingsPresenterSource) and settings use case
     * (settingsfactory.SettingsPresenterFactory) features the feature manager holds (no module
     * binds them).
     */
    private static final class PushSettingsComponentImpl implements app.pushsettings.di.PushSettingsComponent {
        private final Provider2<ru.mw.settings.presenter.SettingsPresenter> presenterProvider;

        private PushSettingsComponentImpl(ProfileComponentImpl profile, app.pushsettings.di.PushSettingsModule module) {
            AccountComponentImpl account = profile.account;
            ApplicationComponentImpl appGraph = account.parent;
            AuthenticationComponent2Impl root = appGraph.parent;
            var notificationGateProvider = provider2(DoubleCheck.provider(app.pushsettings.di.ActivityServiceFactory.create(module)));
            var pushSettingsApiProvider = provider2(DoubleCheck.provider(app.pushsettings.di.ActivityRepositoryFactory.create(module)));
            var pushFactoryProvider = provider2(DoubleCheck.provider(app.pushsettings.di.ActivityFeatureTogglesFactory.create(
                    module, root.featureManagerProvider::get)));
            var pushSettingsRepositoryProvider = provider2(DoubleCheck.provider(app.pushsettings.di.ActivityPresenterFactory.create(
                    module, account.authSessionProvider, notificationGateProvider, pushSettingsApiProvider, pushFactoryProvider)));
            this.presenterProvider = presenterScoped(ru.mw.settings.presenter.SettingsPresenterFactory.create(
                    appGraph.appLoggerProvider::get, appGraph.mainSchedulerProvider::get, account.accountProviderProvider::get,
                    appGraph.contextProviderProvider::get, account.authSessionProvider::get,
                    account.profileRepositoryProvider::get, profile.sbpSettingsRepositoryProvider::get,
                    profile.bindEmailModelProvider::get, pushSettingsRepositoryProvider::get, account.tariffsCostProvider::get,
                    appGraph.walletConfigApiProvider::get, account.balanceStorageProvider::get,
                    account.webMasterPackageProvider::get,
                    () -> root.featureManagerProvider.get().getFeature(settingspresenter.SettingsPresenterSource.class),
                    () -> root.featureManagerProvider.get().getFeature(settingsfactory.SettingsPresenterFactory.class)));
        }

        @Override
        public ru.mw.settings.presenter.SettingsPresenter getPresenter() {
            return presenterProvider.get();
        }
    }

    /**
     * The e-mail binding graph (BindEmailComponent, scope EmailScope), a child of the profile
     * graph: its e-mail entry, code check and e-mail settings graphs each hold one presenter over
     * the profile graph's e-mail binding model and flow controller. EmailSettingsPresenter2 has no
     * factory in the tree: its own constructor is the binding, its members set as its base
     * presenters' injectors set them.
     */
    private static final class BindEmailComponentImpl implements ru.mw.email.di.BindEmailComponent {
        private final ProfileComponentImpl profile;

        private BindEmailComponentImpl(ProfileComponentImpl profile) {
            this.profile = profile;
        }

        @Override
        public ru.mw.email.di.EmailPresenterComponent getEmailPresenterComponent() {
            AccountComponentImpl account = profile.account;
            ApplicationComponentImpl appGraph = account.parent;
            var presenterProvider = presenterScoped(ru.mw.email.presenter.EnterEmailScreenPresenterFactory.create(
                    appGraph.appLoggerProvider, appGraph.mainSchedulerProvider, account.accountProviderProvider,
                    appGraph.contextProviderProvider, profile.bindEmailModelProvider, account.profileRepositoryProvider,
                    profile.emailFlowControllerProvider));
            return presenterProvider::get;
        }

        @Override
        public ru.mw.email.di.VerifyEmailComponent getVerifyEmailComponent() {
            AccountComponentImpl account = profile.account;
            ApplicationComponentImpl appGraph = account.parent;
            var presenterProvider = presenterScoped(ru.mw.email.presenter.VerifyEmailPresenterFactory.create(
                    appGraph.appLoggerProvider, appGraph.mainSchedulerProvider, account.accountProviderProvider,
                    appGraph.contextProviderProvider, profile.bindEmailModelProvider, profile.emailFlowControllerProvider));
            return new ru.mw.email.di.VerifyEmailComponent() {
                @Override
                public ru.mw.email.presenter.VerifyEmailPresenter getPresenter() {
                    return presenterProvider.get();
                }

                @Override
                public void injectFragment(ru.mw.email.view.VerifyEmailFragment verifyEmailFragment) {
                    ru.mw.email.view.VerifyEmailFragmentMembersInjector.injectFlowRouter(verifyEmailFragment,
                            profile.emailFlowControllerProvider.get());
                }
            };
        }

        @Override
        public ru.mw.email.di.PresenterComponent getPresenterComponent() {
            AccountComponentImpl account = profile.account;
            ApplicationComponentImpl appGraph = account.parent;
            var presenterProvider = presenterScoped(() -> {
                var instance = new ru.mw.email.presenter.EmailSettingsPresenter2();
                jalremex.BasePresenterMembersInjector.injectMLogger(instance, appGraph.appLoggerProvider.get());
                ru.mw.mvi.MviInjector.injectModelSource(instance, appGraph.mainSchedulerProvider.get());
                ru.mw.mvi.MviPresenterInjector.injectAccountProvider(instance, account.accountProviderProvider.get());
                ru.mw.mvi.MviPresenterInjector.injectContextProvider(instance, appGraph.contextProviderProvider.get());
                instance.setProfileModel(account.profileRepositoryProvider.get());
                instance.setEmailModel(profile.bindEmailModelProvider.get());
                instance.setFlowRouter(profile.emailFlowControllerProvider.get());
                return instance;
            });
            return presenterProvider::get;
        }

        @Override
        public app.email.flow.EmailFlowController getEventSender() {
            return profile.emailFlowControllerProvider.get();
        }
    }

    /**
     * The nickname graph (NicknameComponent, scope ScopeDeclaration), a child of the profile graph:
     * the nickname api, repository and the two view models of NicknameModule, held once per
     * nickname graph; its info, change and result graphs hold one presenter each, its FAQ graph
     * (FAQScope) one FAQ presenter over FaqModule's api, model and analytics and the profile
     * graph's FAQ items and card holder (NicknameModule's). NicknamePresenter has no factory in the tree: its own constructor
     * is the binding, its logger and model set as BasePresenter's injector sets them.
     */
    private static final class NicknameComponentImpl implements ru.mw.nickname.di.NicknameComponent {
        private final ProfileComponentImpl profile;

        private final AccountComponentImpl account;

        private final ApplicationComponentImpl appGraph;

        private final ru.mw.nickname.di.FaqModule faqModule;

        private final ru.mw.nickname.di.NicknameModule nicknameModule;

        private final Provider2<ru.mw.nickname.change.model.NicknameChangeViewModel> changeModelProvider;

        private final Provider2<nickname.NicknameViewModel> nicknameViewModelProvider;

        private NicknameComponentImpl(ProfileComponentImpl profile, ru.mw.nickname.di.FaqModule faqModule) {
            this.profile = profile;
            this.account = profile.account;
            this.appGraph = account.parent;
            this.faqModule = faqModule;
            this.nicknameModule = profile.nicknameModule;
            var nicknameApiProvider = provider2(DoubleCheck.provider(
                    ru.mw.nickname.di.NicknameDependencyFactory.create(nicknameModule)));
            var nicknameRepositoryProvider = provider2(DoubleCheck.provider(ru.mw.nickname.di.NicknameInteractorFactory.create(
                    nicknameModule, account.authSessionProvider, nicknameApiProvider)));
            this.changeModelProvider = provider2(DoubleCheck.provider(ru.mw.nickname.di.NicknameChangeModelFactory.create(
                    nicknameModule, nicknameRepositoryProvider, account.identificationRepositoryProvider)));
            this.nicknameViewModelProvider = provider2(DoubleCheck.provider(ru.mw.nickname.di.NicknameProviderFactory.create(
                    nicknameModule, account.identificationRepositoryProvider, account.accountProviderProvider,
                    nicknameRepositoryProvider)));
        }

        @Override
        public ru.mw.nickname.di.NicknameInfoComponent infoComponent() {
            var presenterProvider = presenterScoped(ru.mw.nickname.info.presenter.NicknameInfoPresenterFactory.create(
                    appGraph.appLoggerProvider, account.accountProviderProvider, appGraph.contextProviderProvider,
                    nicknameViewModelProvider));
            return presenterProvider::get;
        }

        @Override
        public ru.mw.nickname.di.NicknameChangeComponent changeComponent() {
            var presenterProvider = presenterScoped(() -> {
                var instance = new ru.mw.nickname.change.presenter.NicknamePresenter();
                jalremex.BasePresenterMembersInjector.injectMLogger(instance, appGraph.appLoggerProvider.get());
                instance.setMModel(changeModelProvider.get());
                return instance;
            });
            return presenterProvider::get;
        }

        @Override
        public ru.mw.nickname.di.NicknameChangeResultComponent resultComponent() {
            var presenterProvider = presenterScoped(ru.mw.nickname.changeok.presenter.NicknameChangeResultPresenterFactory.create(
                    appGraph.appLoggerProvider, account.accountProviderProvider, appGraph.contextProviderProvider,
                    changeModelProvider));
            return presenterProvider::get;
        }

        @Override
        public ru.mw.nickname.di.FaqPresenterComponent faqComponent() {
            var faqServiceProvider = provider2(DoubleCheck.provider(ru.mw.nickname.di.FaqApiFactory.create(faqModule)));
            Provider2<ru.mw.cards.faq.presenter.FAQPresenter> presenterProvider = faqPresenter(appGraph,
                    provider2(DoubleCheck.provider(ru.mw.nickname.di.FaqModelFactory.create(faqModule, faqServiceProvider))),
                    profile.faqItemsProvider, profile.faqCardHolderProvider,
                    provider2(DoubleCheck.provider(ru.mw.nickname.di.FaqAnalyticsFactory.create(
                            faqModule, account.identificationRepositoryProvider))));
            return presenterProvider::get;
        }
    }

    /**
     * The ESIA identification screen's graph (app.di.activity.IdentificationComponent, scope
     * PresenterScope), a child of the profile graph: the ESIA api and redirect source of its
     * IdentificationModule, held once per graph, and one EsiaIdentificationPresenter over them and
     * the account graph's identification repository.
     */
    private static final class EsiaIdentificationComponentImpl implements app.di.activity.IdentificationComponent {
        private final Provider2<ru.mw.identification.esia.presenter.EsiaIdentificationPresenter> presenterProvider;

        private EsiaIdentificationComponentImpl(AccountComponentImpl account, app.di.activity.IdentificationModule module) {
            ApplicationComponentImpl appGraph = account.parent;
            var esiaApiProvider = provider2(DoubleCheck.provider(app.di.activity.ActivityDataProviderFactory.create(module)));
            var redirectSourceProvider = provider2(DoubleCheck.provider(app.di.activity.ActivityModelFactory.create(
                    module, esiaApiProvider, account.authSessionProvider)));
            this.presenterProvider = presenterScoped(ru.mw.identification.esia.presenter.EsiaPresenterFactory.create(
                    redirectSourceProvider::get, account.identificationRepositoryProvider::get, appGraph.appLoggerProvider::get,
                    appGraph.mainSchedulerProvider::get, account.accountProviderProvider::get,
                    appGraph.contextProviderProvider::get));
        }

        @Override
        public ru.mw.identification.esia.presenter.EsiaIdentificationPresenter getPresenter() {
            return presenterProvider.get();
        }
    }

    /**
     * The ESIA identification result screen's graph (GalbeFenScreenComponent, scope
     * RuntimeMarkerB), a child of the profile graph: the final screen model of GalbeFenScreenModule
     * over the result handed to the builder, held once per graph, and one
     * EsiaIdentificationFinalPresenter (GalbeFenScreenPresenterFactory).
     */
    private static final class GalbeFenScreenComponentImpl implements galbefen.GalbeFenScreenComponent {
        private final Provider2<ru.mw.identification.esiafinalscreen.presenter.EsiaIdentificationFinalPresenter> presenterProvider;

        private GalbeFenScreenComponentImpl(AccountComponentImpl account, galbefen.GalbeFenScreenModule module,
                ru.mw.identification.esiafinalscreen.model.EsiaIdentificationResult result) {
            ApplicationComponentImpl appGraph = account.parent;
            Provider2<ru.mw.identification.esiafinalscreen.model.EsiaIdentificationResult> resultProvider = () -> result;
            var modelProvider = provider2(DoubleCheck.provider(galbefen.GalbeFenScreenModelFactory.create(
                    module, resultProvider, account.identificationRepositoryProvider)));
            this.presenterProvider = presenterScoped(ru.mw.identification.esiafinalscreen.presenter.GalbeFenScreenPresenterFactory.create(
                    resultProvider::get, modelProvider::get, appGraph.appLoggerProvider::get,
                    account.accountProviderProvider::get, appGraph.contextProviderProvider::get));
        }

        @Override
        public ru.mw.identification.esiafinalscreen.presenter.EsiaIdentificationFinalPresenter getPresenter() {
            return presenterProvider.get();
        }
    }

    private static final class GalbeFenScreenComponentBuilder implements galbefen.GalbeFenScreenComponent.Builder {
        private final AccountComponentImpl account;

        private ru.mw.identification.esiafinalscreen.model.EsiaIdentificationResult result;

        private GalbeFenScreenComponentBuilder(AccountComponentImpl account) {
            this.account = account;
        }

        @Override
        public GalbeFenScreenComponentBuilder setEsiaIdentificationResult(
                ru.mw.identification.esiafinalscreen.model.EsiaIdentificationResult esiaIdentificationResult) {
            this.result = Preconditions.checkNotNull(esiaIdentificationResult);
            return this;
        }

        @Override
        public galbefen.GalbeFenScreenComponent build() {
            Preconditions.checkBuilderRequirement(result, ru.mw.identification.esiafinalscreen.model.EsiaIdentificationResult.class);
            return new GalbeFenScreenComponentImpl(account, new galbefen.GalbeFenScreenModule(), result);
        }
    }

    /**
     * The passport update graph (IdentificationComponent2, scope RuntimeMarkerB), a child of the
     * profile graph: the UpdatePassportModel of IdentificationInteractorModule over the account
     * graph's identification api, session and repository, held once per graph, and one
     * UpdatePassportPresenter. IdentificationStatusView2 has no injected members.
     */
    private static final class UpdatePassportComponentImpl implements ru.mw.identification.di.IdentificationComponent2 {
        private final Provider2<ru.mw.identification.model.UpdatePassportModel> interactorProvider;

        private final Provider2<ru.mw.identification.presenter.UpdatePassportPresenter> presenterProvider;

        private UpdatePassportComponentImpl(AccountComponentImpl account, ru.mw.identification.di.IdentificationInteractorModule module) {
            ApplicationComponentImpl appGraph = account.parent;
            this.interactorProvider = provider2(DoubleCheck.provider(ru.mw.identification.di.IdentificationInteractorFactory.create(
                    module, account.identificationApiProvider, account.authSessionProvider,
                    account.identificationRepositoryProvider)));
            this.presenterProvider = presenterScoped(ru.mw.identification.presenter.UpdatePassportPresenterFactory.create(
                    interactorProvider::get, appGraph.appLoggerProvider::get, account.accountProviderProvider::get,
                    appGraph.contextProviderProvider::get, account.identificationRepositoryProvider::get));
        }

        @Override
        public ru.mw.identification.presenter.UpdatePassportPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public ru.mw.identification.model.UpdatePassportModel getInteractor() {
            return interactorProvider.get();
        }

        @Override
        public void inject31(ru.mw.identification.view.IdentificationStatusView2 statusView2) {
        }
    }

    /**
     * The pending identification request screen's graph (IdentificationInjector, scope
     * IdentificationScope), a child of the profile graph: one
     * IdentificationWithPendingRequestPresenter (HasAppRequestPresenter_Factory); the fragment gets
     * the account graph's identification repository.
     */
    private static final class IdentificationInjectorImpl implements app.identification3.IdentificationInjector {
        private final AccountComponentImpl account;

        private final Provider2<ru.mw.identification.hasAppRequest.presenter.IdentificationWithPendingRequestPresenter> presenterProvider;

        private IdentificationInjectorImpl(AccountComponentImpl account) {
            this.account = account;
            ApplicationComponentImpl appGraph = account.parent;
            this.presenterProvider = presenterScoped(ru.mw.identification.hasAppRequest.presenter.HasAppRequestPresenter_Factory.create(
                    appGraph.appLoggerProvider::get, appGraph.mainSchedulerProvider::get, account.accountProviderProvider::get,
                    appGraph.contextProviderProvider::get));
        }

        @Override
        public ru.mw.identification.hasAppRequest.presenter.IdentificationWithPendingRequestPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void inject(ru.mw.identification.hasAppRequest.view.IdentificationWithPendingRequestFragment fragment) {
            ru.mw.identification.hasAppRequest.view.IdentificationWithPendingRequestFragment_MembersInjector.injectIdentificationStorage(
                    fragment, account.identificationRepositoryProvider.get());
        }
    }

    /**
     * The full identification screen's graph (IdentificationFullComponent, scope RuntimeMarkerB), a
     * child of the profile graph: the IdentificationFullModel of IdentificationFullModule over the
     * feature manager, held once per graph (no factory in the tree). The fragment has no injected
     * members.
     */
    private static final class IdentificationFullComponentImpl implements identification.IdentificationFullComponent {
        private final Provider2<ru.mw.identification.view.identificationFull.viewModel.IdentificationFullModel> viewModelProvider;

        private IdentificationFullComponentImpl(AccountComponentImpl account, identification.IdentificationFullModule module) {
            AuthenticationComponent2Impl root = account.parent.parent;
            this.viewModelProvider = scoped(() -> Preconditions.checkNotNullFromProvides(
                    module.provideIdentificationFullModel(root.featureManagerProvider.get())));
        }

        @Override
        public ru.mw.identification.view.identificationFull.viewModel.IdentificationFullModel provideViewModel() {
            return viewModelProvider.get();
        }

        @Override
        public void inject(ru.mw.identification.view.identificationFull.IdentificationFullFragmentMVI fragment) {
        }
    }

    /**
     * The mobile operator identification graph (CalnoRelComponent, scope ActivityScope), a child of
     * the profile graph: the business logic and the four view models of CalnoRelModule, held once
     * per graph, over the account graph's login, analytics and identification dependencies (the
     * megafon and mobile identification apis: no module of the account or profile graphs binds
     * them, they are the ones IdentificationDependencies holds), the CalnoRel feature the feature
     * manager holds, and the profile graph's CalnoRelAnalytics (IdentificationAnalyticsModule). Its
     * holders hand out those view models; the host activity gets the business logic.
     */
    private static final class CalnoRelComponentImpl implements calnorel.CalnoRelComponent {
        private final Provider2<ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic> businessLogicProvider;

        private final Provider2<ru.mw.common.identification.megafon.updateAddress.viewModel.IdentAddressViewModel> identAddressProvider;

        private final Provider2<ru.mw.common.identification.megafon.resultScreen.viewModel.IdentResultViewModel> identResultProvider;

        private final Provider2<ru.mw.common.identification.megafon.gettingData.viewModel.GettingDataViewModel> gettingDataProvider;

        private final Provider2<ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.MobileAuthCodeViewModelBase> mobileAuthCodeProvider;

        private CalnoRelComponentImpl(ProfileComponentImpl profile, calnorel.CalnoRelModule module) {
            AccountComponentImpl account = profile.account;
            ApplicationComponentImpl appGraph = account.parent;
            AuthenticationComponent2Impl root = appGraph.parent;
            Provider2<ru.mw.common.identification.megafon.common.CalnoRelAnalytics> analyticsProvider = provider2(
                    ru.mw.identification.di.CalnoRelAnalyticsFactory.create(profile.identificationAnalyticsModule,
                            account.walletAnalyticsProvider));
            Provider2<ru.mw.common.identification.megafon.MobileIdentificationApi> megafonApiProvider =
                    () -> account.identificationDependenciesProvider.get().getMegafonApi();
            Provider2<ru.mw.common.identification.mobileIdentification.api.CalnoRelService> calnoRelServiceProvider =
                    () -> account.identificationDependenciesProvider.get().getMobileIdentificationApi();
            Provider2<renlemex.CalnoRelFactory> calnoRelFeatureProvider =
                    () -> root.featureManagerProvider.get().getFeature(renlemex.CalnoRelFactory.class);
            this.businessLogicProvider = provider2(DoubleCheck.provider(calnorel.CalnoRelBusinessLogic_Factory.create(
                    module, analyticsProvider, account.logger2Provider::get)));
            this.identAddressProvider = provider2(DoubleCheck.provider(calnorel.IdentAddressViewModel_Factory.create(
                    module, megafonApiProvider, calnoRelServiceProvider, account.claimTitledProvider, businessLogicProvider,
                    calnoRelFeatureProvider, analyticsProvider)));
            this.identResultProvider = provider2(DoubleCheck.provider(calnorel.IdentResultViewModel_Factory.create(
                    module, calnoRelServiceProvider, account.claimTitledProvider, businessLogicProvider, calnoRelFeatureProvider,
                    analyticsProvider, account.automaticAnalyticsProvider)));
            this.gettingDataProvider = provider2(DoubleCheck.provider(calnorel.GettingDataViewModel_Factory.create(
                    module, megafonApiProvider, account.claimTitledProvider, businessLogicProvider, analyticsProvider)));
            this.mobileAuthCodeProvider = provider2(DoubleCheck.provider(calnorel.MobileAuthCodeViewModelBase_Factory.create(
                    module, megafonApiProvider, calnoRelServiceProvider, account.claimTitledProvider, businessLogicProvider,
                    analyticsProvider, account.logger2Provider::get, calnoRelFeatureProvider, account.automaticAnalyticsProvider)));
        }

        @Override
        public calnorel.IdentAddressViewModelHolder getIdentAddressHolder() {
            return identAddressProvider::get;
        }

        @Override
        public calnorel.IdentResultViewModelHolder getIdentResultHolder() {
            return identResultProvider::get;
        }

        @Override
        public calnorel.GettingDataViewModelHolder getGettingDataHolder() {
            return gettingDataProvider::get;
        }

        @Override
        public calnorel.MobileAuthCodeViewModelHolder getMobileAuthCodeHolder() {
            return mobileAuthCodeProvider::get;
        }

        @Override
        public void inject(ru.mw.identification.megafon.view.CalnoRelHostActivity target) {
            ru.mw.identification.megafon.view.CalnoRelHostActivityMembersInjector.injectBusinessLogic(target,
                    businessLogicProvider.get());
        }
    }

    /**
     * The SBP graph (SbpComponent, scope ReplenishScope), a child of the profile graph: the apis of
     * SbpNetworkModule and the replenishment, C2B and outgoing transfer dependencies over them, held
     * once per graph, with the account graph's login, logger, analytics, identification and limits
     * apis, limits gateway, PDF saver and device id. Several of SbpNetworkModule's methods have no
     * factory in the tree. The me2me pull dependencies are those of a ReplenishModule held by this
     * graph (ReplenishModule is the only module of the tree that binds them). The SBP settings
     * (profile graph) go to the SBP form fragment and the outgoing confirmation presenter.
     */
    private static final class SbpComponentImpl implements app.sbp.di.SbpComponent {
        private final ProfileComponentImpl profile;

        private final Provider2<ru.mw.common.sbp.api.SbpPullApi> sbpPullApiProvider;

        private final Provider2<ru.mw.sbp.metomepull.replenish.di.SbpReplenishDependencies> replenishProvider;

        private final Provider2<ru.mw.sbp.c2b.di.SbpC2bDependencies> c2bProvider;

        private final Provider2<ru.mw.sbp.metomepull.outgoing.di.SbpOutgoingDependencies> outgoingProvider;

        private final Provider2<ru.mw.sbp.metomepull.di.SbpMe2MePullBanksDependencies> me2MePullProvider;

        private SbpComponentImpl(ProfileComponentImpl profile, app.sbp.di.SbpNetworkModule module) {
            this.profile = profile;
            AccountComponentImpl account = profile.account;
            ApplicationComponentImpl appGraph = account.parent;
            AuthenticationComponent2Impl root = appGraph.parent;
            Provider2<ExpiredTokenNotifier> notifierProvider = appGraph.expiredTokenNotifierProvider;
            Provider2<ru.mw.common.balance.api.BalanceApi> balanceApiProvider = scoped(() ->
                    Preconditions.checkNotNullFromProvides(module.provideBalanceApi(notifierProvider.get())));
            Provider2<ru.mw.common.sbp.c2bGetPayment.api.C2bApi> c2bApiProvider = scoped(() ->
                    Preconditions.checkNotNullFromProvides(module.provideC2bApi(notifierProvider.get())));
            Provider2<redirecting.feature.RedirectingViewProvider> redirectingProvider = scoped(() ->
                    Preconditions.checkNotNullFromProvides(module.provideRedirectingFeature(root.featureManagerProvider.get())));
            Provider2<ru.mw.common.transaction.api.TransactionApi> transactionApiProvider = scoped(() ->
                    Preconditions.checkNotNullFromProvides(module.provideTransactionApi(notifierProvider.get())));
            Provider2<ru.mw.common.sbp.kzSbpReplenish.api.SelsaDexInvoiceRepository> selsaDexProvider = scoped(() ->
                    Preconditions.checkNotNullFromProvides(module.provideKzSbpReplenishApi(notifierProvider.get())));
            Provider2<ru.mw.common.sbp.me2meOutgoing.api.SbpMe2meOutgoingApi> me2meOutgoingApiProvider = scoped(() ->
                    Preconditions.checkNotNullFromProvides(module.provideSbpMe2meOutgoingApi(notifierProvider.get())));
            this.sbpPullApiProvider = provider2(DoubleCheck.provider(app.sbp.di.SbpApiFactory.create(module, notifierProvider)));
            var sbpReplenishApiProvider = provider2(DoubleCheck.provider(
                    app.sbp.di.SbpReplenishApiFactory.create(module, notifierProvider)));
            var elmevikApiProvider = provider2(DoubleCheck.provider(
                    app.sbp.di.ElmevikFactory.create(module, notifierProvider, account.authSessionProvider)));
            var elmevikV1ApiProvider = provider2(DoubleCheck.provider(app.sbp.di.NamedElmevikFactory.create(module, notifierProvider)));
            this.c2bProvider = scoped(() -> Preconditions.checkNotNullFromProvides(module.provideC2bFlow(
                    transactionApiProvider.get(), account.limitsRepositoryProvider.get(), balanceApiProvider.get(),
                    elmevikApiProvider.get(), c2bApiProvider.get(), account.commonIdentificationApiProvider.get(),
                    account.udidProvider.get(), account.pdfSaverProvider.get(), account.claimTitledProvider.get(),
                    account.logger2Provider.get(), account.walletAnalyticsProvider.get(), redirectingProvider.get())));
            this.outgoingProvider = scoped(() -> Preconditions.checkNotNullFromProvides(module.provideOutgoingFlow(
                    sbpPullApiProvider.get(), elmevikV1ApiProvider.get(), me2meOutgoingApiProvider.get(),
                    account.claimTitledProvider.get(), account.walletAnalyticsProvider.get(), account.logger2Provider.get())));
            this.replenishProvider = provider2(DoubleCheck.provider(app.sbp.di.SbpReplenishFactory.create(module,
                    sbpReplenishApiProvider, sbpPullApiProvider, account.commonLimitsApiProvider,
                    account.commonIdentificationApiProvider, account.claimTitledProvider, account.logger2Provider::get,
                    account.walletAnalyticsProvider, selsaDexProvider, balanceApiProvider)));
            app.sbp.di.ReplenishModule replenishModule = new app.sbp.di.ReplenishModule();
            var bankRepositoryProvider = provider2(DoubleCheck.provider(app.sbp.di.WithdrawalDependenciesFactory.create(
                    replenishModule, account.claimTitledProvider, sbpPullApiProvider)));
            this.me2MePullProvider = provider2(DoubleCheck.provider(app.sbp.di.MetomepullFactory.create(
                    replenishModule, bankRepositoryProvider, account.walletAnalyticsProvider)));
        }

        @Override
        public javax.inject.Provider<ru.mw.sbp.metomepull.replenish.di.SbpReplenishDependencies> replenishProvider() {
            return replenishProvider::get;
        }

        @Override
        public javax.inject.Provider<ru.mw.sbp.c2b.di.SbpC2bDependencies> c2bProvider() {
            return c2bProvider::get;
        }

        @Override
        public ru.mw.sbp.metomepull.di.SbpMe2MePullBanksDependencies sbpPullDependencies() {
            return me2MePullProvider.get();
        }

        @Override
        public javax.inject.Provider<ru.mw.sbp.metomepull.outgoing.di.SbpOutgoingDependencies> outgoingProvider() {
            return outgoingProvider::get;
        }

        @Override
        public ru.mw.sbp.confirmationOutgoingSbp.di.OutgoingSbpConfirmationComponent outgoingConfirmation() {
            AccountComponentImpl account = profile.account;
            ApplicationComponentImpl appGraph = account.parent;
            var presenterProvider = presenterScoped(
                    ru.mw.sbp.confirmationOutgoingSbp.presenter.OutgoingSbpConfirmationPresenterFactory.create(
                            appGraph.appLoggerProvider::get, appGraph.mainSchedulerProvider::get,
                            account.accountProviderProvider::get, appGraph.contextProviderProvider::get,
                            profile.sbpSettingsRepositoryProvider::get));
            return presenterProvider::get;
        }

        @Override
        public component.DefaultBankComponent defaultBankComponent() {
            AccountComponentImpl account = profile.account;
            ApplicationComponentImpl appGraph = account.parent;
            var presenterProvider = presenterScoped(ru.mw.sbp.defaultBank.presenter.DefaultBankPresenterFactory.create(
                    profile.sbpSettingsRepositoryProvider, account.authSessionProvider, appGraph.appLoggerProvider,
                    appGraph.mainSchedulerProvider, account.accountProviderProvider, appGraph.contextProviderProvider));
            return presenterProvider::get;
        }

        @Override
        public app.sbp.di.ReplenishComponent.Builder limitsSubcomponent() {
            return new ReplenishComponentBuilder(this);
        }

        @Override
        public void inject(ru.mw.sinaprender.hack.sbp.SbpFormFragment fragment) {
            ru.mw.sinaprender.hack.sbp.SbpDelegate_MembersInjector.injectSbpModel(fragment,
                    profile.sbpSettingsRepositoryProvider.get());
        }
    }

    /**
     * The SBP settings graph (ReplenishComponent, scope RuntimeMarkerB), a child of the SBP graph:
     * the bank repository, bank count loader, subscriptions api and the me2me pull and subscription
     * list dependencies of the ReplenishModule handed to the builder (a new one when none is), held
     * once per graph, and one SbpSettingsPresenter over them, the profile graph's SBP settings, the
     * account graph's identification repository and the replenish deep link feature the feature
     * manager holds (no module binds it).
     */
    private static final class ReplenishComponentImpl implements app.sbp.di.ReplenishComponent {
        private final Provider2<ru.mw.sbp.presenter.SbpSettingsPresenter> presenterProvider;

        private final Provider2<ru.mw.sbp.metomepull.di.SbpMe2MePullBanksDependencies> me2MePullProvider;

        private final Provider2<ru.mw.sbp.c2b.subscriptionsList.di.SbpC2BSubscriptionsListDependencies> subscriptionsListProvider;

        private ReplenishComponentImpl(SbpComponentImpl sbp, app.sbp.di.ReplenishModule module) {
            ProfileComponentImpl profile = sbp.profile;
            AccountComponentImpl account = profile.account;
            ApplicationComponentImpl appGraph = account.parent;
            AuthenticationComponent2Impl root = appGraph.parent;
            var subscriptionsApiProvider = provider2(DoubleCheck.provider(app.sbp.di.C2bSubscriptionsApiFactory.create(
                    module, appGraph.expiredTokenNotifierProvider)));
            var bankRepositoryProvider = provider2(DoubleCheck.provider(app.sbp.di.WithdrawalDependenciesFactory.create(
                    module, account.claimTitledProvider, sbp.sbpPullApiProvider)));
            var countLoaderProvider = provider2(DoubleCheck.provider(app.sbp.di.WithdrawalFactory.create(module, bankRepositoryProvider)));
            this.me2MePullProvider = provider2(DoubleCheck.provider(app.sbp.di.MetomepullFactory.create(
                    module, bankRepositoryProvider, account.walletAnalyticsProvider)));
            this.subscriptionsListProvider = provider2(DoubleCheck.provider(app.sbp.di.C2bSubscriptionsListFactory.create(
                    module, subscriptionsApiProvider, account.claimTitledProvider, account.walletAnalyticsProvider,
                    account.automaticAnalyticsProvider)));
            this.presenterProvider = presenterScoped(ru.mw.sbp.presenter.SbpPresenterFactory.create(
                    profile.sbpSettingsRepositoryProvider, account.identificationRepositoryProvider,
                    () -> root.featureManagerProvider.get().getFeature(replenish.deeplink.DeeplinkHandler.class),
                    countLoaderProvider, appGraph.appLoggerProvider, appGraph.mainSchedulerProvider,
                    account.accountProviderProvider, appGraph.contextProviderProvider));
        }

        @Override
        public ru.mw.sbp.presenter.SbpSettingsPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public javax.inject.Provider<ru.mw.sbp.metomepull.di.SbpMe2MePullBanksDependencies> getMe2MePullProvider() {
            return me2MePullProvider::get;
        }

        @Override
        public javax.inject.Provider<ru.mw.sbp.c2b.subscriptionsList.di.SbpC2BSubscriptionsListDependencies> getSubscriptionsListProvider() {
            return subscriptionsListProvider::get;
        }
    }

    private static final class ReplenishComponentBuilder implements app.sbp.di.ReplenishComponent.Builder {
        private final SbpComponentImpl sbp;

        private app.sbp.di.ReplenishModule module;

        private ReplenishComponentBuilder(SbpComponentImpl sbp) {
            this.sbp = sbp;
        }

        @Override
        public ReplenishComponentBuilder setModule(app.sbp.di.ReplenishModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public app.sbp.di.ReplenishComponent build() {
            if (module == null) {
                this.module = new app.sbp.di.ReplenishModule();
            }
            return new ReplenishComponentImpl(sbp, module);
        }
    }

    /**
     * The exchange rates screen's graph (ExchangeRateComponent, scope RuntimeMarkerB): the rates
     * repository of ExchangeRateModule and one presenter (ExchangeRatePresenterFactory).
     */
    private static final class ExchangeRateComponentImpl implements ru.mw.exchangeRate.di.ExchangeRateComponent {
        private final Provider2<ru.mw.exchangeRate.presenter.ExchangeRatePresenter> presenterProvider;

        private ExchangeRateComponentImpl(AccountComponentImpl account, ru.mw.exchangeRate.di.ExchangeRateModule module) {
            ApplicationComponentImpl appGraph = account.parent;
            var fooApiProvider = provider2(DoubleCheck.provider(
                    ru.mw.exchangeRate.di.RateRepositoryProvisionFactory.create(module, account.authSessionProvider)));
            var repositoryProvider = provider2(DoubleCheck.provider(
                    ru.mw.exchangeRate.di.ServiceProvisionFactory.create(module, fooApiProvider)));
            this.presenterProvider = presenterScoped(ru.mw.exchangeRate.presenter.ExchangeRatePresenterFactory.create(
                    repositoryProvider, appGraph.appLoggerProvider, appGraph.mainSchedulerProvider, account.accountProviderProvider,
                    appGraph.contextProviderProvider));
        }

        @Override
        public ru.mw.exchangeRate.presenter.ExchangeRatePresenter getPresenter() {
            return presenterProvider.get();
        }
    }

    /**
     * The bonus showcase's graph (BonusShowcaseComponent, scope BonusShowcaseScope): the FAQ model
     * of BonusFaqModule and one presenter (BonusShowcasePresenterFactory); the bonus model is the
     * account graph's.
     */
    private static final class BonusShowcaseComponentImpl implements ru.mw.bonusShowcase.di.BonusShowcaseComponent {
        private final AccountComponentImpl account;

        private final Provider2<ru.mw.bonusShowcase.presenter.BonusShowcasePresenter> presenterProvider;

        private BonusShowcaseComponentImpl(AccountComponentImpl account, ru.mw.bonusShowcase.di.BonusFaqModule module) {
            this.account = account;
            ApplicationComponentImpl appGraph = account.parent;
            var faqModelProvider = provider2(DoubleCheck.provider(
                    ru.mw.bonusShowcase.di.BonusShowcaseScopeFactory.create(module, appGraph.walletConfigApiProvider)));
            this.presenterProvider = presenterScoped(ru.mw.bonusShowcase.presenter.BonusShowcasePresenterFactory.create(
                    account.bonusModelProvider, faqModelProvider, appGraph.appLoggerProvider, appGraph.mainSchedulerProvider,
                    account.accountProviderProvider, appGraph.contextProviderProvider));
        }

        @Override
        public ru.mw.bonusShowcase.presenter.BonusShowcasePresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public ru.mw.bonusShowcase.model.BonusModel getBonusModel() {
            return account.bonusModelProvider.get();
        }

        @Override
        public void inject(ru.mw.bonusShowcase.view.category.BonusCategoriesDialogFragment fragment) {
            ru.mw.bonusShowcase.view.category.BonusCategoriesFragmentMembersInjector.injectBonusModel(fragment,
                    account.bonusModelProvider.get());
        }
    }

    /**
     * The chat start's graph (ChatComponent, scope RuntimeMarkerB): the token source of its
     * ChatTokenModule (created when the builder is given none) and one ChatInitPresenter
     * (ChatPresenterFactory).
     */
    private static final class ChatComponentImpl implements chat3.ChatComponent {
        private final Provider2<ru.mw.chat.presenter.ChatInitPresenter> presenterProvider;

        private ChatComponentImpl(AccountComponentImpl account, chat3.ChatTokenModule module) {
            ApplicationComponentImpl appGraph = account.parent;
            // ChatTokenModule's methods have no factory in the tree.
            Provider2<app.chat.auth.ChatAuthApi> tokenApiProvider = scoped(() ->
                    Preconditions.checkNotNullFromProvides(module.provideChatTokenApi()));
            Provider2<app.chat.token.ChatTokenSource> tokenSourceProvider = scoped(() ->
                    Preconditions.checkNotNullFromProvides(module.provideChatTokenRepository(
                            tokenApiProvider.get(), account.authSessionProvider.get())));
            this.presenterProvider = presenterScoped(ru.mw.chat.presenter.ChatPresenterFactory.create(
                    tokenSourceProvider, appGraph.appLoggerProvider, appGraph.mainSchedulerProvider,
                    account.accountProviderProvider, appGraph.contextProviderProvider));
        }

        @Override
        public ru.mw.chat.presenter.ChatInitPresenter getPresenter() {
            return presenterProvider.get();
        }
    }

    private static final class ChatComponentBuilder implements chat3.ChatComponent.Builder {
        private final AccountComponentImpl account;

        private chat3.ChatTokenModule module;

        private ChatComponentBuilder(AccountComponentImpl account) {
            this.account = account;
        }

        @Override
        public chat3.ChatComponent.Builder setModule(chat3.ChatTokenModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public chat3.ChatComponent build() {
            if (module == null) {
                this.module = new chat3.ChatTokenModule();
            }
            return new ChatComponentImpl(account, module);
        }
    }

    /**
     * The evam banner's graph (EvambannerComponent, scope ActivityScope): the banner source of its
     * EvambannerModule (created when the builder is given none) and the banner repository over it,
     * each once per graph.
     */
    private static final class EvambannerComponentImpl implements ru.mw.widget.mainscreen.evambanner.di.EvambannerComponent {
        private final Provider2<ru.mw.widget.mainscreen.evambanner.EvamBannerRepository> bannerRepositoryProvider;

        private EvambannerComponentImpl(AccountComponentImpl account,
                ru.mw.widget.mainscreen.evambanner.di.EvambannerModule module) {
            var dataSourceProvider = provider2(DoubleCheck.provider(
                    ru.mw.widget.mainscreen.evambanner.di.ProvideDataSourceFactory.create(module, account.authSessionProvider::get)));
            this.bannerRepositoryProvider = provider2(DoubleCheck.provider(
                    ru.mw.widget.mainscreen.evambanner.di.ProvideBannerInteractorFactory.create(module, dataSourceProvider::get)));
        }

        @Override
        public ru.mw.widget.mainscreen.evambanner.EvamBannerRepository getBannerInteractor() {
            return bannerRepositoryProvider.get();
        }
    }

    private static final class EvambannerComponentBuilder
            implements ru.mw.widget.mainscreen.evambanner.di.EvambannerComponent.Builder {
        private final AccountComponentImpl account;

        private ru.mw.widget.mainscreen.evambanner.di.EvambannerModule module;

        private EvambannerComponentBuilder(AccountComponentImpl account) {
            this.account = account;
        }

        @Override
        public ru.mw.widget.mainscreen.evambanner.di.EvambannerComponent.Builder setModule(
                ru.mw.widget.mainscreen.evambanner.di.EvambannerModule module) {
            this.module = module;
            return this;
        }

        @Override
        public ru.mw.widget.mainscreen.evambanner.di.EvambannerComponent build() {
            if (module == null) {
                this.module = new ru.mw.widget.mainscreen.evambanner.di.EvambannerModule();
            }
            return new EvambannerComponentImpl(account, module);
        }
    }

    /**
     * The security settings' graph (SecurityFragmentComponent): one FingerprintPresenter
     * (NicknamePresenterFactory). The fragment has no injected members.
     */
    private static final class SecurityFragmentComponentImpl implements app.profile.di.SecurityFragmentComponent {
        private final Provider2<ru.mw.profile.presenter.FingerprintPresenter> presenterProvider;

        private SecurityFragmentComponentImpl(AccountComponentImpl account) {
            ApplicationComponentImpl appGraph = account.parent;
            this.presenterProvider = presenterScoped(ru.mw.profile.presenter.NicknamePresenterFactory.create(
                    appGraph.appLoggerProvider::get, account.accountProviderProvider::get, appGraph.contextProviderProvider::get));
        }

        @Override
        public ru.mw.profile.presenter.FingerprintPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void injectSecurityFragment(ru.mw.profilemvi.view.holder.SecurityFragment holder) {
        }
    }

    // One FAQ presenter (FAQPresenterFactory) over the FAQ pieces of a screen's module, held once
    // per FAQ graph (FAQScope).
    private static Provider2<ru.mw.cards.faq.presenter.FAQPresenter> faqPresenter(ApplicationComponentImpl appGraph,
            Provider2<ru.mw.cards.faq.model.FAQModel> model, Provider2<java.util.List<ru.mw.cards.faq.api.items.FaqCategory>> items,
            Provider2<ru.mw.cards.faq.view.FaqCardHolder> view, Provider2<ru.mw.cards.faq.di.FAQAnalytic> analytic) {
        return presenterScoped(ru.mw.cards.faq.presenter.FAQPresenterFactory.create(
                model::get, appGraph.appLoggerProvider::get, items::get, view::get, analytic::get));
    }

    /** The rating FAQ's graph (RatingFaqComponent, scope FAQScope) over RatingFaqModule's factories. */
    private static final class RatingFaqComponentImpl implements ru.mw.rating.faq.di.RatingFaqComponent {
        private final Provider2<ru.mw.cards.faq.presenter.FAQPresenter> presenterProvider;

        private RatingFaqComponentImpl(AccountComponentImpl account, ru.mw.rating.faq.di.RatingFaqModule module) {
            var faqServiceProvider = provider2(DoubleCheck.provider(ru.mw.rating.faq.di.FaqAdapterFactory.create(module)));
            this.presenterProvider = faqPresenter(account.parent,
                    provider2(DoubleCheck.provider(ru.mw.rating.faq.di.FaqModelFactory.create(module, faqServiceProvider))),
                    provider2(DoubleCheck.provider(ru.mw.rating.faq.di.FaqItemsFactory.create(module))),
                    provider2(DoubleCheck.provider(ru.mw.rating.faq.di.FaqViewFactory.create(module))),
                    provider2(DoubleCheck.provider(ru.mw.rating.faq.di.FaqCardsFactory.create(module))));
        }

        @Override
        public ru.mw.cards.faq.presenter.FAQPresenter getPresenter() {
            return presenterProvider.get();
        }
    }

    /**
     * The loan info screen's graph (LoanInfoComponent, scope ScreenScope): the FAQ pieces of its
     * LoanFaqModule, held once per graph, and the FAQ graph over them.
     */
    private static final class LoanInfoComponentImpl implements ru.mw.credit.loanInfo.di.LoanInfoComponent {
        private final ApplicationComponentImpl appGraph;

        private final Provider2<ru.mw.cards.faq.model.FAQModel> modelProvider;

        private final Provider2<java.util.List<ru.mw.cards.faq.api.items.FaqCategory>> itemsProvider;

        private final Provider2<ru.mw.cards.faq.view.FaqCardHolder> viewProvider;

        private final Provider2<ru.mw.cards.faq.di.FAQAnalytic> analyticProvider;

        private LoanInfoComponentImpl(AccountComponentImpl account, ru.mw.credit.loanInfo.di.LoanFaqModule module) {
            this.appGraph = account.parent;
            // LoanFaqModule's api has no factory in the tree.
            var faqServiceProvider = scoped(() ->
                    Preconditions.checkNotNullFromProvides(module.provideFaqApi()));
            this.modelProvider = provider2(DoubleCheck.provider(
                    ru.mw.credit.loanInfo.di.FaqModelFactory.create(module, faqServiceProvider)));
            this.itemsProvider = provider2(DoubleCheck.provider(ru.mw.credit.loanInfo.di.FaqItemsFactory.create(module)));
            this.viewProvider = provider2(DoubleCheck.provider(ru.mw.credit.loanInfo.di.FaqViewFactory.create(module)));
            this.analyticProvider = provider2(DoubleCheck.provider(ru.mw.credit.loanInfo.di.FaqDependenciesFactory.create(module)));
        }

        @Override
        public ru.mw.credit.loanInfo.di.LoanFaqComponent loanFaqComponent() {
            Provider2<ru.mw.cards.faq.presenter.FAQPresenter> presenterProvider =
                    faqPresenter(appGraph, modelProvider, itemsProvider, viewProvider, analyticProvider);
            return presenterProvider::get;
        }
    }

    /**
     * The card activation story's graph (CardActivationParentComponent): it only builds the
     * activation screen's graphs.
     */
    private static final class CardActivationParentComponentImpl
            implements ru.mw.cards.activation.model.di.CardActivationParentComponent {
        private final AccountComponentImpl account;

        private CardActivationParentComponentImpl(AccountComponentImpl account) {
            this.account = account;
        }

        @Override
        public ru.mw.cards.activation.model.di.CardActivationComponent.Builder activationBuilder() {
            return new CardActivationComponentBuilder(account);
        }
    }

    private static final class CardActivationComponentBuilder
            implements ru.mw.cards.activation.model.di.CardActivationComponent.Builder {
        private final AccountComponentImpl account;

        private ru.mw.cards.activation.model.di.CardActivationModule module;

        private CardActivationComponentBuilder(AccountComponentImpl account) {
            this.account = account;
        }

        @Override
        public ru.mw.cards.activation.model.di.CardActivationComponent.Builder module(
                ru.mw.cards.activation.model.di.CardActivationModule module) {
            this.module = module;
            return this;
        }

        @Override
        public ru.mw.cards.activation.model.di.CardActivationComponent build() {
            if (module == null) {
                this.module = new ru.mw.cards.activation.model.di.CardActivationModule();
            }
            return new CardActivationComponentImpl(account, module);
        }
    }

    /**
     * The card activation screen's graph (CardActivationComponent, scope ActivityScope): the api and
     * model of its CardActivationModule, held once per graph, and one presenter
     * (CardActivationPresenterFactory). The activity has no injected members.
     */
    private static final class CardActivationComponentImpl implements ru.mw.cards.activation.model.di.CardActivationComponent {
        private final Provider2<ru.mw.cards.activation.presenter.CardActivationPresenter> presenterProvider;

        private CardActivationComponentImpl(AccountComponentImpl account, ru.mw.cards.activation.model.di.CardActivationModule module) {
            ApplicationComponentImpl appGraph = account.parent;
            var apiProvider = provider2(DoubleCheck.provider(
                    ru.mw.cards.activation.model.di.CardActivationApiFactory.create(module)));
            var modelProvider = provider2(DoubleCheck.provider(ru.mw.cards.activation.model.di.CardActivationModelFactory.create(
                    module, apiProvider::get, appGraph.parent.applicationProvider::get)));
            this.presenterProvider = presenterScoped(ru.mw.cards.activation.presenter.CardActivationPresenterFactory.create(
                    appGraph.appLoggerProvider::get, account.accountProviderProvider::get, appGraph.contextProviderProvider::get,
                    modelProvider::get));
        }

        @Override
        public ru.mw.cards.activation.presenter.CardActivationPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void inject30(ru.mw.cards.activation.view.CardActivationActivity activity) {
        }
    }

    /**
     * The account graph's dismiss holder: the current account is its session's (AuthSession);
     * disposing the holder when the account scope is cleaned drops it.
     */
    private static final class SessionDismissHolder implements dismiss.DismissComponent {
        private final AuthSession session;

        private SessionDismissHolder(AuthSession session) {
            this.session = session;
        }

        @Override
        public android.accounts.Account getAccount() {
            return session.getAccount();
        }

        @Override
        public void setAccount(android.accounts.Account account) {
            session.setAccount(account);
        }

        @Override
        public void dispose() {
            session.setAccount(null);
        }
    }

    /**
     * The main screen's graph (MainComponent, scope MainScreenScope), a child of the account
     * graph: one per main screen. Each binding of its modules (ProvidersModule, RepositoryModule,
     * BalanceRepositoryModule, BillRepositoryModule, FeatureModule) and the presenter are held once
     * per graph; the holders, the fragment and the activity get the screen's analytics from here.
     */
    private static final class MainComponentImpl implements app.di.providers.MainComponent {
        private final AccountComponentImpl account;

        private final app.di.providers.ProvidersModule providersModule = new app.di.providers.ProvidersModule();

        private final app.di.providers.RepositoryModule repositoryModule = new app.di.providers.RepositoryModule();

        private final app.di.providers.BalanceRepositoryModule balanceRepositoryModule =
                new app.di.providers.BalanceRepositoryModule();

        private final app.di.providers.BillRepositoryModule billRepositoryModule = new app.di.providers.BillRepositoryModule();

        private final app.di.providers.FeatureModule featureModule = new app.di.providers.FeatureModule();

        private final Provider2<app.payments.data.TopProvidersModel> topProvidersModelProvider;

        private final Provider2<billapi.ServicesApi> servicesApiProvider;

        private final Provider2<billapi.BillsRepository> billsRepositoryProvider;

        private final Provider2<billapi.BillPaymentApi> billPaymentApiProvider;

        private final Provider2<app.search.SearchAction> searchActionProvider;

        private final Provider2<app.analytics6.MainScreenAnalytics> analyticsProvider;

        private final Provider2<ru.mw.main.MainPresenter> presenterProvider;

        private MainComponentImpl(AccountComponentImpl account) {
            this.account = account;
            ApplicationComponentImpl appGraph = account.parent;
            AuthenticationComponent2Impl root = appGraph.parent;
            this.topProvidersModelProvider = provider2(DoubleCheck.provider(app.di.providers.TopProvidersModelFactory.create(
                    providersModule,
                    provider2(DoubleCheck.provider(app.di.providers.ActivityWalletStoreFactory.create(providersModule))),
                    account.authSessionProvider, appGraph.providerCatalogProvider)));
            this.servicesApiProvider = provider2(DoubleCheck.provider(app.di.providers.ActivityPaymentServiceFactory.create(
                    repositoryModule, account.favouritesApiProvider)));
            this.billsRepositoryProvider = provider2(DoubleCheck.provider(app.di.providers.ActivityBalanceServiceFactory.create(
                    balanceRepositoryModule, account.balanceStorageProvider)));
            this.billPaymentApiProvider = provider2(DoubleCheck.provider(app.di.providers.ActivityBillServiceFactory.create(
                    billRepositoryModule, account.billServiceProvider)));
            this.searchActionProvider = provider2(DoubleCheck.provider(app.di.providers.FeatureToggleServiceFactory.create(
                    featureModule, root.featureManagerProvider)));
            this.analyticsProvider = provider2(DoubleCheck.provider(app.analytics6.MainAnalyticsAggregatorFactory.create(
                    () -> new app.analytics6.EvamEventSender(ru.mw.widget.mainscreen.evambanner.di.ProvideDataSourceFactory
                            .provideBannerDataSource(new ru.mw.widget.mainscreen.evambanner.di.EvambannerModule(), account.authSessionProvider.get())),
                    account.storiesFeatureProvider::get)));
            this.presenterProvider = provider2(DoubleCheck.provider(ru.mw.main.MainPresenterFactory.create(
                    appGraph.appLoggerProvider, appGraph.mainSchedulerProvider, account.accountProviderProvider, appGraph.contextProviderProvider,
                    topProvidersModelProvider, servicesApiProvider, billsRepositoryProvider, billPaymentApiProvider,
                    account.paymentCacheProvider, analyticsProvider, account.feedStoreProvider, account.creditStatusModelProvider,
                    account.storiesRepositoryProvider, account.storiesFeatureProvider, account.userRatingViewModelMainProvider,
                    account.valvaTroBannerViewModelProvider, appGraph.qrScannerHandlerProvider, account.rootInfoSourceProvider,
                    root.featureManagerProvider, appGraph.evamInteractorProvider)));
        }

        @Override
        public ru.mw.main.MainPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void injectStoriesHolder(ru.mw.main.view.holders.MainRecyclerStoriesHolder holder) {
            ru.mw.main.view.holders.MainRecyclerStoriesHolderMembersInjector.injectAnalyticAggregator(holder, analyticsProvider.get());
        }

        @Override
        public void injectIdentificationBanner(ru.mw.sinaprender.model.identification.IdentificationDelegate holder) {
            ru.mw.sinaprender.model.identification.IdentificationDelegate_MembersInjector.injectAccountStorage(holder,
                    account.authSessionProvider.get());
            ru.mw.sinaprender.model.identification.IdentificationDelegate_MembersInjector.injectApplicationListApi(holder,
                    account.identificationApi2Provider.get());
            ru.mw.sinaprender.model.identification.IdentificationDelegate_MembersInjector.injectBalanceStorage(holder,
                    billsRepositoryProvider.get());
            ru.mw.sinaprender.model.identification.IdentificationDelegate_MembersInjector.injectIdentificationStorage(holder,
                    account.identificationRepositoryProvider.get());
            // No module binds the strategy; like the other features it is the one the feature
            // manager holds.
            ru.mw.sinaprender.model.identification.IdentificationDelegate_MembersInjector.injectKzReplicatedFeature(holder,
                    account.parent.parent.featureManagerProvider.get().getFeature(app.identification5.IdentificationStrategy.class));
        }

        @Override
        public void injectPromoRecycler(ru.mw.main.view.holders.PromoRecyclerHolder holder) {
            ru.mw.main.view.holders.PromoRecyclerHolderMembersInjector.injectAnalyticAggregator(holder, analyticsProvider.get());
        }

        @Override
        public void injectFavouritesHolder(ru.mw.main.view.holders.MainRecyclerFavouritesHolder holder) {
            ru.mw.main.view.holders.MainRecyclerFavouritesHolderMembersInjector.injectAnalyticAggregator(holder, analyticsProvider.get());
        }

        @Override
        public void injectProviderHolder(ru.mw.main.view.holders.MainRecyclerProviderHolder holder) {
            ru.mw.main.view.holders.MainRecyclerProviderHolderMembersInjector.injectAnalyticAggregator(holder, analyticsProvider.get());
        }

        @Override
        public void injectBalanceHolder(ru.mw.main.view.holders.MainRecyclerBalanceHolder holder) {
            ru.mw.main.view.holders.MainRecyclerBalanceHolderMembersInjector.injectAnalyticAggregator(holder, analyticsProvider.get());
        }

        @Override
        public void injectImageButton(ru.mw.main.view.holders.MainImageButtonHolder holder) {
            ru.mw.main.view.holders.MainImageButtonHolderMembersInjector.injectAnalyticAggregator(holder, analyticsProvider.get());
        }

        @Override
        public void injectItemBalance(ru.mw.main.view.holders.MainItemBalanceHolder holder) {
            ru.mw.main.view.holders.MainItemBalanceHolderMembersInjector.injectAnalyticAggregator(holder, analyticsProvider.get());
        }

        @Override
        public void injectMainFragment(ru.mw.main.view.MainFragment holder) {
            ru.mw.main.view.MainFragmentMembersInjector.injectAnalyticAggregator(holder, analyticsProvider.get());
            ru.mw.main.view.MainFragmentMembersInjector.injectErrorResolverMod(holder, account.parent.errorResolverModProvider.get());
            ru.mw.main.view.MainFragmentMembersInjector.injectSearchConfig(holder, searchActionProvider.get());
            ru.mw.main.view.MainFragmentMembersInjector.injectOnlineCatalogForeignFeature(holder,
                    account.parent.foreignCatalogRouterProvider.get());
        }

        @Override
        public void injectItemBills(ru.mw.main.view.holders.ItemBillsHolder holder) {
            ru.mw.main.view.holders.ItemBillsHolderMembersInjector.injectAnalyticAggregator(holder, analyticsProvider.get());
        }

        @Override
        public void injectItemBillsButton(ru.mw.main.view.holders.ItemBillsButtonHolder holder) {
            ru.mw.main.view.holders.ItemBillsButtonHolderMembersInjector.injectAnalyticAggregator(holder, analyticsProvider.get());
        }

        @Override
        public void injectBillsHolder(ru.mw.main.view.holders.MainBillsHolder holder) {
            ru.mw.main.view.holders.MainBillsHolderMembersInjector.injectAnalyticAggregator(holder, analyticsProvider.get());
        }

        @Override
        public void injectMain(ru.mw.Main main) {
            ru.mw.MainMembersInjector.injectAnalyticAggregator(main, analyticsProvider.get());
            ru.mw.MainMembersInjector.injectStoriesModel(main, account.storiesRepositoryProvider.get());
        }

        @Override
        public void injectPromoBanner(ru.mw.main.view.holders.PromoBannerHolder holder) {
            ru.mw.main.view.holders.PromoBannerHolderMembersInjector.injectAnalyticAggregator(holder, analyticsProvider.get());
        }

        @Override
        public void injectMainTitle(ru.mw.main.view.holders.MainTitleItemHolder holder) {
            ru.mw.main.view.holders.MainTitleItemHolderMembersInjector.injectAnalyticAggregator(holder, analyticsProvider.get());
        }

        @Override
        public void injectSystemBanner(ru.mw.main.view.holders.SystemBannerHolder holder) {
            ru.mw.main.view.holders.SystemBannerHolderMembersInjector.injectAnalyticAggregator(holder, analyticsProvider.get());
        }

        @Override
        public void injectStoriesActivity(ru.mw.stories.view.StoriesActivity storiesActivity) {
            ru.mw.stories.view.StoriesActivity_MembersInjector.injectStoriesModel(storiesActivity,
                    account.storiesRepositoryProvider.get());
        }
    }

    /**
     * The PelneLin graph (app.pelnelin.di.PelneLinComponent, scope PelneLinScope), held by the
     * account graph's scope holders: the bindings of PelneLinModule, PelneLinPaymentModule and
     * PelneLinAnalyticsModule are held once per graph (their factories in the tree); the
     * application, the account's session, repositories, limits model and payment storage come from
     * the graphs above it. Each flow graph (PresenterScope) holds one presenter.
     */
    private static final class PelneLinComponentImpl implements app.pelnelin.di.PelneLinComponent {
        private final AccountComponentImpl account;

        private final Provider2<syrifen.PelneLinModel> modelProvider;

        private final Provider2<syrifen.PelneLinConfigProvider> configProvider;

        private final Provider2<ibox.pro.sdk.external.PaymentController> paymentControllerProvider;

        private final Provider2<ru.mw.pelnelin.util.PelneLinAuthenticator> authenticatorProvider;

        private final Provider2<ru.mw.pelnelin.util.IdGenerator> idGeneratorProvider;

        private final Provider2<payments.PaymentRepository> paymentRepositoryProvider;

        private final Provider2<ru.mw.pelnelin.analytics.PelneLinAnalytics> analyticsProvider;

        private PelneLinComponentImpl(AccountComponentImpl account, app.pelnelin.di.PelneLinModule pelneLinModule,
                app.pelnelin.di.PelneLinPaymentModule pelneLinPaymentModule,
                app.pelnelin.di.PelneLinAnalyticsModule pelneLinAnalyticsModule) {
            this.account = account;
            AuthenticationComponent2Impl root = account.parent.parent;
            var registrationApiProvider = provider2(DoubleCheck.provider(
                    app.pelnelin.di.PelneLinStorageFactory.create(pelneLinModule)));
            var configApiProvider = provider2(DoubleCheck.provider(app.pelnelin.di.PelneLinStoreFactory.create(pelneLinModule)));
            this.configProvider = provider2(DoubleCheck.provider(
                    app.pelnelin.di.PelneLinDependencyFactory.create(pelneLinModule, configApiProvider)));
            this.paymentControllerProvider = provider2(DoubleCheck.provider(app.pelnelin.di.PelneLinSdkFactory.create(pelneLinModule)));
            this.idGeneratorProvider = provider2(DoubleCheck.provider(app.pelnelin.di.PelneLinUtilFactory.create(pelneLinModule)));
            this.authenticatorProvider = provider2(DoubleCheck.provider(
                    app.pelnelin.di.PelneLinDeviceUtilFactory.create(pelneLinModule, root.applicationProvider)));
            this.modelProvider = provider2(DoubleCheck.provider(app.pelnelin.di.PelneLinManagerFactory.create(
                    pelneLinModule, root.applicationProvider, registrationApiProvider, idGeneratorProvider)));
            this.paymentRepositoryProvider = provider2(DoubleCheck.provider(app.pelnelin.di.PelneLinServiceFactory.create(
                    pelneLinPaymentModule,
                    provider2(DoubleCheck.provider(app.pelnelin.di.PelneLinConfigFactory.create(pelneLinPaymentModule))))));
            this.analyticsProvider = provider2(DoubleCheck.provider(
                    app.pelnelin.di.PelneLinAnalyticsFactory.create(pelneLinAnalyticsModule, root.applicationProvider)));
        }

        @Override
        public app.pelnelin.di2.PelneLinHostComponent getPelneLinFlow() {
            ApplicationComponentImpl appGraph = account.parent;
            Provider2<ru.mw.pelnelin.host.presenter.PelneLinHostPresenter> presenterProvider = presenterScoped(
                    ru.mw.pelnelin.host.presenter.PelneLinHostPresenterFactory.create(modelProvider, configProvider,
                            account.identificationRepositoryProvider, paymentControllerProvider, authenticatorProvider,
                            analyticsProvider, appGraph.appLoggerProvider, appGraph.mainSchedulerProvider,
                            account.accountProviderProvider, appGraph.contextProviderProvider));
            return new app.pelnelin.di2.PelneLinHostComponent() {
                @Override
                public ru.mw.pelnelin.host.presenter.PelneLinHostPresenter getPresenter() {
                    return presenterProvider.get();
                }

                @Override
                public void inject(ru.mw.pelnelin.host.view.PelneLinHostActivity activity) {
                    ru.mw.pelnelin.host.view.PelneLinHostActivityMembersInjector.injectPaymentController(
                            activity, paymentControllerProvider.get());
                }
            };
        }

        @Override
        public component.SoftPosComponent paymentComponent() {
            ApplicationComponentImpl appGraph = account.parent;
            Provider2<ru.mw.pelnelin.payment.presenter.PaymentPresenter> presenterProvider = presenterScoped(
                    ru.mw.pelnelin.payment.presenter.PaymentPresenterFactory.create(modelProvider::get, configProvider::get,
                            paymentRepositoryProvider::get, account.paymentStorageProvider::get,
                            paymentControllerProvider::get, authenticatorProvider::get, account.limitsModelProvider::get,
                            idGeneratorProvider::get, analyticsProvider::get, appGraph.parent.applicationProvider::get,
                            appGraph.appLoggerProvider::get, appGraph.mainSchedulerProvider::get,
                            account.accountProviderProvider::get, appGraph.contextProviderProvider::get));
            return presenterProvider::get;
        }

        @Override
        public softposdi.PelneLinComponent statusComponent() {
            ApplicationComponentImpl appGraph = account.parent;
            Provider2<ru.mw.pelnelin.status.presenter.StatusPresenter> presenterProvider = presenterScoped(
                    ru.mw.pelnelin.status.presenter.StatusPresenterFactory.create(modelProvider::get, configProvider::get,
                            analyticsProvider::get, appGraph.appLoggerProvider::get, appGraph.mainSchedulerProvider::get,
                            account.accountProviderProvider::get, appGraph.contextProviderProvider::get));
            return presenterProvider::get;
        }

        @Override
        public app.pelnelin.guide.PelneLinGuideComponent getGuideFlow() {
            // Nothing asks the guide flow for a binding.
            return new app.pelnelin.guide.PelneLinGuideComponent() {
            };
        }

        @Override
        public app.pelnelin.setup.PelneLinSetupComponent getSetupFlow() {
            ApplicationComponentImpl appGraph = account.parent;
            Provider2<ru.mw.pelnelin.auth.presenter.AlsaNorPresenter> presenterProvider = presenterScoped(
                    ru.mw.pelnelin.auth.presenter.AuthPresenterFactory.create(modelProvider, configProvider,
                            account.authSessionProvider, account.identificationRepositoryProvider,
                            account.profileRepositoryProvider, paymentControllerProvider, authenticatorProvider,
                            analyticsProvider, appGraph.parent.applicationProvider, appGraph.appLoggerProvider,
                            appGraph.mainSchedulerProvider, account.accountProviderProvider, appGraph.contextProviderProvider));
            return presenterProvider::get;
        }

        @Override
        public void injectGuideDialog(ru.mw.pelnelin.dialog.PelneLinGuideModalDialog guideDialog) {
            ru.mw.pelnelin.dialog.PelneLinGuideModalDialogMembersInjector.injectAnalytics(guideDialog, analyticsProvider.get());
        }

        @Override
        public void injectSuccessFragment(ru.mw.pelnelin.popup.view.PelneLinSuccessFragment successFragment) {
            ru.mw.pelnelin.popup.view.PelneLinSuccessFragmentMembersInjector.injectAnalytics(successFragment,
                    analyticsProvider.get());
        }

        @Override
        public void injectIdentificationFragment(
                ru.mw.pelnelin.identification.view.PelneLinIdentificationFragment identificationFragment) {
            ru.mw.pelnelin.identification.view.PelneLinIdentificationFragmentMembersInjector.injectAnalytics(
                    identificationFragment, analyticsProvider.get());
        }

        @Override
        public void injectFaqDialog(ru.mw.pelnelin.dialog.PelneLinFaqModalDialog faqDialog) {
            ru.mw.pelnelin.dialog.PelneLinFaqModalDialogMembersInjector.injectAnalytics(faqDialog, analyticsProvider.get());
        }

        @Override
        public void injectInstallFragment(ru.mw.pelnelin.popup.view.PelneLinInstallFragment installFragment) {
            ru.mw.pelnelin.popup.view.PelneLinInstallFragmentMembersInjector.injectAnalytics(installFragment,
                    analyticsProvider.get());
        }
    }

    /**
     * The PelneLin post-pay graph (SoftPosPostPayComponent, scope PresenterScope), a child of the
     * account graph: the account's payment storage and payment repository, the analytics of
     * PelneLinAnalyticsModule (held once per graph), one presenter (PostpayPresenterFactory) and
     * the invoice QR dialog's members (PelneLinInvoiceQRModalDialogMembersInjector).
     */
    private static final class SoftPosPostPayComponentImpl implements component.SoftPosPostPayComponent {
        private final Provider2<ru.mw.pelnelin.analytics.PelneLinAnalytics> analyticsProvider;

        private final Provider2<ru.mw.pelnelin.postpay.presenter.PelneLinPostPayPresenter> presenterProvider;

        private SoftPosPostPayComponentImpl(AccountComponentImpl account,
                app.pelnelin.di.PelneLinAnalyticsModule pelneLinAnalyticsModule) {
            ApplicationComponentImpl appGraph = account.parent;
            this.analyticsProvider = provider2(DoubleCheck.provider(
                    app.pelnelin.di.PelneLinAnalyticsFactory.create(pelneLinAnalyticsModule, appGraph.parent.applicationProvider)));
            this.presenterProvider = presenterScoped(ru.mw.pelnelin.postpay.presenter.PostpayPresenterFactory.create(
                    account.paymentStorageProvider::get, account.paymentRepositoryProvider::get, analyticsProvider::get,
                    appGraph.appLoggerProvider::get, appGraph.mainSchedulerProvider::get,
                    account.accountProviderProvider::get, appGraph.contextProviderProvider::get));
        }

        @Override
        public ru.mw.pelnelin.postpay.presenter.PelneLinPostPayPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void inject(ru.mw.pelnelin.postpay.view.PelneLinInvoiceQRModalDialog dialog) {
            ru.mw.pelnelin.postpay.view.PelneLinInvoiceQRModalDialogMembersInjector.injectAnalytics(dialog,
                    analyticsProvider.get());
        }
    }

    /**
     * The personal limits screen's graph (limits.LimitsComponent, scope VelteFenScope), a child of
     * the account graph: the promo banner interactor and analytics of VelteFenModule are held once
     * per graph; the limits model is the account graph's. One presenter (VelteFenPresenterFactory);
     * the fragment's analytics (VelteFenFragmentMembersInjector).
     */
    private static final class LimitsComponentImpl implements limits.LimitsComponent {
        private final Provider2<ru.mw.velteFen.LimitsAnalytics> limitsAnalyticsProvider;

        private final Provider2<ru.mw.velteFen.presenter.VelteFenPresenter> presenterProvider;

        private LimitsComponentImpl(AccountComponentImpl account, app.di.limits.VelteFenModule module) {
            ApplicationComponentImpl appGraph = account.parent;
            this.limitsAnalyticsProvider = provider2(DoubleCheck.provider(
                    app.di.limits.VelteFenInteractorFactory.create(module, account.identificationRepositoryProvider)));
            var promoBannerInteractorProvider = provider2(DoubleCheck.provider(app.di.limits.VelteFenScreenFactory.create(
                    module, account.limitsModelProvider, appGraph.walletConfigApiProvider,
                    account.identificationRepositoryProvider, limitsAnalyticsProvider, account.profileRepositoryProvider)));
            this.presenterProvider = presenterScoped(ru.mw.velteFen.presenter.VelteFenPresenterFactory.create(
                    appGraph.appLoggerProvider, appGraph.mainSchedulerProvider, account.accountProviderProvider,
                    appGraph.contextProviderProvider, promoBannerInteractorProvider, limitsAnalyticsProvider));
        }

        @Override
        public ru.mw.velteFen.presenter.VelteFenPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void inject(ru.mw.velteFen.view.VelteFenFragment fragment) {
            ru.mw.velteFen.view.VelteFenFragmentMembersInjector.injectAnalytics(fragment, limitsAnalyticsProvider.get());
        }
    }

    /**
     * The operators' graph that CellularScopeHolder holds (providers.ProvidersComponent, scope
     * ProvidersScope): the holder of providers.ProvidersModule (no factory in the tree), held once
     * per graph. The providers list fragment has no injected members.
     */
    private static final class ProvidersComponentImpl implements providers.ProvidersComponent {
        private final Provider2<providers.ProvidersHolder> providersHolderProvider;

        private ProvidersComponentImpl(AccountComponentImpl account) {
            this.providersHolderProvider = scoped(() -> Preconditions.checkNotNullFromProvides(
                    account.providersHolderModule.provideProvidersHolder()));
        }

        @Override
        public void injectProvidersList(ru.mw.fragments.ProvidersListFragment providersListFragment) {
        }

        @Override
        public providers.ProvidersHolder getProvidersHolder() {
            return providersHolderProvider.get();
        }
    }

    private static final class BorrowMoneyComponentBuilder implements app.borrowmoney.di.BorrowMoneyComponent.Builder {
        private final AccountComponentImpl account;

        private app.borrowmoney.di.BorrowMoneyModule module;

        private BorrowMoneyComponentBuilder(AccountComponentImpl account) {
            this.account = account;
        }

        @Override
        public app.borrowmoney.di.BorrowMoneyComponent.Builder setModule(app.borrowmoney.di.BorrowMoneyModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public app.borrowmoney.di.BorrowMoneyComponent build() {
            if (module == null) {
                this.module = new app.borrowmoney.di.BorrowMoneyModule();
            }
            return new BorrowMoneyComponentImpl(account, module);
        }
    }

    /**
     * The borrow money screen's graph (BorrowMoneyComponent, scope ComponentScope): the MFO api of
     * BorrowMoneyModule (ProvideBorrowMoneyFactory), held once per graph, and one presenter
     * (BorrowMoneyPresenterFactory).
     */
    private static final class BorrowMoneyComponentImpl implements app.borrowmoney.di.BorrowMoneyComponent {
        private final Provider2<ru.mw.borrowMoney.presenter.BorrowMoneyPresenter> presenterProvider;

        private BorrowMoneyComponentImpl(AccountComponentImpl account, app.borrowmoney.di.BorrowMoneyModule module) {
            ApplicationComponentImpl appGraph = account.parent;
            var mfoApiProvider = provider2(DoubleCheck.provider(app.borrowmoney.di.ProvideBorrowMoneyFactory.create(module)));
            this.presenterProvider = presenterScoped(ru.mw.borrowMoney.presenter.BorrowMoneyPresenterFactory.create(
                    appGraph.appLoggerProvider, appGraph.mainSchedulerProvider, account.accountProviderProvider,
                    appGraph.contextProviderProvider, mfoApiProvider));
        }

        @Override
        public ru.mw.borrowMoney.presenter.BorrowMoneyPresenter getPresenter() {
            return presenterProvider.get();
        }
    }

    /**
     * The history graph (HistoryComponent, scope HistoryScope), a child of the account graph:
     * the history api (HistoryApiModule), the refund api and model (HistoryNetworkModule) and the
     * payment history model (HistoryModelModule) are held once per graph;
     * the account graph holds the history cache (HistoryCacheModule, AccountScope). DorlaRenModule's
     * api is asked for by nothing here. Its presenter graphs (ActivityScope) hold one presenter each;
     * the filters' webmaster model (WebmasterModule, over the account's cards api) is held once
     * per graph.
     */
    private static final class HistoryComponentImpl implements ru.mw.history.di.HistoryComponent {
        private final AccountComponentImpl account;

        private final Provider2<ru.mw.history.api.HistoryApi> historyApiProvider;

        private final Provider2<ru.mw.history.api.RefundApi> refundApiProvider;

        private final Provider2<ru.mw.history.model.RefundModel> refundModelProvider;

        private final Provider2<ru.mw.history.model.PaymentHistoryModel> paymentHistoryModelProvider;

        private final Provider2<ru.mw.cards.webmaster.model.WebmasterModel> webmasterModelProvider;

        private HistoryComponentImpl(AccountComponentImpl account, ru.mw.history.api.HistoryApiModule historyApiModule,
                app.dorlaren.DorlaRenModule dorlaRenModule, ru.mw.history.di.HistoryModelModule historyModelModule,
                ru.mw.history.di.HistoryNetworkModule historyNetworkModule) {
            this.account = account;
            this.historyApiProvider = provider2(DoubleCheck.provider(ru.mw.history.api.HistoryApiFactory.create(historyApiModule)));
            this.refundApiProvider = provider2(DoubleCheck.provider(ru.mw.history.di.HistoryApiFactory.create(historyNetworkModule)));
            this.refundModelProvider = provider2(DoubleCheck.provider(ru.mw.history.di.RefundModelFactory.create(
                    historyNetworkModule, refundApiProvider::get, account.authSessionProvider::get)));
            this.paymentHistoryModelProvider = provider2(DoubleCheck.provider(ru.mw.history.di.PaymentHistoryModelFactory.create(
                    historyModelModule, historyApiProvider::get, account.historyCacheProvider::get,
                    account.authSessionProvider::get)));
            this.webmasterModelProvider = provider2(DoubleCheck.provider(app.webmaster.WebmasterCardModelFactory.create(
                    new app.webmaster.WebmasterModule(), account.cardsApiProvider)));
        }

        @Override
        public ru.mw.history.di.MainPresenterInjector getHistoryPresenterInjector() {
            ApplicationComponentImpl appGraph = account.parent;
            Provider2<ru.mw.history.presenter.RefundPresenter> presenterProvider = presenterScoped(
                    ru.mw.history.presenter.HistoryRefundPresenterFactory.create(appGraph.appLoggerProvider,
                            appGraph.mainSchedulerProvider, account.accountProviderProvider, appGraph.contextProviderProvider,
                            refundModelProvider));
            return presenterProvider::get;
        }

        @Override
        public ru.mw.history.di.ListPresenterInjector getListPresenterInjector() {
            ApplicationComponentImpl appGraph = account.parent;
            Provider2<ru.mw.history.presenter.PaymentHistoryPresenter> presenterProvider = presenterScoped(
                    ru.mw.history.presenter.PaymentHistoryPresenterFactory.create(paymentHistoryModelProvider,
                            account.authSessionProvider, appGraph.appLoggerProvider, account.accountProviderProvider,
                            appGraph.contextProviderProvider));
            return presenterProvider::get;
        }

        @Override
        public ru.mw.history.model.PaymentHistoryModel getPaymentHistoryModel() {
            return paymentHistoryModelProvider.get();
        }

        @Override
        public ru.mw.history.di.ItemPresenterInjector getItemPresenterInjector() {
            ApplicationComponentImpl appGraph = account.parent;
            Provider2<ru.mw.history.presenter.HistoryFiltersPresenter> presenterProvider = presenterScoped(
                    ru.mw.history.presenter.HistoryFiltersPresenterFactory.create(paymentHistoryModelProvider,
                            account.cardListInteractorProvider, webmasterModelProvider, appGraph.appLoggerProvider,
                            account.accountProviderProvider, appGraph.contextProviderProvider));
            return presenterProvider::get;
        }

        @Override
        public ru.mw.history.di.HistoryDetailsComponent.Builder getDetailsComponentBuilder() {
            return new HistoryDetailsComponentBuilder(this);
        }
    }

    private static final class HistoryDetailsComponentBuilder implements ru.mw.history.di.HistoryDetailsComponent.Builder {
        private final HistoryComponentImpl history;

        private ru.mw.history.di.HistoryDetailsModule module;

        private HistoryDetailsComponentBuilder(HistoryComponentImpl history) {
            this.history = history;
        }

        @Override
        public ru.mw.history.di.HistoryDetailsComponent.Builder setModule(ru.mw.history.di.HistoryDetailsModule module) {
            this.module = module;
            return this;
        }

        @Override
        public ru.mw.history.di.HistoryDetailsComponent build() {
            if (module == null) {
                this.module = new ru.mw.history.di.HistoryDetailsModule();
            }
            return new HistoryDetailsComponentImpl(history, module);
        }
    }

    /**
     * A history item's details graph (HistoryDetailsComponent, scope ActivityScope): the payment
     * storage and the details model of HistoryDetailsModule and one presenter, held once per graph.
     * The details fragment has no injected members.
     */
    private static final class HistoryDetailsComponentImpl implements ru.mw.history.di.HistoryDetailsComponent {
        private final Provider2<ru.mw.history.model.details.HistoryDetailsModel> detailsModelProvider;

        private final Provider2<ru.mw.history.presenter.HistoryDetailsPresenter> presenterProvider;

        private HistoryDetailsComponentImpl(HistoryComponentImpl history, ru.mw.history.di.HistoryDetailsModule module) {
            AccountComponentImpl account = history.account;
            ApplicationComponentImpl appGraph = account.parent;
            var storageProvider = provider2(DoubleCheck.provider(ru.mw.history.di.HistoryStorageFactory.create(
                    module, account.authSessionProvider::get)));
            this.detailsModelProvider = provider2(DoubleCheck.provider(ru.mw.history.di.HistoryDetailsModelFactory.create(
                    module, storageProvider::get, account.authSessionProvider::get, history.refundModelProvider::get,
                    history.historyApiProvider::get)));
            this.presenterProvider = presenterScoped(ru.mw.history.presenter.HistoryDetailsPresenterFactory.create(
                    appGraph.appLoggerProvider, account.accountProviderProvider, appGraph.contextProviderProvider,
                    appGraph.parent.applicationProvider, detailsModelProvider, history.historyApiProvider));
        }

        @Override
        public ru.mw.history.presenter.HistoryDetailsPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void injectFragment(ru.mw.history.view.details.HistoryItemDetailsFragment fragment) {
        }

        @Override
        public ru.mw.history.model.details.HistoryDetailsModel getDetailsModel() {
            return detailsModelProvider.get();
        }
    }

    /**
     * The providers list's graph (ProvidersListComponent, scope ComponentScope): the list's
     * repository, its catalogue model and the catalog api of ProvidersListModule and one presenter
     * (ActivityScopedFactory), held once per graph.
     */
    private static final class ProvidersListComponentImpl implements app.provider.factory.ProvidersListComponent {
        private final AccountComponentImpl account;

        private final Provider2<providers.list.ProvidersRemoteApi> providersRemoteApiProvider;

        private final Provider2<ru.mw.providersCatalogue.api.ProvidersCatalogApi> providersCatalogApiProvider;

        private final Provider2<ru.mw.providerslist.ProvidersListPresenter> presenterProvider;

        private ProvidersListComponentImpl(AccountComponentImpl account, app.provider.factory.ProvidersListModule module) {
            this.account = account;
            ApplicationComponentImpl appGraph = account.parent;
            this.providersRemoteApiProvider = provider2(DoubleCheck.provider(
                    app.provider.factory.ProviderRepositoryFactory.create(module)));
            Provider2<providers.list.ProvidersCatalogueApi> catalogueApiProvider = provider2(DoubleCheck.provider(
                    app.provider.factory.ProviderInfoFactory.create(module, providersRemoteApiProvider,
                            appGraph.qrScannerHandlerProvider)));
            this.providersCatalogApiProvider = provider2(DoubleCheck.provider(
                    app.provider.factory.ProvidersCatalogApiFactory.create(module)));
            this.presenterProvider = presenterScoped(ru.mw.providerslist.ActivityScopedFactory.create(
                    catalogueApiProvider::get, account.authSessionProvider::get, appGraph.appLoggerProvider::get,
                    appGraph.mainSchedulerProvider::get, account.accountProviderProvider::get,
                    appGraph.contextProviderProvider::get));
        }

        @Override
        public ru.mw.providerslist.ProvidersListPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void injectByDefault(ru.mw.sinaprender.hack.bydefault.ProvidersDetailsDelegate defaultDelegate) {
            ru.mw.sinaprender.hack.bydefault.ProvidersListRepositoryInjector.injectProvidersListRepository(defaultDelegate,
                    providersRemoteApiProvider.get());
        }

        @Override
        public void injectProvider(ru.mw.contentproviders.ProvidersRemoteProvider provider) {
            ru.mw.contentproviders.ProvidersRemoteProviderMembersInjector.injectAccountStorage(provider,
                    account.authSessionProvider.get());
            ru.mw.contentproviders.ProvidersRemoteProviderMembersInjector.injectProvidersCatalogApi(provider,
                    providersCatalogApiProvider.get());
            ru.mw.contentproviders.ProvidersRemoteProviderMembersInjector.injectNewCountriesCatalogsFeature(provider,
                    account.parent.providerCatalogProvider.get());
        }
    }

    private static final class IxvaRenComponentBuilder implements app.address.factory.IxvaRenComponent.Builder {
        private final AccountComponentImpl account;

        private java.util.List<String> excludeRegions;

        private IxvaRenComponentBuilder(AccountComponentImpl account) {
            this.account = account;
        }

        @Override
        public app.address.factory.IxvaRenComponent.Builder excludeRegions(java.util.List<String> excludeRegions) {
            // Bound as a nullable instance: null is kept.
            this.excludeRegions = excludeRegions;
            return this;
        }

        @Override
        public app.address.factory.IxvaRenComponent build() {
            return new IxvaRenComponentImpl(account, new app.address.factory.IxvaRenModule(), excludeRegions);
        }
    }

    /**
     * The address suggest graph (IxvaRenComponent, scope RuntimeMarkerB): the suggest api and the
     * view model of IxvaRenModule, held once per graph, over the excluded regions given to its
     * builder. The suggest fragment has no injected members.
     */
    private static final class IxvaRenComponentImpl implements app.address.factory.IxvaRenComponent {
        private final Provider2<ru.mw.common.search.address.viewModel.IxvaRenViewModel> viewModelProvider;

        private IxvaRenComponentImpl(AccountComponentImpl account, app.address.factory.IxvaRenModule module,
                java.util.List<String> excludeRegions) {
            Provider2<java.util.List<String>> excludeRegionsProvider = () -> excludeRegions;
            Provider2<ru.mw.common.search.address.api.IxvaRenApi2> apiProvider = provider2(DoubleCheck.provider(
                    app.address.factory.AddressApiFactory.create(module, account.parent.expiredTokenNotifierProvider)));
            this.viewModelProvider = provider2(DoubleCheck.provider(app.address.factory.IxvaRenViewModelFactory.create(
                    module, apiProvider, account.logger2Provider::get, account.walletAnalyticsProvider,
                    excludeRegionsProvider)));
        }

        @Override
        public ru.mw.common.search.address.viewModel.IxvaRenViewModel provideViewModel() {
            return viewModelProvider.get();
        }

        @Override
        public void inject(ru.mw.cards.ordering.suggest.mvi.view.IxvaRenFragment ixvaRenFragment) {
        }
    }

    /**
     * The balance widget's graph (scope WidgetScope): each binding of WidgetComponent is cached
     * once per component. It reads the application, the account loader, the named token storage
     * and the widget manager from the graphs above it.
     */
    private static final class BalanceWidgetComponentImpl implements BalanceWidgetComponent {
        private final ApplicationComponentImpl parent;

        private Provider2<AuthSession> authSessionProvider;

        private Provider2<NetworkStatus> networkStatusProvider;

        private Provider2<AuthApi> authApiProvider;

        private Provider2<BalancesApi> balancesApiProvider;

        private Provider2<BalanceRepository> balanceRepositoryProvider;

        private Provider2<WidgetCache> widgetCacheProvider;

        private BalanceWidgetComponentImpl(ApplicationComponentImpl parent, WidgetComponent module) {
            this.parent = parent;
            this.authSessionProvider = provider2(DoubleCheck.provider(
                    AccountInfoFactory.create(module, parent.parent.accountLoaderProvider)));
            this.networkStatusProvider = provider2(DoubleCheck.provider(
                    NetworkClientFactory.create(module, parent.parent.applicationProvider::get)));
            this.authApiProvider = provider2(DoubleCheck.provider(AuthNetworkApiFactory3.create(module)));
            this.balancesApiProvider = provider2(DoubleCheck.provider(
                    BalancesApiFactory.create(module, parent.widgetCryptoKeysStorageProvider, authApiProvider)));
            this.balanceRepositoryProvider = provider2(DoubleCheck.provider(
                    BalanceProviderFactory.create(module, parent.balanceWidgetManagerProvider::get,
                            balancesApiProvider::get, authSessionProvider::get, networkStatusProvider::get)));
            this.widgetCacheProvider = provider2(DoubleCheck.provider(
                    AppAuthServiceFactory.create(module, parent.parent.applicationProvider)));
        }

        @Override
        public void inject(BalanceWidgetProvider balanceWidgetProvider) {
            balanceWidgetProvider.accountStorage = authSessionProvider.get();
            balanceWidgetProvider.widgetCryptoKeysStorage = parent.widgetCryptoKeysStorageProvider.get();
            balanceWidgetProvider.balanceRepository = balanceRepositoryProvider.get();
            balanceWidgetProvider.balanceWidgetCache = widgetCacheProvider.get();
        }
    }

    /**
     * The in-app update screen's graph (scope ComponentScope): one presenter per component, over
     * the application graph's update manager.
     */
    private static final class UpdateScreenImpl implements update.UpdateScreen {
        private final Provider2<InAppUpdatePresenter> presenterProvider;

        private UpdateScreenImpl(ApplicationComponentImpl parent) {
            this.presenterProvider = scoped(() -> new InAppUpdatePresenter(parent.updateManagerProvider.get(),
                    parent.parent.applicationProvider.get()));
        }

        @Override
        public InAppUpdatePresenter getPresenter() {
            return presenterProvider.get();
        }
    }

    /**
     * The replenishment list's graph (app.alvanor.AccountComponent): ReplenishmentModule's model over
     * its static api and terms sources, one presenter per graph, the PelneLin flag and the borrow
     * money builder.
     */
    private static final class ReplenishListComponentImpl implements app.alvanor.AccountComponent {
        private final AccountComponentImpl account;

        private final Provider2<ru.mw.replenishment.ReplenishmentPresenter> presenterProvider;

        private ReplenishListComponentImpl(AccountComponentImpl account) {
            this.account = account;
            ApplicationComponentImpl appGraph = account.parent;
            AuthenticationComponent2Impl root = appGraph.parent;
            app.alvanor.ReplenishmentModule module = new app.alvanor.ReplenishmentModule();
            Provider2<replenishment.ReplenishmentService> modelProvider = scoped(() -> module.provideReplenishmentModel(
                    root.applicationProvider.get(), module.provideReplenishmentStaticApi(),
                    module.provideTermsSources(root.applicationProvider.get(), account.authSessionProvider.get()),
                    account.paymentCacheProvider.get(), account.pelneLinFeatureProvider.get(),
                    module.provideSbpFeature(root.featureManagerProvider.get())));
            this.presenterProvider = presenterScoped(ru.mw.replenishment.ReplenishmentPresenterFactory.create(
                    appGraph.appLoggerProvider, appGraph.mainSchedulerProvider, account.accountProviderProvider,
                    appGraph.contextProviderProvider, modelProvider));
        }

        @Override
        public ru.mw.replenishment.ReplenishmentPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public ru.mw.pelnelin.featureflag.PelneLinFeature getFeatureFlag() {
            // ReplenishmentModule's binding is account-scoped: the account graph holds it.
            return account.pelneLinFeatureProvider.get();
        }

        @Override
        public app.borrowmoney.di.BorrowMoneyComponent.Builder getSettingsApi() {
            return new BorrowMoneyComponentBuilder(account);
        }
    }

    /**
     * The search screens' graph (SearchComponent, scope SearchScope): SearchModule's apis, providers
     * database, repositories and view model, each held once per graph.
     */
    private static final class SearchComponentImpl implements app.search.di.SearchComponent {
        private final AccountComponentImpl account;

        private final Provider2<ru.mw.common.searchPlump.SearchPlumpViewModel> viewModelProvider;

        private SearchComponentImpl(AccountComponentImpl account) {
            this.account = account;
            ApplicationComponentImpl appGraph = account.parent;
            AuthenticationComponent2Impl root = appGraph.parent;
            app.search.di.SearchModule module = new app.search.di.SearchModule();
            Provider2<ru.mw.common.search.data.SearchRepository> searchRepositoryProvider = scoped(() ->
                    module.provideSearchRepository(module.provideSearchApi(appGraph.expiredTokenNotifierProvider.get()),
                            module.provideSearchDatabase(root.applicationProvider.get()), root.loggerProvider.get()));
            Provider2<ru.mw.common.searchPlump.repository.SearchPlumpRepository> plumpRepositoryProvider = scoped(() ->
                    module.provideSearchPlumpRepository(searchRepositoryProvider.get(), module.provideSearchPlumpStaticApi(),
                            account.claimTitledProvider.get()));
            this.viewModelProvider = scoped(() -> module.provideSearchPlumpViewModel(plumpRepositoryProvider.get(),
                    account.walletAnalyticsProvider.get(), account.claimTitledProvider.get()));
        }

        @Override
        public ru.mw.common.searchPlump.SearchPlumpViewModel provideViewModel() {
            return viewModelProvider.get();
        }

        @Override
        public void inject(ru.mw.search.view.SearchActivity activity) {
            ru.mw.search.view.SearchActivityMembersInjector.injectSearchPlumpFeature(activity,
                    account.parent.parent.featureManagerProvider.get().getFeature(search2.SearchLayout.class));
        }
    }

    /**
     * The search screen's graph (search.di.SearchComponent): one SearchPresenter over SearchModule's
     * repository, the shared analytics sink and the search feature's remote flag.
     */
    private static final class SearchPresenterComponentImpl implements search.di.SearchComponent {
        private final Provider2<ru.mw.common.search.presenter.SearchPresenter> presenterProvider;

        private SearchPresenterComponentImpl(ApplicationComponentImpl parent) {
            AuthenticationComponent2Impl root = parent.parent;
            app.search.di.SearchModule module = new app.search.di.SearchModule();
            this.presenterProvider = scoped(() -> new ru.mw.common.search.presenter.SearchPresenter(
                    module.provideSearchRepository(module.provideSearchApi(parent.expiredTokenNotifierProvider.get()),
                            module.provideSearchDatabase(root.applicationProvider.get()), root.loggerProvider.get()),
                    new app.analytics4.AnalyticsModule().createAnalytics(),
                    root.featureManagerProvider.get().getFeature(app.search.SearchAction.class).isRemoteSearch()));
        }

        @Override
        public ru.mw.common.search.presenter.SearchPresenter getPresenter() {
            return presenterProvider.get();
        }
    }

    /**
     * The boost identification promo's graph (zaldara.BoostIdentificationComponent, scope
     * ComponentScope): one BoostIdentificationPresenter over the account graph's boost status and
     * identification repositories, and the ButtonAnalytics of AnalyticsModule.
     */
    private static final class BoostIdentificationComponentImpl implements zaldara.BoostIdentificationComponent {
        private final AccountComponentImpl account;

        private final Provider2<analytics4.ButtonAnalytics> buttonAnalyticsProvider;

        private final Provider2<ru.mw.identification.boost.presenter.BoostIdentificationPresenter> presenterProvider;

        private BoostIdentificationComponentImpl(AccountComponentImpl account) {
            this.account = account;
            this.buttonAnalyticsProvider = provider2(DoubleCheck.provider(
                    ru.mw.analytics.di.module.ServiceProviderFactory.create(account.analyticsModule)));
            this.presenterProvider = presenterScoped(() -> new ru.mw.identification.boost.presenter.BoostIdentificationPresenter(
                    buttonAnalyticsProvider.get(), account.boostStatusRepositoryProvider.get(),
                    account.identificationRepositoryProvider.get()));
        }

        @Override
        public ru.mw.identification.boost.presenter.BoostIdentificationPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void inject(ru.mw.identification.boost.view.BoostIdentificationFragment fragment) {
            fragment.setAnalytic(buttonAnalyticsProvider.get());
            fragment.setIdentificationStorage(account.identificationRepositoryProvider.get());
            fragment.setFeatureManager(account.parent.parent.featureManagerProvider.get());
        }
    }

    /**
     * The neuro-identification screen's graph (NeuroIdentificationComponent, scope ComponentScope):
     * one NeuroIdentificationPresenter over its api (an edge service: bearer auth, the shared error
     * map) and the account graph's AuthSession; the fragment gets the screen's Analytics.
     */
    private static final class NeuroIdentificationComponentImpl implements ru.mw.neuroid.feature.identification.di.NeuroIdentificationComponent {
        private final Provider2<ru.mw.neuroid.feature.identification.presenter.NeuroIdentificationPresenter> presenterProvider;

        private NeuroIdentificationComponentImpl(AccountComponentImpl account) {
            this.presenterProvider = presenterScoped(() -> new ru.mw.neuroid.feature.identification.presenter.NeuroIdentificationPresenter(
                    new ru.mw.identification.neuro.identification.model.NeuroIdentificationModel(
                            new ru.mw.qiwiwallet.networking.network.NetworkClientFactory().createDefaultEdgeService()
                                    .create(ru.mw.identification.neuro.identification.model.NeuroIdentificationApi.class),
                            account.authSessionProvider.get())));
        }

        @Override
        public ru.mw.neuroid.feature.identification.presenter.NeuroIdentificationPresenter getPresenter() {
            return presenterProvider.get();
        }

        @Override
        public void inject(ru.mw.identification.neuro.identification.view.NeuroIdentificationFragment fragment) {
            fragment.setAnalytic(new ru.mw.neuroid.analytics.Analytics());
        }
    }

    /** The neuro-identification final screen's graph: one NeuroFinalScreenState with the base presenter members. */
    private static final class NeuroFinalScreenComponentImpl implements ru.mw.identification.neuro.finalScreen.di.NeuroFinalScreenComponent {
        private final Provider2<ru.mw.identification.neuro.finalScreen.presenter.NeuroFinalScreenState> presenterProvider;

        private NeuroFinalScreenComponentImpl(AccountComponentImpl account) {
            ApplicationComponentImpl appGraph = account.parent;
            this.presenterProvider = presenterScoped(() -> {
                var presenter = new ru.mw.identification.neuro.finalScreen.presenter.NeuroFinalScreenState();
                jalremex.AuthorizedPresenterMembersInjector.<ru.mw.finalScreen.ui.FinalScreenView>create(appGraph.appLoggerProvider, account.accountProviderProvider,
                        appGraph.contextProviderProvider).injectMembers(presenter);
                return presenter;
            });
        }

        @Override
        public ru.mw.identification.neuro.finalScreen.presenter.NeuroFinalScreenState getPresenter() {
            return presenterProvider.get();
        }
    }
}
