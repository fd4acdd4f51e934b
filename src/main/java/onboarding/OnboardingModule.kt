/*
 * Dagger module that wires onboarding for an account. It provides a named screen-event tracker and
 * a stories repository that reads a fixed onboarding path. It also resolves the onboarding feature
 * through the feature manager and builds PreMainChecker2 as the intent result source. The
 * ONBOARDING_QUALIFIER name keeps the tracker and stories bindings apart from other bindings of
 * the same types.
 */
package onboarding

import stories.analytics.ScreenEventTracker
import com.valrilix.featuretoggle.FeatureManager
import dagger.Module
import dagger.Provides
import javax.inject.Named
import scopes.AccountScope
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.featurestoggle.feature.onboarding.OnboardingFeature
import ru.mw.featurestoggle.feature.onboarding.OnboardingFeatureApi
import ru.mw.stories.model.EvamStoriesRepository
import ru.mw.stories.model.SingleStoriesRepository
import ru.mw.stories.model.StoriesRepository
import storiesapi.AccountHistoryStore
import app.boost.BoostStatusRepository
import app.intents.IntentResultSource
import ru.mw.authentication.objects.preMainChecker.PreMainChecker2
import ru.mw.identification.model.IdentificationRepository

private const val ONBOARDING_QUALIFIER = "onboarding"

@Module
class OnboardingModule {

    @AccountScope
    @Provides
    @Named(ONBOARDING_QUALIFIER)
    fun provideOnboardingAnalytics(): ScreenEventTracker = ScreenEventTracker("Онбординг")

    /**
     * The tracker parameter carries the same name, so Dagger injects the onboarding tracker above
     * rather than an unqualified one; AccountScope gives one repository per account component.
     */
    @AccountScope
    @Provides
    @Named(ONBOARDING_QUALIFIER)
    fun provideOnboardingStories(
        storiesApi: AccountHistoryStore,
        @Named(ONBOARDING_QUALIFIER) storiesAnalytics: ScreenEventTracker,
        app: AuthenticatedApplication
    ): StoriesRepository =
        SingleStoriesRepository(
            storiesApi, storiesAnalytics,
            EvamStoriesRepository.getPreferences(app),
            path = "onboarding/android-v1.json"
        )

    // Unscoped (its factory, OnboardingManagerFactory, records no scope): the onboarding decides
    // where the intent goes after the PIN.
    @Provides
    fun provideIntentResultSource(
        identificationRepository: IdentificationRepository,
        boostStatusRepository: BoostStatusRepository,
        onboardingFeatureApi: OnboardingFeatureApi
    ): IntentResultSource = PreMainChecker2(boostStatusRepository, identificationRepository, onboardingFeatureApi)

    @AccountScope
    @Provides
    fun provideOnboardingFeature(featureManager: FeatureManager, factory: OnboardingFeature): OnboardingFeatureApi {
        // The feature manager returns the OnboardingFeatureApi built through factory; AccountScope
        // keeps that one instance for the account component.
        return featureManager.getFeature(OnboardingFeatureApi::class.java, factory)
    }

}
