/*
 * Injects an existing PhoneStepPresenter with its logger, credentials, API, session timer,
 * application, feature manager, update manager and captcha requester. It also offers per-field
 * static setters that PhoneStepPresenterFactory.get() calls as well. injectMembers asks each of
 * the eight providers once and writes the results in the same order as the factory. Each setter
 * assigns a package-visible presenter field directly and is tagged with that field's full name.
 * Renaming a field or narrowing its visibility therefore means changing the matching setter and
 * annotation too.
 */
package ru.mw.authentication.presenters;

import app.captcha.CaptchaRequester;

import com.valrilix.featuretoggle.FeatureManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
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
public final class PhoneStepPresenterMembersInjector
implements MembersInjector<PhoneStepPresenter> {
    /**
     * Logger2 for the presenter's mLogger, written through BasePresenterMembersInjector rather
     * than through a setter of this class.
     */
    private final Provider<Logger2> routerProvider;
    private final Provider<AuthCredentials> credentialsProvider;
    private final Provider<AuthApi> authApiProvider;
    /**
     * SessionTimer stored under the field name mAuthExtras.
     */
    private final Provider<SessionTimer> authExtrasProvider;
    private final Provider<AuthenticatedApplication> applicationProvider;
    /**
     * FeatureManager that bindView and checkPhone use to look up their features.
     */
    private final Provider<FeatureManager> featureManagerProvider;
    private final Provider<InAppUpdateManager> updateHelperProvider;
    /**
     * CaptchaRequester handed to the captcha-aware phone check.
     */
    private final Provider<CaptchaRequester> captchaManagerProvider;

    /**
     * Takes the same parameters in the same order as the factory's constructor; every type
     * differs, so a misordered call fails to compile.
     */
    public PhoneStepPresenterMembersInjector(Provider<Logger2> routerProvider, Provider<AuthCredentials> credentialsProvider, Provider<AuthApi> authApiProvider, Provider<SessionTimer> authExtrasProvider, Provider<AuthenticatedApplication> applicationProvider, Provider<FeatureManager> featureManagerProvider, Provider<InAppUpdateManager> updateHelperProvider, Provider<CaptchaRequester> captchaManagerProvider) {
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
    public void injectMembers(PhoneStepPresenter phoneStepPresenter) {
        // Every call queries each provider again and overwrites all eight fields, including ones
        // that are already set.
        BasePresenterMembersInjector.injectMLogger(phoneStepPresenter, this.routerProvider.get());
        PhoneStepPresenterMembersInjector.injectAuthCredentials(phoneStepPresenter, this.credentialsProvider.get());
        PhoneStepPresenterMembersInjector.injectAuthApi(phoneStepPresenter, this.authApiProvider.get());
        PhoneStepPresenterMembersInjector.injectAuthExtras(phoneStepPresenter, this.authExtrasProvider.get());
        PhoneStepPresenterMembersInjector.injectApplication(phoneStepPresenter, this.applicationProvider.get());
        PhoneStepPresenterMembersInjector.injectFeatureManager(phoneStepPresenter, this.featureManagerProvider.get());
        PhoneStepPresenterMembersInjector.injectUpdateHelper(phoneStepPresenter, this.updateHelperProvider.get());
        PhoneStepPresenterMembersInjector.injectCaptchaManager(phoneStepPresenter, this.captchaManagerProvider.get());
    }

    /**
     * Hands back a new injector as a MembersInjector; nothing is read from the providers yet.
     */
    public static MembersInjector<PhoneStepPresenter> create(Provider<Logger2> routerProvider, Provider<AuthCredentials> credentialsProvider, Provider<AuthApi> authApiProvider, Provider<SessionTimer> authExtrasProvider, Provider<AuthenticatedApplication> applicationProvider, Provider<FeatureManager> featureManagerProvider, Provider<InAppUpdateManager> updateHelperProvider, Provider<CaptchaRequester> captchaManagerProvider) {
        return new PhoneStepPresenterMembersInjector(routerProvider, credentialsProvider, authApiProvider, authExtrasProvider, applicationProvider, featureManagerProvider, updateHelperProvider, captchaManagerProvider);
    }

    /**
     * Sets captchaManager, which checkPhone passes to the AuthWithCaptcha feature on each request.
     */
    @InjectedFieldSignature(value="ru.mw.authentication.presenters.PhoneStepPresenter.captchaManager")
    public static void injectCaptchaManager(PhoneStepPresenter phoneStepPresenter, CaptchaRequester captchaRequester) {
        phoneStepPresenter.captchaManager = captchaRequester;
    }

    /**
     * Sets featureManager; bindView and checkPhone dereference it, so it has to be set before a
     * view is bound or a phone is submitted.
     */
    @InjectedFieldSignature(value="ru.mw.authentication.presenters.PhoneStepPresenter.featureManager")
    public static void injectFeatureManager(PhoneStepPresenter phoneStepPresenter, FeatureManager featureManager) {
        phoneStepPresenter.featureManager = featureManager;
    }

    /**
     * Sets mApplication, on which onFirstViewBound and submitPhone call start().
     */
    @InjectedFieldSignature(value="ru.mw.authentication.presenters.PhoneStepPresenter.mApplication")
    public static void injectApplication(PhoneStepPresenter phoneStepPresenter, AuthenticatedApplication authenticatedApplication) {
        phoneStepPresenter.mApplication = authenticatedApplication;
    }

    /**
     * Sets mAuthApi, the API the phone check runs against.
     */
    @InjectedFieldSignature(value="ru.mw.authentication.presenters.PhoneStepPresenter.mAuthApi")
    public static void injectAuthApi(PhoneStepPresenter phoneStepPresenter, AuthApi authApi) {
        phoneStepPresenter.mAuthApi = authApi;
    }

    /**
     * Sets mAuthCredentials, which isSamePhone reads and a successful phone check fills.
     */
    @InjectedFieldSignature(value="ru.mw.authentication.presenters.PhoneStepPresenter.mAuthCredentials")
    public static void injectAuthCredentials(PhoneStepPresenter phoneStepPresenter, AuthCredentials authCredentials) {
        phoneStepPresenter.mAuthCredentials = authCredentials;
    }

    /**
     * Sets mAuthExtras; the annotation names the field, not its SessionTimer type, and must keep
     * doing so.
     */
    @InjectedFieldSignature(value="ru.mw.authentication.presenters.PhoneStepPresenter.mAuthExtras")
    public static void injectAuthExtras(PhoneStepPresenter phoneStepPresenter, SessionTimer sessionTimer) {
        phoneStepPresenter.mAuthExtras = sessionTimer;
    }

    /**
     * Sets updateHelper, whose update info bindView observes and later passes to
     * startUpdateIfNeeded.
     */
    @InjectedFieldSignature(value="ru.mw.authentication.presenters.PhoneStepPresenter.updateHelper")
    public static void injectUpdateHelper(PhoneStepPresenter phoneStepPresenter, InAppUpdateManager inAppUpdateManager) {
        phoneStepPresenter.updateHelper = inAppUpdateManager;
    }
}
