/*
 * Defines the main-screen pieces that change with the stories configuration: the stories
 * repository, the section layout, the stories and promo-banner use cases, and an analytics label.
 * createModel's StoriesRepository is the input that createStoriesUseCase expects, so the model is
 * built before that use case.
 */
package stories.feature

import banners.BannersApi
import history.AccountHistoryStore
import billapi.PaymentCache
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.objects.AuthSession
import ru.mw.exchange.usecase.UseCase
import ru.mw.main.ContentState
import ru.mw.stories.model.StoriesRepository
import ru.mw.utils.ui.adapters.Diffable
import stories.analytics.ScreenEventTracker

interface StoriesFeature {

    fun createModel(
        evamApi: BannersApi,
        storiesApi: AccountHistoryStore,
        storage: AuthSession,
        storiesAnalytics: ScreenEventTracker,
        app: AuthenticatedApplication
    ): StoriesRepository

    /**
     * Each inner list is one section of items. Implementations may reorder the sections by
     * configuration.
     */
    fun buildItems(): List<List<Diffable<*>>>

    fun createStoriesUseCase(
            storiesModel: StoriesRepository,
            onError: (throwable: Throwable) -> Unit
    ): UseCase<Unit, ContentState.StoriesState>

    fun createEvamUseCase(
            evamModel: PaymentCache,
            onError: (throwable: Throwable) -> Unit
    ): UseCase<Unit, ContentState.PromoBannersState>

    fun getAnalyticsValue(): String

    /**
     * In StoriesFeatureImpl this is true for every config except STORIES.
     */
    fun isNotStories(): Boolean

}
