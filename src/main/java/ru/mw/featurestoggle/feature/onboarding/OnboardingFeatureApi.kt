/*
 * Contract for an onboarding variant. A variant chooses the Intent to start with, delivered
 * through an Observable, and provides the StoriesRepository it works with.
 */
package ru.mw.featurestoggle.feature.onboarding

import android.content.Intent
import app.boost.BoostStatusRepository
import stories.AccountHistoryStore
import io.reactivex.Observable
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.objects.AuthSession
import ru.mw.identification.model.IdentificationRepository
import ru.mw.stories.model.StoriesRepository
import stories.analytics.ScreenEventTracker

interface OnboardingFeatureApi {

    /**
     * The result is an Observable, so a variant may wait for loaded data before choosing where to
     * go.
     */
    fun getIntent(
        defaultIntent: Intent?,
        boostIdentificationModel: BoostStatusRepository,
        identificationStorage: IdentificationRepository
    ): Observable<Intent>

    /**
     * The dependencies are passed in, so a variant that shows no stories can ignore them.
     */
    fun createStories(
        storiesApi: AccountHistoryStore,
        storage: AuthSession,
        storiesAnalytics: ScreenEventTracker,
        app: AuthenticatedApplication
    ): StoriesRepository

}
