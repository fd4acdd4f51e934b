/*
 * Loads onboarding stories in two hops. First it fetches banners for the account name, reduced to
 * digits, at the onboarding event and place. It takes the stories path from the first banner of
 * the first response, then fetches the stories list from that path. The list is deduplicated by
 * id, sorted, cached through setCachedStories and then emitted. All of this work is subscribed on
 * the supplied scheduler, which defaults to IO. The companion supplies the app-private preferences
 * file a caller can pass in as preferences.
 */
package ru.mw.stories.model

import android.content.Context
import android.content.SharedPreferences
import banners.BannerPlacement
import banners.BannersApi
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import ru.mw.authentication.objects.AuthSession
import ru.mw.logger.qLogger
import ru.mw.utils.Utils
import stories.analytics.ScreenEventTracker
import storiesapi.AccountHistoryStore

open class EvamStoriesRepository(
        private val evamApi: BannersApi,
        private val storiesApi: AccountHistoryStore,
        private val account: AuthSession,
        storiesAnalytics: ScreenEventTracker,
        preferences: SharedPreferences,
        private val rxScheduler: Scheduler = Schedulers.io()
) : BaseStoriesRepository(storiesApi, storiesAnalytics, preferences, rxScheduler) {

    override fun loadStories(): Observable<List<StoryDto>> {
        // fetchBanners returns an RxJava 1 observable, so it is converted to RxJava 2 here to
        // chain with the v2 operators below.
        return RxJavaInterop.toV2Observable(
                evamApi.fetchBanners(
                        Utils.digitsOnly(account.accountName),
                        BannerPlacement.ONBOARDING.event,
                        BannerPlacement.ONBOARDING.place
                )
        )
                .flatMap {
                    // Falls back to an empty stories list when the banner carries no stories path
                    it.firstOrNull()
                            ?.banners
                            ?.firstOrNull()
                            ?.data
                            ?.getComplexDescription()
                            ?.let { storiesApi.getStories(it) } ?: run {
                        // A null at any step (no response, no banner, no data or no complex
                        // description) reaches this branch. Only the first response and its first
                        // banner are ever checked.
                        qLogger().error(
                                "StoriesModelStoriesPathNull",
                                "Stories path is null",
                                IllegalStateException("Stories path is null")
                        )
                        Observable.just(StoriesListDto(emptyList()))
                    }

                }
                .map {
                    // Unviewed stories go first, then ordered by priority
                    it.stories
                            .distinctBy {
                                // distinctBy keeps the first story met for each id. compareBy puts
                                // false before true and smaller priority before larger. So an
                                // unviewed story with priority 5 comes before a viewed one with
                                // priority 1, and among unviewed stories priority 1 precedes 3.
                                it.getIdValue()
                            }
                            .sortedWith(
                                    compareBy({ isStoryViewed(it.getIdValue()) }, { it.getPriorityValue() })
                            )

                }
                .doOnNext {
                    // An empty result is only logged. It still goes on to be cached and emitted.
                    it.takeIf { it.isEmpty() }?.let {
                        qLogger().error(
                                "StoriesModelEmptyStories",
                                "Stories list is empty",
                                IllegalStateException("Stories list is empty")
                        )
                    }
                    // Runs on every emission before downstream subscribers receive it, so the
                    // cache already holds the list they get.
                    setCachedStories(it)
                }
                .subscribeOn(rxScheduler)
    }


    companion object {

        private const val PREFS_NAME = "stories_prefs"

        /**
         * Returns the private preferences file named by PREFS_NAME.
         */
        fun getPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }
    }
}
