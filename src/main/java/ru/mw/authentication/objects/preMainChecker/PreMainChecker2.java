/*
 * Decides which Intent the app continues with. handleIntent delegates to resolveIntent, which
 * passes app deep links and intents flagged with the skipPromo extra through unchanged. All other
 * intents go to the onboarding feature together with the boost-status and identification
 * repositories. That feature's RxJava 2 stream is converted to an RxJava 1 Observable with
 * buffering backpressure.
 */
package ru.mw.authentication.objects.preMainChecker;

import android.content.Intent;

import app.boost.BoostStatusRepository;

import app.intents.IntentResultSource;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import ru.mw.featurestoggle.feature.onboarding.OnboardingFeatureApi;
import ru.mw.identification.model.IdentificationRepository;
import ru.mw.utils.Utils;

import rx.Observable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PreMainChecker2 implements IntentResultSource {

    private final BoostStatusRepository authApi;
    private final IdentificationRepository identity;
    private final OnboardingFeatureApi onboardingFeature;

    public PreMainChecker2(BoostStatusRepository authApi, IdentificationRepository identity, OnboardingFeatureApi onboardingFeature) {

        this.authApi = authApi;
        this.identity = identity;
        this.onboardingFeature = onboardingFeature;
    }


    protected Observable<Intent> resolveIntent(Intent _intent) {
        return Utils.isAppDeepLink(_intent) || hasSkipPromo(_intent)
                ? Observable.just(_intent)
                : RxJavaInterop.toV1Observable(onboardingFeature.getIntent(_intent, authApi, identity), BackpressureStrategy.BUFFER);
    }

    /**
     * A null intent, or one without the extra, counts as false.
     */
    private Boolean hasSkipPromo(Intent intent) {
        return intent != null && intent.getBooleanExtra("skipPromo", false);
    }

    @NotNull
    @Override
    public Observable<Intent> handleIntent(@Nullable Intent _currentIntent) {
        return resolveIntent(_currentIntent);
    }


}
