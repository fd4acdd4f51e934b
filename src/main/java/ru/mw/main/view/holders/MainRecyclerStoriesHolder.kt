/*
 * Shows a horizontal carousel of stories inside one row of the main vertical list. On construction
 * the holder injects its analytics, then sets up a horizontal layout manager, an edge-aware margin
 * decoration and an adapter that builds one item holder per StoryWithStatusDto. Every item holder
 * gets the same visibility map and the same inner scroll tracker. Binding replaces the adapter
 * items and registers a range listener on the outer tracker. That listener attaches the inner
 * scroll tracker only while this row's position is inside the outer visible range. Binding then
 * starts the outer tracker's first-visible timer.
 */
package ru.mw.main.view.holders

import app.analytics6.MainScreenAnalytics
import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.StoriesList
import app.di.providers.MainComponent
import app.di2.Bindable
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import ru.mw.R
import ru.mw.main.util.CustomLinearLayoutManager
import ru.mw.main.view.OnScrollVisibilityTracker
import ru.mw.stories.model.StoryWithStatusDto
import ru.mw.utils.AppHolder
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder

class MainRecyclerStoriesHolder(
        itemView: View,
        root: ViewGroup,
        val component: MainComponent,
        private val mainVisibilityTracker: OnScrollVisibilityTracker,
        val clickListener: (Long) -> Unit) : ViewHolder<StoriesList>(itemView, root) {

    /**
     * Filled by component.injectStoriesHolder in init. createItemHolder reads it, so it must be
     * injected before the adapter creates any item holder.
     */
    @Bindable
    lateinit var analyticAggregator: MainScreenAnalytics

    private val adapter = AwesomeAdapter<Diffable<*>>()
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.main_recycler)
    private val layoutManager = CustomLinearLayoutManager(itemView.context,
            LinearLayoutManager.HORIZONTAL, false, object : () -> Unit {
        override fun invoke() {
        }
    })
    /**
     * Reads visible positions from this carousel's layout manager. The same instance is handed to
     * every item holder and added or removed as this carousel's scroll listener.
     */
    private val scrollVisibilityTracker = OnScrollVisibilityTracker(layoutManager)
    /**
     * Prevents the tracker from being added twice when the range callback fires repeatedly while
     * the row stays visible.
     */
    private val scrollListenerAttached = AtomicBoolean(false)
    /**
     * One map shared by every item holder this adapter creates, so they all read and write the
     * same entries.
     */
    private val visibilityMap = HashMap<Long, Boolean>()

    init {
        // Runs first because createItemHolder passes the lateinit analyticAggregator to each item
        // holder.
        component.injectStoriesHolder(this)
        recyclerView.layoutManager = layoutManager
        val leftEdgeMargin = AppHolder.getApplication().resources.getDimension(R.dimen.stories_left_edge_margin).toInt()
        val rightEdgeMargin = AppHolder.getApplication().resources.getDimension(R.dimen.balance_edge_margin).toInt()
        val itemMargin = AppHolder.getApplication().resources.getDimension(R.dimen.balance_simple_margin).toInt()
        recyclerView.addItemDecoration(StoriesMarginItemDecoration(leftEdgeMargin, rightEdgeMargin, itemMargin))
        // Items of any other class have no delegate here.
        adapter.addLayoutDelegate(StoryWithStatusDto::class.java,
                { itemView, root -> createItemHolder(this, itemView, root) }, R.layout.story_main_item)
        recyclerView.adapter = adapter
        recyclerView.contentDescription = "carousel_stories"
    }

    /**
     * Called from init with holder set to this. Item clicks forward their Long argument to the
     * constructor's clickListener.
     */
    private fun createItemHolder(holder: MainRecyclerStoriesHolder,
                                 itemView: View, root: ViewGroup): ViewHolder<out Diffable<*>> {
        return MainItemStoryHolder(itemView,
                root,
                holder.analyticAggregator,
                holder.visibilityMap,
                holder.scrollVisibilityTracker,
                { clickListener(it) })
    }

    @SuppressLint("CheckResult")
    override fun performBind(data: StoriesList) {
        super.performBind(data)

        adapter.setItems(data.stories)

        // Inner scroll tracking is attached only while this row is visible in the main list
        mainVisibilityTracker.addRangeListener(adapterPosition) { first: Int, last: Int ->
            if (first <= adapterPosition
                    && adapterPosition <= last) {
                // Only the call that flips the flag from false to true adds the listener, so it is
                // attached once per visible period.
                if (scrollListenerAttached.compareAndSet(false, true)) {
                    recyclerView.addOnScrollListener(scrollVisibilityTracker)
                }
            } else {
                recyclerView.removeOnScrollListener(scrollVisibilityTracker)
                // Resetting the flag after removal lets the next return into the visible range
                // attach the listener again.
                scrollListenerAttached.set(false)
            }
            false
        }
        mainVisibilityTracker.startFirstTimeVisibleTimer()
    }

    class StoriesMarginItemDecoration(private val leftEdgeMargin: Int,
                                      private val rightEdgeMargin: Int,
                                      private val itemMargin: Int) : RecyclerView.ItemDecoration() {
        /**
         * With three items, position 0 gets leftEdgeMargin and itemMargin, position 2 gets
         * itemMargin and rightEdgeMargin, and position 1 gets itemMargin on both sides. With a
         * single item the first branch wins, so it never receives rightEdgeMargin.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            when {
                parent.getChildAdapterPosition(view) == 0 -> {
                    outRect.left = leftEdgeMargin
                    outRect.right = itemMargin
                }
                // Requires the parent to have an adapter set, which init does before any layout.
                parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1 -> {
                    outRect.left = itemMargin
                    outRect.right = rightEdgeMargin
                }
                else -> {
                    outRect.left = itemMargin
                    outRect.right = itemMargin
                }
            }
        }
    }
}
