/*
 * Feed operations for callers: commands that return nothing, plus observables for feed state and
 * unread info, with subscriptions held through SubscriptionHolder.
 */
package ru.mw.feed.model

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import ru.mw.feed.model.data.FeedInfo
import ru.mw.generic.SubscriptionHolder

interface FeedContract : SubscriptionHolder<Disposable> {
    fun checkUnread()
    fun getUnreadInfo(): Observable<FeedInfo>
    fun markRead(itemId: String)
    fun loadFeed()
    fun getFeedState(): Observable<FeedState>
}
