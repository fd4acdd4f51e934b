/*
 * Turns the feed model's state stream into list view states and handles refresh and item clicks.
 * Once the first view binds, a RefreshIntent is sent, and its one-shot action asks the model to
 * load. Each model state is reported to analytics and then mapped by its status into a
 * FeedViewState. Click intents log the click, mark the item read and open its dialog, but add
 * nothing to the view state. List data wraps the feed items in separators and placeholder items.
 */
package ru.mw.feed.presenter

import javax.inject.Inject
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.StringIdItem
import ru.mw.cards.list.presenter.item.StringKeyItem
import ru.mw.feed.analytics.NotificationAnalytics
import ru.mw.feed.model.FeedContract
import ru.mw.feed.model.FeedState
import ru.mw.feed.model.data.FeedItem
import ru.mw.feed.view.FeedView
import ru.mw.mvi.LoadState
import ru.mw.mvi.MviPresenter
import ru.mw.utils.teldevik.flag.Teldevik
import ru.mw.utils.ui.adapters.Diffable
import app.marker2.ActivityScope

@ActivityScope
class FeedPresenter @Inject constructor(
        private val feedModel: FeedContract
) : MviPresenter<FeedView, FeedPresenter.FeedViewState>() {

    /**
     * Field-injected, so it must be set before any state reaches mapFeedItems, or the lateinit
     * access throws.
     */
    @Inject
    internal lateinit var teldevikResolver: Teldevik

    private val analytics = NotificationAnalytics()

    /**
     * data mixes FeedItem entries with separator and placeholder items, in display order.
     */
    data class FeedViewState(
            val data: List<Diffable<*>>,
            override val isLoading: Boolean,
            override val error: Throwable?
    ) : LoadState(isLoading, error)

    override fun onFirstViewBound() {
        super.onFirstViewBound()

        // Goes through the intent pipeline rather than the model, so the load runs in the
        // RefreshIntent handler bound in bindActions.
        loadFeed()
    }

    override fun bindActions() {
        // Only the feed-state branch emits view states; the click branch ends in ignoreElements
        // and acts purely through side effects.
        mergeActions(
                bindOneShotAction(FeedView.RefreshIntent::class.java) {
                    onRefresh()
                },
                bindAction(FeedView.ItemClickIntent::class.java)
                        .flatMap { it.events() }
                        .doOnNext { onFeedItemClick(it) }
                        .ignoreElements()
                        .toObservable(),
                feedModel.getFeedState()
                        .doOnNext { onFeedState(it) }
                        .map { toViewState(it) })
    }

    fun loadFeed() {
        sendIntent(FeedView.RefreshIntent())
    }

    private fun onRefresh() {
        feedModel.loadFeed()
    }

    /**
     * The raw model item is passed here, so marking read uses the same id that the model issued.
     */
    private fun onFeedItemClick(feedItem: FeedItem) {
        analytics.onNotificationClicked(feedItem)
        feedModel.markRead(feedItem.id)
        mView.showFeedItemDialog(feedItem)
    }

    private fun onFeedState(state: FeedState) {
        trackLoaded(state)
    }

    private fun toViewState(it: FeedState): FeedViewState {
        return when (it.status) {
            is FeedState.FeedStatus.Loading -> buildLoadingState(it)
            is FeedState.FeedStatus.OK -> buildLoadedState(it)
            is FeedState.FeedStatus.ERROR -> buildErrorState(it)
        }
    }

    // Placeholders stand in until items exist; the loading flag is only set while items are already shown
    private fun buildLoadingState(state: FeedState): FeedViewState {
        val list = if (!state.feed.isNullOrEmpty()) mapFeedItems(state.feed) else placeholderItems()
        // An empty or null list shows placeholders without the loading flag.
        return FeedViewState(list, !state.feed.isNullOrEmpty(), null)
    }

    private fun buildLoadedState(state: FeedState) = FeedViewState(mapFeedItems(state.feed), false, null)

    private fun buildErrorState(state: FeedState): FeedViewState {
        val mappedItems = mapFeedItems(state.feed)
        // The cast holds because toViewState calls this only for ERROR status; a null feed still
        // yields an empty list next to the error.
        val error = (state.status as FeedState.FeedStatus.ERROR).throwable
        return FeedViewState(mappedItems, false, error)
    }

    private fun trackLoaded(state: FeedState) {
        // Only successful loads with at least one item are reported; Loading, ERROR and empty
        // feeds send nothing.
        if (state.status == FeedState.FeedStatus.OK && !state.feed.isNullOrEmpty()) {
            analytics.onFeedUpdated(state.feed)
        }
    }

    /**
     * Three header/spacer/footer groups, with H16 separators at both ends and H8 between groups:
     * 13 entries in all.
     */
    private fun placeholderItems(): List<Diffable<*>> {
        return listOf(
                SeparatorItem(SeparatorItem.SeparatorHeight.H16),
                StringKeyItem("header_placeholder"),
                SpacerItem(),
                StringIdItem("footer_placeholder"),
                SeparatorItem(SeparatorItem.SeparatorHeight.H8),
                StringKeyItem("header_placeholder"),
                SpacerItem(),
                StringIdItem("footer_placeholder"),
                SeparatorItem(SeparatorItem.SeparatorHeight.H8),
                StringKeyItem("header_placeholder"),
                SpacerItem(),
                StringIdItem("footer_placeholder"),
                SeparatorItem(SeparatorItem.SeparatorHeight.H16))
    }

    /**
     * A null feed gives an empty list, while an empty feed gives just the two H12 separators; two
     * items give 1 + 2×5 + 1 = 12 entries.
     */
    private fun mapFeedItems(feed: List<FeedItem>?): List<Diffable<*>> {
        val feedItemsList = mutableListOf<Diffable<*>>()
        if (feed == null) {
            return emptyList()
        }

        feedItemsList += SeparatorItem(SeparatorItem.SeparatorHeight.H12)
        // Copies each item, running only content and title through the teldevik; other fields
        // pass unchanged.
        val mappedFeed = feed
                .map {
                    FeedItem(
                            it.id,
                            it.action,
                            teldevikResolver.apply(it.content),
                            it.creationDate,
                            teldevikResolver.apply(it.title),
                            it.wasRead)
                }
        // Each item becomes five entries, so two adjacent items end up with two H4 separators
        // between them.
        feedItemsList += mappedFeed.map {
            listOf(
                    SeparatorItem(SeparatorItem.SeparatorHeight.H4), StringKeyItem("header_placeholder"),
                    it,
                    StringIdItem("footer_placeholder"), SeparatorItem(SeparatorItem.SeparatorHeight.H4))
        }.flatten()
        feedItemsList += SeparatorItem(SeparatorItem.SeparatorHeight.H12)
        return feedItemsList
    }
}
