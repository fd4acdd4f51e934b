/*
 * Defines the contract between the feed screen and its MVI presenter. The view renders
 * FeedViewState, and two intent types wrap an item click or a refresh as a one-shot Observable
 * event.
 */
package ru.mw.feed.view

import app.single.EventSource
import io.reactivex.Observable
import ru.mw.feed.model.data.FeedItem
import ru.mw.feed.presenter.FeedPresenter
import ru.mw.mvi.MviPresenter

interface FeedView : MviPresenter.MviView<FeedPresenter.FeedViewState> {
    class ItemClickIntent(private val feedItem: FeedItem) : EventSource<FeedItem> {
        override fun events(): Observable<FeedItem> = Observable.just(feedItem)
    }

    class RefreshIntent : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    fun showFeedItemDialog(feedItem: FeedItem)
}
