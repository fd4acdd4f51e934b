/*
 * Shows a list of favourites as a horizontally scrolling carousel inside one row of an outer list,
 * and reports to MainScreenAnalytics which favourites are on screen and which are tapped. Init
 * sets up a RecyclerView with a custom linear layout manager, a margin decoration and an adapter
 * that picks a vertical or horizontal item holder by entity class. performBind then only swaps the
 * adapter's items. Visible items are reported from two paths: a one-time layout manager callback
 * guarded by refreshPending, and each return of the scroll state to idle.
 */
package ru.mw.main.view.holders

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics6.MainScreenAnalytics
import app.banner.FavouriteMainEntity
import app.banner.FavouritesList
import app.banner.HorizontalFavouriteMainEntity
import app.di.providers.MainComponent
import javax.inject.Inject
import ru.mw.R
import ru.mw.main.util.CustomLinearLayoutManager
import ru.mw.utils.AppHolder
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder

class MainRecyclerFavouritesHolder(itemView: View,
                                   root: ViewGroup,
                                   clickRecyclerItem: (FavouriteMainEntity) -> Unit,
                                   private val mainComponent: MainComponent) : ViewHolder<FavouritesList>(itemView, root) {
    // Lets the first layout pass report the initially visible items once
    var refreshPending = true
    /**
     * The inner carousel, looked up by R.id.main_recycler inside the row's itemView during init.
     */
    var recyclerView: RecyclerView
    /**
     * Kept as a field so reportVisibleItems can ask it for the first and last visible positions.
     */
    private val layoutManager: CustomLinearLayoutManager
    /**
     * Holds the mixed vertical and horizontal entries; the companion factories read it to compute
     * click positions.
     */
    var adapter = AwesomeAdapter<Diffable<*>>()
    /**
     * Read by the item holders' lambdas at click time, so assigning a new listener later changes
     * what subsequent clicks call.
     */
    var clickListener: (FavouriteMainEntity) -> Unit
    /**
     * Set by mainComponent.injectFavouritesHolder in init; being lateinit, reading it before that
     * throws.
     */
    @Inject
    lateinit var analyticAggregator: MainScreenAnalytics
    /**
     * The layout manager, decoration and delegates from init are reused for each bound list. The
     * cast is unchecked, so element types are not verified here.
     */
    override fun performBind(data: FavouritesList) {
        super.performBind(data)
        adapter.items = data.list as List<Diffable<Long>>
    }

    /**
     * Sends the visible slice with the total item count. The layout manager's positions are
     * inclusive, hence the +1 on subList's end.
     */
    private fun reportVisibleItems() {
        var firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // A first position of -1 means nothing is laid out, and then nothing is reported.
        if (firstVisibleItemPosition == 0 || firstVisibleItemPosition != -1) {
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            // With more than two items the adapter slice is sent as is; for example first 1 and
            // last 3 give subList(1, 4), items 1 to 3.
            if (adapter.items.size > 2) {
                analyticAggregator.onVisibleFavouritesChanged((adapter.items.subList(firstVisibleItemPosition, lastVisibleItemPosition + 1) as List<FavouriteMainEntity>),
                        adapter.items.size,
                        adapter.items.indexOf(data))
            } else {
                // Only horizontal items are reported, by the favourites they wrap
                val favouriteEntityList = ArrayList<FavouriteMainEntity>()
                // Keeps adapter order but collects only the entity wrapped by each horizontal
                // entry; entries of other types are left out.
                for (diffable in adapter.items) {
                    if (diffable is HorizontalFavouriteMainEntity) {
                        favouriteEntityList.add(diffable.entity)
                    }
                }
                analyticAggregator.onVisibleFavouritesChanged(favouriteEntityList.subList(firstVisibleItemPosition, lastVisibleItemPosition + 1),
                        adapter.items.size,
                        adapter.items.indexOf(data))
            }
        }
    }

    /**
     * Horizontal-holder items get rightHorizMargin after every item and firstLeftHorizMargin
     * before position 0. Other items get firstLeftVertMargin before position 0 and
     * lastRightVertMargin after the last position only.
     */
    class MarginItemDecoration(private val firstLeftHorizMargin: Int,
                               private val rightHorizMargin: Int,
                               private val firstLeftVertMargin: Int,
                               private val lastRightVertMargin: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The holder type found for the view, not the adapter data, decides which margin set
            // applies.
            if (parent.findContainingViewHolder(view) is MainItemFavouriteHorizontalHolder) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = firstLeftHorizMargin
                }
                outRect.right = rightHorizMargin
            } else {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = firstLeftVertMargin
                }
                // With 3 items, only position 2 matches itemCount - 1 and gets the end margin.
                if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1) {
                    outRect.right = lastRightVertMargin
                }
            }
        }

    }

    companion object {
        /**
         * Tracking reports a 1-based position: an entity at index 2 of 5 items sends 3 and 5, and
         * an entity not found (indexOf -1) sends 0.
         */
        private fun createVerticalHolder(fHolder: MainRecyclerFavouritesHolder,
                                         itemView: View,
                                         root: ViewGroup): ViewHolder<out Diffable<*>> {
            return MainItemFavouriteVerticalHolder(itemView, root,
                    { fHolder.clickListener.invoke(it) },
                    {
                        fHolder.analyticAggregator
                                .trackFavouritePayment(it, fHolder.adapter.items.indexOf(it) + 1, fHolder.adapter.items.size)
                    })
        }

        /**
         * Same wiring as createVerticalHolder, for horizontal entries.
         */
        private fun createHorizontalHolder(fHolder: MainRecyclerFavouritesHolder,
                                           itemView: View,
                                           root: ViewGroup): ViewHolder<out Diffable<*>> {
            return MainItemFavouriteHorizontalHolder(itemView, root,
                    { fHolder.clickListener.invoke(it) },
                    {
                        fHolder.analyticAggregator
                                .trackFavouritePayment(it, fHolder.adapter.items.indexOf(it) + 1, fHolder.adapter.items.size)
                    })
        }
    }

    init {
        clickListener = clickRecyclerItem
        recyclerView = itemView.findViewById<View>(R.id.main_recycler) as RecyclerView
        // Clearing refreshPending makes this callback report at most once; after that, reports
        // come only from the scroll listener.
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
        mainComponent.injectFavouritesHolder(this)
        recyclerView.setLayoutManager(layoutManager)
        val horizontalStartMargin = (AppHolder.getApplication()
                .resources
                .getDimension(R.dimen.main_favourites_recycler_horizontal_margin_start)
                .toInt())
        val horizontalEndMargin = (AppHolder.getApplication()
                .resources
                .getDimension(R.dimen.main_favourites_recycler_horizontal_margin_right)
                .toInt())
        // Start and end margins read the same dimension, so the first and last vertical items get
        // equal outer spacing.
        val verticalMarginStart = (AppHolder.getApplication().resources
                .getDimension(R.dimen.main_favourites_recycler_vertical_margin)
                .toInt())
        val verticalMarginEnd = (AppHolder.getApplication().resources
                .getDimension(R.dimen.main_favourites_recycler_vertical_margin)
                .toInt())
        recyclerView.addItemDecoration(MarginItemDecoration(horizontalStartMargin, horizontalEndMargin, verticalMarginStart, verticalMarginEnd))
        // Entries are matched to holders by class: FavouriteMainEntity gets the vertical layout
        // and HorizontalFavouriteMainEntity the horizontal one.
        adapter.addLayoutDelegate(FavouriteMainEntity::class.java,
                { itemView, root -> createVerticalHolder(this, itemView, root) },
                R.layout.favourite_vertical_main_item)
        adapter.addLayoutDelegate(HorizontalFavouriteMainEntity::class.java,
                { itemView, root -> createHorizontalHolder(this, itemView, root) },
                R.layout.favourite_horizontal_main_item)
        recyclerView.setAdapter(adapter)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Positions are read only once the carousel has come to rest, not while it is
                // still moving.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleItems()
                }
            }
        })
        recyclerView.contentDescription = "carousel_favourite"
    }
}
