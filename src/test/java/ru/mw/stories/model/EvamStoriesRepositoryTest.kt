/*
 * Checks EvamStoriesRepository against two in-memory service ends. One is a proxy BannersApi that
 * returns whatever bannerJson holds; the other is an AccountHistoryStore that returns a fixed
 * stories list, or fails on demand. Every call is recorded in asked, so the tests can check which
 * requests the repository made and in what order. Preferences come from the Robolectric
 * application, and work runs on the trampoline scheduler, so each observable answers within the
 * calling test.
 */
package ru.mw.stories.model

import android.accounts.Account
import banners.BannersApi
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import history.AccountHistoryStore
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mw.authentication.objects.AuthSession
import ru.mw.widget.mainscreen.evambanner.objects.PlaceBanners
import stories.analytics.ScreenEventTracker
import rx.Observable as Observable1

/** J10: stories — the onboarding banner names the stories list; unseen stories come first, and a watched one is marked. */
@RunWith(RobolectricTestRunner::class)
class EvamStoriesRepositoryTest {

    /**
     * Each entry is the called method's name followed by its arguments, comma-joined.
     */
    private val asked = mutableListOf<String>()
    private var bannerJson = """[{"place":"ONBOARDING","banners":[{"id":1,"data":{"type":"COMPLEX","header":{"description":"/stories/list"}}}]}]"""
    private var contentFails = false

    /**
     * The cover title is "t" plus the id, and the content path is /stories/ plus the id.
     */
    private fun story(id: Long, priority: Long) = StoryDto(id, priority, StoryCoverDto("t$id", StoryImageDto(), false), "/stories/$id")

    // the servers' edge: the banners service and the stories service
    private val banners = Proxy.newProxyInstance(BannersApi::class.java.classLoader, arrayOf(BannersApi::class.java)) { _, m, a ->
        asked += "${m.name} ${a.joinToString()}"
        // The JSON is parsed anew on every call, so a test that changes bannerJson before the
        // repository asks changes what it gets.
        Observable1.just(ObjectMapper().readValue(bannerJson, object : TypeReference<List<PlaceBanners>>() {}))
    } as BannersApi
    private val stories = object : AccountHistoryStore {
        // Id 2 appears twice, with priorities 1 and 9, yet the expected results list it once.
        override fun getStories(path: String) = Observable.just(StoriesListDto(listOf(story(1, 5), story(2, 1), story(2, 9), story(3, 3))))
                .also { asked += "getStories $path" }
        // The path is recorded whether or not the load fails, because also runs on the built
        // Observable before any subscriber sees the error.
        override fun getStoryContent(path: String) = (if (contentFails) Observable.error(RuntimeException("offline"))
                else Observable.just(StoryContentDto(emptyList()))).also { asked += "getStoryContent $path" }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val repository = EvamStoriesRepository(banners, stories, AuthSession().apply { setAccount(Account("+7 900 123-45-67", "ru.mw.account")) },
            ScreenEventTracker(), EvamStoriesRepository.getPreferences(app), Schedulers.trampoline())

    /**
     * Takes only the first emission, as pairs of id and viewed flag.
     */
    private fun shown() = repository.observeStories().blockingFirst().map { it.story.getIdValue() to it.viewed }

    @Test
    fun unseenStoriesComeFirstByPriorityAndWatchingMarksThem() {
        // Marking 2 viewed before any load shows that the mark is kept and applied when the list
        // arrives. The unseen 3 and 1 (priorities 3 and 5) come first; the viewed 2 goes last.
        repository.markStoryViewed(2)
        assertEquals(listOf(3L to false, 1L to false, 2L to true), shown())
        assertEquals(listOf("fetchBanners 79001234567, onboarding_request_android, ONBOARDING", "getStories /stories/list"), asked)
        assertEquals(listOf(3L, 1L, 2L), repository.getStories().map { it.getIdValue() })

        // A live subscription: marking 3 viewed must push a new list in which 3 keeps its place
        // but is flagged viewed.
        val updates = repository.observeStories().test()
        repository.markStoryViewed(3)
        assertEquals(listOf(3L to true, 1L to false, 2L to true), updates.values().last().map { it.story.getIdValue() to it.viewed })
    }

    @Test
    fun noStoriesPathGivesAnEmptyListAndContentIsCachedOnlyWhenLoaded() {
        // An IMAGE banner carries no header description, so there is no stories path: the list is
        // empty and only the banners call is made.
        bannerJson = """[{"place":"ONBOARDING","banners":[{"id":1,"data":{"type":"IMAGE"}}]}]"""
        assertEquals(emptyList<Pair<Long, Boolean>>(), shown())
        assertEquals(1, asked.size)

        contentFails = true
        // The error reaches the subscriber instead of being thrown, and test() collects it.
        repository.getStoryContent("/stories/1").test().assertError(RuntimeException::class.java)
        contentFails = false
        repository.getStoryContent("/stories/1").blockingFirst()
        repository.getStoryContent("/stories/1").blockingFirst()
        // the failed load cached nothing; the loaded one is served from the cache
        assertEquals(2, asked.count { it == "getStoryContent /stories/1" })
    }
}
