/*
 * Shows Provider2 entries as a horizontal carousel inside one row of an outer list, and reports
 * visible providers and provider clicks to MainScreenAnalytics. Init sets up a custom linear
 * layout manager, an edge-margin decoration and an adapter with one predicate-based delegate, and
 * performBind only swaps the adapter's items. Visible items are reported from a one-time layout
 * manager callback guarded by refreshPending and from each return of the scroll state to idle.
 * Both paths read analyticAggregator, which injection in init sets before the layout manager is
 * attached.
 */
package ru.mw.main.view.holders

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics6.MainScreenAnalytics
import app.banner.Provider2
import app.banner.ProvidersList
import app.di.providers.MainComponent
import javax.inject.Inject
import ru.mw.R
import ru.mw.main.util.CustomLinearLayoutManager
import ru.mw.utils.AppHolder
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.adapters.ViewHolder

class MainRecyclerProviderHolder(itemView: View,
                                  root: ViewGroup,
                                  clickRecyclerItem: (Provider2) -> Unit,
                                  private val mainComponent: MainComponent) : ViewHolder<ProvidersList>(itemView, root) {
    // Lets the first layout pass report the initially visible items once
    var refreshPending = true
    /**
     * The inner carousel, found by R.id.main_recycler in the row's itemView.
     */
    var recyclerView: RecyclerView
    private val layoutManager: CustomLinearLayoutManager
    var adapter = AwesomeAdapter<Diffable<*>>()
    /**
     * Read at click time by the holder lambdas, so replacing it redirects later clicks.
     */
    var clickListener: (Provider2) -> Unit
    /**
     * Set by mainComponent.injectProviderHolder in init; being lateinit, reading it earlier
     * throws.
     */
    @Inject
    lateinit var analyticAggregator: MainScreenAnalytics
    /**
     * Only the adapter items change per bind. The cast is unchecked, so element types are not
     * verified here.
     */
    override fun performBind(data: ProvidersList) {
        super.performBind(data)
        adapter.items = data.list as List<Diffable<String>>
    }

    /**
     * Sends the adapter items between the first and last visible positions with the total count;
     * for example first 0 and last 2 give subList(0, 3).
     */
    private fun reportVisibleItems() {
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // A first position of -1 means nothing is laid out, and then nothing is reported.
        if (firstVisibleItemPosition == 0 || firstVisibleItemPosition != -1) {
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            analyticAggregator.onVisibleProvidersChanged((adapter.items.subList(firstVisibleItemPosition, lastVisibleItemPosition + 1) as List<Provider2>),
                    adapter.items.size,
                    adapter.items.indexOf(data))
        }
    }

    /**
     * Adds firstLeftVertMargin before position 0 and lastRightVertMargin after the last position.
     * A single item gets both, and middle items get neither.
     */
    class MarginItemDecoration(private val firstLeftVertMargin: Int,
                               private val lastRightVertMargin: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect,
                                    view: View,
                                    parent: RecyclerView,
                                    state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = firstLeftVertMargin
            }
            if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1) {
                outRect.right = lastRightVertMargin
            }
        }

    }

    companion object {
        /**
         * Predicate for the only delegate: any Provider2 entry matches, and entries of other types
         * match nothing here.
         */
        private fun isProviderEntity(diffable: Diffable<*>): Boolean {
            return diffable is Provider2
        }

        /**
         * Clicks go to clickListener. trackProviderClick gets a 1-based topCount and the item
         * count as gapCount; index 0 of 4 items gives 1 and 4, and an entry not found gives
         * topCount 0.
         */
        private fun createProviderHolder(ptHolder: MainRecyclerProviderHolder,
                                         itemView: View,
                                         root: ViewGroup): ViewHolder<out Diffable<*>> {
            return MainItemProviderHolder(itemView, root,
                    { ptHolder.clickListener.invoke(it) },
                    {
                        ptHolder.analyticAggregator
                                .trackProviderClick(it,
                                        topCount = ptHolder.adapter.items.indexOf(it) + 1,
                                        gapCount = ptHolder.adapter.items.size)
                    })
        }
    }

    init {
        clickListener = clickRecyclerItem
        recyclerView = itemView.findViewById<View>(R.id.main_recycler) as RecyclerView
        // Clearing refreshPending makes this callback report at most once; later reports come from
        // the scroll listener.
        layoutManager = CustomLinearLayoutManager(itemView.context,
                RecyclerView.HORIZONTAL,
                false, {
            if (refreshPending) {
                reportVisibleItems()
                refreshPending = false
            }
        })
        // Must come before attaching the layout manager and scroll listener, whose callbacks reach
        // analyticAggregator.
        mainComponent.injectProviderHolder(this)
        recyclerView.setLayoutManager(layoutManager)
        // Both edges read the same dimension, so the first and last providers get equal outer
        // spacing.
        val verticalStartMargin = (AppHolder.getApplication().resources
                .getDimension(R.dimen.main_favourites_recycler_vertical_margin)
                .toInt())
        val verticalEndMargin = (AppHolder.getApplication().resources
                .getDimension(R.dimen.main_favourites_recycler_vertical_margin)
                .toInt())
        recyclerView.addItemDecoration(MarginItemDecoration(verticalStartMargin, verticalEndMargin))
        // Registered by predicate rather than class key, so any Diffable that is a Provider2
        // inflates provider_main_item.
        adapter.delegates
                .addDelegate(LayoutDelegate<Diffable<*>>(LayoutDelegate.Predicate2<Diffable<*>> { isProviderEntity(it) },
                        LayoutDelegate.HolderBinder<Diffable<*>> { view, group -> createProviderHolder(this@MainRecyclerProviderHolder, view, group) },
                        R.layout.provider_main_item))
        recyclerView.setAdapter(adapter)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Positions are read once scrolling has settled, not during motion.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleItems()
                }
            }
        })
        recyclerView.contentDescription = "carousel_transfer"
    }
}
