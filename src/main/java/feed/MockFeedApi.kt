/*
 * In-memory FeedApi that returns canned feed data without a network call. Each method checks the
 * mutable succeed flag: when it is true, the call returns fixed data, and when it is false, the
 * call fails with ThrowableResolved. Only getFeedItems adds latency.
 */
package feed

import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import ru.mw.error.ThrowableResolved
import ru.mw.feed.model.data.FeedInfo
import ru.mw.feed.model.data.FeedItem
import ru.mw.feed.model.data.FeedItemAction

class MockFeedApi : FeedApi {

    /**
     * Read when a method is called, not at subscription, so flipping it affects only streams
     * created afterwards.
     */
    var succeed = true
    val firstItem = FeedItem("1", FeedItemAction("Бом-бом", "wallet://nickname"), "Контент контент контент",
            "2019-09-01T00:00:00+0300", "Заголовок", false)
    val secondItem = FeedItem("2", FeedItemAction("Бом-бом", "wallet://nickname"), "Контент контент контент",
            "2019-09-01T00:00:00+0300", "Заголовок Заголовок Заголовок Заголовок ", false)
    val thirdItem = FeedItem("3", FeedItemAction("Бом-бом", "wallet://nickname"), "Контент контент контент",
            "2019-09-01T00:00:00+0300", "Заголовок Заголовок Заголовок Заголовок Заголовок Заголовок Заголовок Заголовок Заголовок ", false)
    /**
     * Nine items with ids 1 to 9. The copies reuse thirdItem's long title, and only id 5 has
     * wasRead set to true.
     */
    val allItems = listOf<FeedItem>(firstItem, secondItem, thirdItem,
            thirdItem.copy(id = "4"),
            thirdItem.copy(id = "5", wasRead = true),
            thirdItem.copy(id = "6"),
            thirdItem.copy(id = "7"),
            thirdItem.copy(id = "8"),
            thirdItem.copy(id = "9")
    )
    /**
     * The list getFeedItems returns, which can be reassigned. It defaults to allItems.
     */
    var mockedData = allItems

    override fun markRead(personId: String, itemId: String): Completable {
        return if (succeed) {
            Completable.complete()
        } else {
            Completable.error(ThrowableResolved("Whoops"))
        }
    }

    override fun getFeedInfo(personId: String): Observable<FeedInfo> {
        return if (succeed) {
            Observable.just(FeedInfo(true))
        } else {
            Observable.error(ThrowableResolved("Whoops"))
        }
    }

    /**
     * delay runs on RxJava's computation scheduler, so the list arrives off the subscribing thread
     * about two seconds after subscription. Errors are emitted immediately, with no delay.
     */
    override fun getFeedItems(personId: String): Observable<List<FeedItem>> {
        return if (succeed) {
            Observable.just(mockedData)
                    .delay(2, TimeUnit.SECONDS)
        } else {
            Observable.error(ThrowableResolved("Whoops"))
        }
    }
}
