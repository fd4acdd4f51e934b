package ru.mw.authentication.di.components;

import app.account2.AccountStore;
import app.di.splash.SplashScreenComponent;
import app.marker2.RuntimeMarkerI;
import com.valrilix.featuretoggle.FeatureManager;
import dagger.Component;

import ru.mw.authentication.AccountLoader;
import ru.mw.authentication.di.modules.AppModule;
import ru.mw.featurestoggle.di.FeatureToggleModule;
import ru.mw.logger.LoggerModule;
import ru.mw.qlogger.QLogger;

/**
 * Root graph of the application, built by AuthenticatedApplication.createAppComponent through
 * AuthenticationComponent.builder(). It holds the bindings of the root scope (the factories in the
 * tree mark them ru.mw.authentication.di.scopes.RootScope, the modules RuntimeMarkerI): the
 * application, the system account store, the feature manager and the logger. The application-wide
 * graph (ApplicationComponent) and the splash graph hang below it.
 */
@RuntimeMarkerI
@Component(modules = {
        AppModule.class,
        app.auth3.AuthModule.class,
        FeatureToggleModule.class,
        LoggerModule.class
})
public interface AuthenticationComponent2 {

    // AuthenticatedApplication.createAccountComponent builds the application-wide graph from it.
    ApplicationComponent.Builder getAccountFeature();

    // AuthenticatedApplication.getQLogger (QLoggerProvider).
    QLogger getQLogger();

    // AuthenticatedApplication.getSessionComponent: the splash graph.
    SplashScreenComponent getWsService();

    // QiwiCaptchaFragment: the wallet's own captcha screen.
    component.QiwiCaptchaComponent qiwiCaptchaComponent();

    // QiwiApplication.initLibraries.
    FeatureManager featureManager();

    // QiwiApplication.initLibraries.
    AccountStore accountStore();

    // QiwiApplication.getAccountLoader.
    AccountLoader accountLoader();
}
