/*
 * Shows the feed as a list driven by FeedPresenter. Each view state replaces all adapter items,
 * sets the refresh spinner and hands any error to the error resolver. Pull-to-refresh calls the
 * presenter's loadFeed, and tapping a row sends an ItemClickIntent, to which the presenter may
 * answer through showFeedItemDialog. The presenter's component comes from the application's
 * account scope.
 */
package ru.mw.feed.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import app.di.account.FeedComponent
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.list.presenter.item.StringIdItem
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.StringKeyItem
import ru.mw.cards.list.view.holders.RoundFooterHolder
import ru.mw.cards.list.view.holders.RoundHeaderHolder
import ru.mw.cards.list.view.holders.SpaceSeparatorHolder
import ru.mw.databinding.FragmentFeedBinding
import ru.mw.feed.analytics.NotificationAnalytics
import ru.mw.feed.feed.FeedItemDialog
import ru.mw.feed.model.data.FeedItem
import ru.mw.feed.presenter.FeedPresenter
import ru.mw.feed.presenter.SpacerItem
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable

class FeedFragment : QiwiPresenterControllerFragment<FeedComponent, FeedPresenter>(), FeedView {

    // views
    private val binding: FragmentFeedBinding by viewBinding()
    /**
     * Maps each item class the presenter may emit to a holder factory and a layout: SpacerItem
     * placeholders, feed entries, separators, StringKeyItem headers and StringIdItem footers.
     */
    private val adapter = AwesomeAdapter<Diffable<*>>().apply {
        addLayoutDelegate(SpacerItem::class.java, ::createPlaceholderHolder, R.layout.feed_item_placeholder)
        addLayoutDelegate(FeedItem::class.java, ::createFeedItemHolder, R.layout.feed_item)
        addLayoutDelegate(SeparatorItem::class.java, ::createSpaceSeparatorHolder, R.layout.space_separator_holder)
        addLayoutDelegate(StringKeyItem::class.java, ::createRoundHeaderHolder, R.layout.round_header_holder)
        addLayoutDelegate(StringIdItem::class.java, ::createRoundFooterHolder, R.layout.round_footer_holder)
    }

    // analytics
    private val analytics = NotificationAnalytics()

    /**
     * Closes the activity only when no real content is on screen, meaning the list is empty or
     * still holds a SpacerItem placeholder. For example, [SpacerItem, SpacerItem] finishes it,
     * while [StringKeyItem, FeedItem, StringIdItem] keeps it open.
     */
    private fun finishOnError(errorView: View) {
        if (adapter.items.isEmpty() || adapter.items.firstOrNull { it is SpacerItem } != null) {
            activity?.finish()
        }
    }

    /**
     * Builds on the default error resolver, making finishOnError its listener and labelling its
     * action with the feed title.
     */
    override fun errorResolverBuilder() = super.errorResolverBuilder()
        .setListener(::finishOnError)
        .setAction(R.string.title_activity_feed.let(::getString))

    /**
     * The whole list is replaced and redrawn on each state instead of being diffed, so row order
     * comes entirely from viewState.data. Any error is resolved only after the list and spinner
     * show this state.
     */
    override fun accept(viewState: FeedPresenter.FeedViewState) {
        adapter.replaceItems(viewState.data)
        adapter.notifyDataSetChanged()
        binding.swipeRefreshLayout.isRefreshing = viewState.isLoading

        viewState.error?.let(errorResolver::resolveThrowable)
    }

    /**
     * Logs the page-open event on every resume, not only the first one.
     */
    override fun onResume() {
        super.onResume()
        analytics.onNotificationsPageOpened()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_feed, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.setHasFixedSize(true)
            swipeRefreshLayout.setColorSchemeResources(R.color.amber_700)
            // Swipe refresh calls the presenter's loadFeed directly rather than going through
            // RefreshIntent.
            swipeRefreshLayout.setOnRefreshListener(::refresh)
        }
    }

    /**
     * The cast throws if the application is not an AuthenticatedApplication, because the component
     * comes from its account scope.
     */
    override fun onCreateNonConfigurationComponent(): FeedComponent =
        (requireActivity().application as AuthenticatedApplication)
            .accountScopeHolder
            .feedComponent()

    private fun createPlaceholderHolder(view: View, parent: ViewGroup): FeedPlaceholderHolder {
        return FeedPlaceholderHolder(view, parent)
    }

    private fun createFeedItemHolder(view: View, parent: ViewGroup): FeedItemHolder {
        // A click becomes an ItemClickIntent for the presenter rather than opening the dialog
        // here.
        return FeedItemHolder(view, parent) { presenter.sendIntent(FeedView.ItemClickIntent(it)) }
    }

    private fun createSpaceSeparatorHolder(view: View, parent: ViewGroup): SpaceSeparatorHolder {
        return SpaceSeparatorHolder(view, parent)
    }

    private fun createRoundHeaderHolder(view: View, parent: ViewGroup): RoundHeaderHolder {
        return RoundHeaderHolder(view, parent)
    }

    private fun createRoundFooterHolder(view: View, parent: ViewGroup): RoundFooterHolder {
        return RoundFooterHolder(view, parent)
    }

    private fun refresh() = presenter.loadFeed()

    override fun showFeedItemDialog(feedItem: FeedItem) {
        FeedItemDialog.show(requireFragmentManager(), feedItem)
    }

    companion object {
        /**
         * retainInstance keeps this fragment, with its adapter and items, across activity
         * re-creation.
         */
        fun newInstance() = FeedFragment().apply { retainInstance = true }
    }
}
