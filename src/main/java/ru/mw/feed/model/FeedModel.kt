/*
 * Actor that turns public calls into FeedAction messages via tell, runs the matching API call on
 * the IO scheduler in onMessage, and publishes results on two PublishSubjects. cachedFeed holds
 * the last feed seen by a getFeedState subscriber. It changes only as states reach subscribers, so
 * it stays null until someone subscribes. Late subscribers get only the cached feed as a starting
 * OK state. Every request subscription goes into one CompositeDisposable, and once dispose runs it
 * disposes later additions at once.
 */
package ru.mw.feed.model

import feed.FeedApi
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import ru.mw.actor.Actor
import ru.mw.authentication.objects.AuthSession
import ru.mw.feed.model.data.FeedInfo
import ru.mw.feed.model.data.FeedItem
import ru.mw.utils.Utils

class FeedModel(val api: FeedApi, private val accountStorage: AuthSession) :
    Actor<FeedAction>(), FeedContract {
    private val disposables = CompositeDisposable()
    private var stateSubject = PublishSubject.create<FeedState>()
    private var infoSubject = PublishSubject.create<FeedInfo>()

    private var cachedFeed: List<FeedItem>? = null

    /**
     * Compares against the old cache before overwriting it. If the old feed had one unread item
     * and the new one has none, checkUnread refreshes unread info. With two subscribers, the
     * second sees the cache already updated and sends no duplicate check.
     */
    private fun cacheFeed(state: FeedState) {
        if (isUnreadChanged(cachedFeed, state.feed)) {
            checkUnread()
        }
        cachedFeed = state.feed
    }

    // True when one feed has unread items and the other has none.
    fun isUnreadChanged(
        previous: List<FeedItem>?,
        current: List<FeedItem>?
    ): Boolean {
        // A missing feed on either side counts as no change, so the first loaded feed never
        // triggers checkUnread.
        if (previous == null || current == null) return false
        val lastWasUnread = previous.any { !it.wasRead }
        val unread = current.any { !it.wasRead }
        return lastWasUnread != unread
    }

    private fun markItemRead(itemId: String) {
        // Only the local copy changes here, after the server call succeeds. If nothing is cached,
        // newFeed is null and the OK state carries a null feed.
        val newFeed = cachedFeed?.map { if (itemId == it.id) it.copy(wasRead = true) else it }
        stateSubject.onNext(
            FeedState(
                FeedState.FeedStatus.OK,
                newFeed
            )
        )
    }

    private fun onUnreadInfo(unread: FeedInfo) {
        infoSubject.onNext(unread)
    }

    private fun onUnreadError(throwable: Throwable) {
        // Sends a fallback value instead of onError, so infoSubject never terminates and keeps
        // serving later checks.
        infoSubject.onNext(FeedInfo(false))
        Utils.logThrowable(throwable)
    }

    private fun onFeedLoaded(list: List<FeedItem>) {
        stateSubject.onNext(
            FeedState(
                FeedState.FeedStatus.OK,
                list
            )
        )
    }

    /**
     * Keeps the cached items alongside the error, so observers can still show the old feed.
     */
    private fun onFeedLoadError(throwable: Throwable) {
        stateSubject.onNext(
            FeedState(
                FeedState.FeedStatus.ERROR(throwable),
                cachedFeed
            )
        )
    }

    private fun onMarkReadDone(action: FeedAction.MarkRead) {
        markItemRead(action.itemId)
    }

    private fun onMarkReadError(throwable: Throwable) {
        Utils.logThrowable(throwable)
    }

    /**
     * A null action or any other type is ignored.
     */
    override fun onMessage(action: FeedAction?) {
        if (action is FeedAction.CheckUnread) {
            addSubscription(
                api.getFeedInfo(accountStorage.accountDigits ?: "")
                    .subscribeOn(Schedulers.io())
                    .subscribe({ onUnreadInfo(it) }, { onUnreadError(it) })
            )
        } else if (action is FeedAction.LoadFeed) {
            // Emitted synchronously before the request starts, carrying the cached items so a list
            // can stay visible while loading.
            stateSubject.onNext(
                FeedState(
                    FeedState.FeedStatus.Loading,
                    cachedFeed
                )
            )
            addSubscription(
                api.getFeedItems(accountStorage.accountDigits ?: "")
                    .subscribeOn(Schedulers.io())
                    .subscribe({ onFeedLoaded(it) }, { onFeedLoadError(it) })
            )
        } else if (action is FeedAction.MarkRead) {
            addSubscription(
                api.markRead(accountStorage.accountDigits ?: "", action.itemId)
                    .subscribeOn(Schedulers.io())
                    .subscribe({ onMarkReadDone(action) }, { onMarkReadError(it) })
            )
        }
    }

    override fun getFeedState(): Observable<FeedState> {
        // startWith captures cachedFeed when this method is called, not when the result is
        // subscribed. doOnNext also sees that start item, so cacheFeed compares the cache with
        // itself and triggers nothing.
        var state: Observable<FeedState> = stateSubject
        cachedFeed?.let { cachedFeed ->
            state = state.startWith(FeedState(FeedState.FeedStatus.OK, cachedFeed))
        }
        return state.doOnNext { cacheFeed(it) }
    }

    override fun addSubscription(subscription: Disposable) {
        disposables.add(subscription)
    }

    override fun dispose() {
        disposables.dispose()
    }

    /**
     * Only queues a message; the request runs later in onMessage.
     */
    override fun checkUnread() {
        tell(FeedAction.CheckUnread)
    }

    override fun getUnreadInfo(): Observable<FeedInfo> = infoSubject

    override fun markRead(itemId: String) {
        tell(FeedAction.MarkRead(itemId))
    }

    override fun loadFeed() {
        tell(FeedAction.LoadFeed)
    }
}
