/*
 * Creates PhoneStepPresenter objects for the graph. get() constructs one with newPresenter() and
 * fills all eight injected fields: the logger through BasePresenterMembersInjector and the other
 * seven through PhoneStepPresenterMembersInjector's static setters. The eight providers are held
 * from construction, and each is asked once per get(). A presenter therefore gets shared or fresh
 * instances according to how each provider is bound. A new @Inject field on the presenter needs a
 * provider, a constructor and create() parameter and a setter call here, in step with the members
 * injector.
 */
package ru.mw.authentication.presenters;

import app.captcha.CaptchaRequester;

import com.valrilix.featuretoggle.FeatureManager;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import jalremex.BasePresenterMembersInjector;

import app.auth2.Logger2;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthCredentials;
import ru.mw.authentication.objects.SessionTimer;
import ru.mw.update.InAppUpdateManager;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata(value="ru.mw.authentication.di.scopes.ActivityScope")
public final class PhoneStepPresenterFactory
implements Factory<PhoneStepPresenter> {
    /**
     * Supplies the Logger2 written into mLogger; each other provider maps one to one onto the
     * presenter field of the same type.
     */
    private final Provider<Logger2> routerProvider;
    private final Provider<AuthCredentials> credentialsProvider;
    private final Provider<AuthApi> authApiProvider;
    /**
     * Feeds mAuthExtras, the SessionTimer that submitPhone resets before a new phone check.
     */
    private final Provider<SessionTimer> authExtrasProvider;
    /**
     * Feeds mApplication, which onFirstViewBound and submitPhone start.
     */
    private final Provider<AuthenticatedApplication> applicationProvider;
    /**
     * Feeds featureManager, from which the presenter looks up the emergency repository and the
     * AuthWithCaptcha feature.
     */
    private final Provider<FeatureManager> featureManagerProvider;
    /**
     * Feeds updateHelper, whose update info the presenter observes on bind.
     */
    private final Provider<InAppUpdateManager> updateHelperProvider;
    /**
     * Feeds captchaManager, which is passed into every phone check.
     */
    private final Provider<CaptchaRequester> captchaManagerProvider;

    /**
     * All eight provider types differ, so passing the arguments in the wrong order fails to
     * compile instead of wiring a field wrongly.
     */
    public PhoneStepPresenterFactory(Provider<Logger2> routerProvider, Provider<AuthCredentials> credentialsProvider, Provider<AuthApi> authApiProvider, Provider<SessionTimer> authExtrasProvider, Provider<AuthenticatedApplication> applicationProvider, Provider<FeatureManager> featureManagerProvider, Provider<InAppUpdateManager> updateHelperProvider, Provider<CaptchaRequester> captchaManagerProvider) {
        this.routerProvider = routerProvider;
        this.credentialsProvider = credentialsProvider;
        this.authApiProvider = authApiProvider;
        this.authExtrasProvider = authExtrasProvider;
        this.applicationProvider = applicationProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.updateHelperProvider = updateHelperProvider;
        this.captchaManagerProvider = captchaManagerProvider;
    }

    @Override
    public PhoneStepPresenter get() {
        // Construction precedes the field writes, so the presenter's empty constructor must not
        // touch any injected field.
        PhoneStepPresenter phoneStepPresenter = PhoneStepPresenterFactory.newPresenter();
        BasePresenterMembersInjector.injectMLogger(phoneStepPresenter, this.routerProvider.get());
        PhoneStepPresenterMembersInjector.injectAuthCredentials(phoneStepPresenter, this.credentialsProvider.get());
        PhoneStepPresenterMembersInjector.injectAuthApi(phoneStepPresenter, this.authApiProvider.get());
        PhoneStepPresenterMembersInjector.injectAuthExtras(phoneStepPresenter, this.authExtrasProvider.get());
        PhoneStepPresenterMembersInjector.injectApplication(phoneStepPresenter, this.applicationProvider.get());
        PhoneStepPresenterMembersInjector.injectFeatureManager(phoneStepPresenter, this.featureManagerProvider.get());
        PhoneStepPresenterMembersInjector.injectUpdateHelper(phoneStepPresenter, this.updateHelperProvider.get());
        PhoneStepPresenterMembersInjector.injectCaptchaManager(phoneStepPresenter, this.captchaManagerProvider.get());
        return phoneStepPresenter;
    }

    /**
     * Stores the providers only; nothing is read from them before get().
     */
    public static PhoneStepPresenterFactory create(Provider<Logger2> routerProvider, Provider<AuthCredentials> credentialsProvider, Provider<AuthApi> authApiProvider, Provider<SessionTimer> authExtrasProvider, Provider<AuthenticatedApplication> applicationProvider, Provider<FeatureManager> featureManagerProvider, Provider<InAppUpdateManager> updateHelperProvider, Provider<CaptchaRequester> captchaManagerProvider) {
        return new PhoneStepPresenterFactory(routerProvider, credentialsProvider, authApiProvider, authExtrasProvider, applicationProvider, featureManagerProvider, updateHelperProvider, captchaManagerProvider);
    }

    public static PhoneStepPresenter newPresenter() {
        return new PhoneStepPresenter();
    }
}
