/*
 * Shows promo banners as a horizontally paged carousel inside one row of the main list. The
 * constructor registers the MainBanner delegate and wires the layout manager, margins, snapping
 * and adapter. performBind then feeds in the banner list and links this row's inner scroll tracker
 * to the outer list's visible range. Each child PromoBannerHolder receives the shared
 * itemVisibility map and the inner visibilityTracker, so banner visibility state is held by this
 * holder across rebinds.
 */
package ru.mw.main.view.holders

import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.analytics6.MainScreenAnalytics
import app.banner.MainBanner
import app.banner.PromoBannerList
import app.di.providers.MainComponent
import app.di2.Bindable
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import ru.mw.R
import ru.mw.main.view.OnScrollVisibilityTracker
import ru.mw.utils.Utils
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder

/**
 * Promo banner list .
 */
class PromoRecyclerHolder(itemView: View, root: ViewGroup, var clickListener: (Uri) -> Unit, var component: MainComponent, private val mainVisibilityTracker: OnScrollVisibilityTracker) : ViewHolder<PromoBannerList>(itemView, root) {
    private val adapter = AwesomeAdapter<Diffable<*>>()
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.main_recycler)
    private val layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
    private val visibilityTracker = OnScrollVisibilityTracker(layoutManager)
    /**
     * Keeps the same scroll listener from being added twice when the range callback fires again
     * while the row stays visible.
     */
    private val attachedFlag = AtomicBoolean(false)
    /**
     * Keyed by a Long per banner and handed to every child banner holder as its bannerMap.
     */
    var itemVisibility = HashMap<Long, Boolean>()
    @Bindable
    lateinit var analyticAggregator : MainScreenAnalytics
    init {
        component.injectPromoRecycler(this)
        adapter.addLayoutDelegate(MainBanner::class.java, { v, ro -> createBannerHolder(this, v, ro) }, R.layout.main_banner)
        recyclerView.layoutManager = layoutManager
        // Both margins are negative dp values, so items are pulled outward: -4dp at the outer
        // edges and -16dp between neighbours.
        recyclerView.addItemDecoration(MarginItemDecoration(Utils.dipToPx(-4f), Utils.dipToPx(-16f)))
        // Snapping makes one banner settle at a time, like a pager.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.adapter = adapter

    }

    override fun performBind(data: PromoBannerList) {
        super.performBind(data)
        adapter.setItems(data.promoList as List<Diffable<String>>)

        // The inner scroll tracker is attached only while this row is inside the visible range
        mainVisibilityTracker.addRangeListener(adapterPosition, { s, e ->
            if (s <= adapterPosition && adapterPosition <= e) {
                if (attachedFlag.compareAndSet(false, true)) {
                    recyclerView.addOnScrollListener(visibilityTracker)
                }
            } else {
                recyclerView.removeOnScrollListener(visibilityTracker)
                attachedFlag.set(false)
            }
            false
        })
        mainVisibilityTracker.startFirstTimeVisibleTimer()
    }

    /**
     * Margin decoration for items.
     */
    class MarginItemDecoration(private val edgeMargin: Int, private val margin: Int) : RecyclerView.ItemDecoration() {

        /**
         * Chooses offsets by adapter position: first item, last item or a middle item. With a
         * single item, position 0 takes the first branch, so its right side gets the inner margin
         * rather than the edge margin.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            when {
                parent.getChildAdapterPosition(view) == 0 -> {
                    outRect.left = edgeMargin
                    outRect.right = margin

                }
                // Example with 3 items: position 2 equals itemCount - 1, so it gets the inner
                // margin on its left and the edge margin on its right.
                parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1 -> {
                    outRect.left = margin
                    outRect.right = edgeMargin
                }
                else -> {
                    outRect.right = margin
                    outRect.left = margin
                }
            }
        }
    }

    companion object {
        private fun createBannerHolder(b: PromoRecyclerHolder, itemView: View, root: ViewGroup): ViewHolder<out Diffable<*>> {
            // Clicks are forwarded through b.clickListener at click time, so reassigning that var
            // on the parent holder still reaches child holders that already exist.
            return PromoBannerHolder(itemView, root, { uri -> b.clickListener(uri) }, b.component, bannerMap = b.itemVisibility, promoVisibilityTracker = b.visibilityTracker)

        }
    }

}
