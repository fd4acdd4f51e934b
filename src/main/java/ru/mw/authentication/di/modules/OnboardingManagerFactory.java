/*
 * Supplies an IntentResultSource that OnboardingModule builds from three inputs: an identification
 * repository, a boost status repository and the onboarding feature API. Its empty ScopeMetadata
 * marks the binding as unscoped, so each get() calls all three providers and asks the module
 * again. The static provide method is the only path to the module, and it turns a null result into
 * a NullPointerException.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.boost.BoostStatusRepository;
import app.di2.Provider2;
import app.intents.IntentResultSource;
import onboarding.OnboardingModule;
import ru.mw.featurestoggle.feature.onboarding.OnboardingFeatureApi;
import ru.mw.identification.model.IdentificationRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class OnboardingManagerFactory implements Factory<IntentResultSource> {
    private final OnboardingModule component;
    private final Provider2<IdentificationRepository> identificationProvider;
    /**
     * Yields the BoostStatusRepository that is given to the module as its second argument.
     */
    private final Provider2<BoostStatusRepository> featureConfigProvider;
    private final Provider2<OnboardingFeatureApi> onboardingFeatureProvider;

    public OnboardingManagerFactory(OnboardingModule component,
                                    Provider2<IdentificationRepository> identificationProvider,
                                    Provider2<BoostStatusRepository> featureConfigProvider,
                                    Provider2<OnboardingFeatureApi> onboardingFeatureProvider) {
        this.component = component;
        this.identificationProvider = identificationProvider;
        this.featureConfigProvider = featureConfigProvider;
        this.onboardingFeatureProvider = onboardingFeatureProvider;
    }

    @Override
    public IntentResultSource get() {
        // Providers are called left to right, identification first. The order of the arguments
        // must match the parameters of provideIntentResultSource: identification, boost status,
        // then the onboarding feature.
        return provideOnboardingManager(component,
                identificationProvider.get(),
                featureConfigProvider.get(),
                onboardingFeatureProvider.get());
    }

    /**
     * Static creator for generated code. It stores the providers without calling any of them, so
     * building the factory does no work until get() runs.
     */
    public static OnboardingManagerFactory create(OnboardingModule component,
                                                  Provider2<IdentificationRepository> identificationProvider,
                                                  Provider2<BoostStatusRepository> featureConfigProvider,
                                                  Provider2<OnboardingFeatureApi> onboardingFeatureProvider) {
        return new OnboardingManagerFactory(component,
                identificationProvider,
                featureConfigProvider,
                onboardingFeatureProvider);
    }

    public static IntentResultSource provideOnboardingManager(OnboardingModule component,
                                                              IdentificationRepository identificationRepository,
                                                              BoostStatusRepository boostStatusRepository,
                                                              OnboardingFeatureApi onboardingFeatureApi) {
        return Preconditions.checkNotNullFromProvides(component.provideIntentResultSource(identificationRepository,
                boostStatusRepository,
                onboardingFeatureApi));
    }
}
