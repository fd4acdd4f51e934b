package ru.mw.authentication.di.components;

import app.account2.AccountStore;
import app.auth3.AccountLoaderFactory;
import app.auth3.ApplicationComponentFactory;
import app.di.splash.SplashRepositoryFactory;
import app.di.splash.SplashScreenComponent;
import app.di.splash.SplashScreenModule;
import app.di2.Provider2;
import com.valrilix.featuretoggle.FeatureManager;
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

    private static final class AuthenticationComponent2Impl implements AuthenticationComponent2 {
        private final app.auth3.AuthModule authModule;

        private final AuthenticationComponent2Impl self = this;

        private Provider2<AuthenticatedApplication> applicationProvider;

        private Provider2<AccountStore> accountStoreProvider;

        private Provider2<ru.mw.featurestoggle.datasource.RemoteFlagsDataSource> localSourceProvider;

        private Provider2<com.valrilix.featuretoggle.datasource.DebugDataSource> dataSourceProvider;

        private Provider2<Logger2> loggerProvider;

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
                            localSourceProvider, dataSourceProvider, loggerProvider)));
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
        public Logger2 getQLogger() {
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
            // The application-wide graph (ApplicationComponent and the AccountComponent below it:
            // the singleton bindings of the modules ApplicationComponent lists) is generated from
            // those modules once they compile; it is not in the tree.
            return new ApplicationComponentImpl(parent, authAppModule, networkModule);
        }
    }
}
