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

        private Provider2<ru.mw.featurestoggle.datasource.RemoteFlagsDataSource> localSourceProvider;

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

        private final CryptoKeysModule cryptoKeysModule = new CryptoKeysModule();

        private final DeepLinkModule deepLinkModule = new DeepLinkModule();

        private final update.UpdateServiceProvider updateServiceProvider = new update.UpdateServiceProvider();

        private final app.push2.CustomPushSoundModule customPushSoundModule = new app.push2.CustomPushSoundModule();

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

        private Provider2<PromoUrlResolver> promoUrlResolverProvider;

        private Provider2<QrScannerHandler> qrScannerHandlerProvider;

        private Provider2<QrInputHandler> qrInputHandlerProvider;

        private Provider2<DeeplinkTransformer> deeplinkTransformerProvider;

        private Provider2<CreditFeatureFactory> creditFeatureFactoryProvider;

        private Provider2<DeeplinkHandler> deeplinkHandlerProvider;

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
        }

        // Types without injected members: the generated members injection does nothing for them.

        @Override
        public void inject(SbpSettingsHandler handler) {
        }

        @Override
        public void inject(deeplink.credit.SignContractDeeplinkHandler signContractDeeplinkHandler) {
        }

        @Override
        public void inject(questionnaire.QuestionnaireDeepLinkHandler questionnaireDeepLinkHandler) {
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
                    parent.featureManagerProvider.get().getFeature(googlebinding.GoogleDeeplinkHandler.class));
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

        // PinAuthComponentImpl and AccountComponentBuilder (the sign-in and account graphs below
        // this one) are not written yet: many of the subcomponents, modules, screens and
        // presenters that PinAuthComponent and AccountComponent name are missing from the tree.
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
        public BalanceWidgetComponent balanceWidgetComponent() {
            return new BalanceWidgetComponentImpl(self, new WidgetComponent());
        }

        @Override
        public hints.HintsManager hintsManager() {
            // The manager's own constructor is the binding.
            return new hints.HintsManager();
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
        public attribution.AttributionTracker attributionTracker() {
            // The tracker's own constructor is the binding.
            return new attribution.AttributionTracker();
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
}
