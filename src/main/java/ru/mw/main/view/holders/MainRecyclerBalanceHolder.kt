/*
 * Hosts a horizontal, page-snapping carousel of balance cards inside one row of the main screen,
 * and reports to analytics which balances exist and which one is in view. performBind picks the
 * default balance, or the first one, and scrolls to it. Each card is built by
 * MainItemBalanceHolder through the adapter delegate and forwards its clicks to itemClickListener.
 * Reports start from the layout manager's callback and from the scroll listener when scrolling
 * settles, and both go through reportFirstBalances. The injected mAnalyticAggregator must be set
 * before any of these reports runs.
 */
package ru.mw.main.view.holders

import app.analytics6.MainScreenAnalytics
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.di.providers.MainComponent
import app.banner.BalanceMainEntity
import app.banner.BalanceMainList
import javax.inject.Inject
import ru.mw.R
import ru.mw.main.util.CustomLinearLayoutManager
import ru.mw.main.view.decorator.DotsDecorator
import ru.mw.main.view.decorator.ShadowDecorator
import ru.mw.utils.AppHolder
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder

class MainRecyclerBalanceHolder(
    itemView: View,
    root: ViewGroup,
    clickRecyclerItem: ((entity: BalanceMainEntity) -> Unit),
    mainComponent: MainComponent
) : ViewHolder<BalanceMainList>(itemView, root) {

    @Inject
    lateinit var mAnalyticAggregator: MainScreenAnalytics

    /**
     * The delegate lambda reads this property each time it creates a card, so reassigning it
     * affects only cards created afterwards.
     */
    var itemClickListener: ((entity: BalanceMainEntity) -> Unit) = clickRecyclerItem
    var adapter: AwesomeAdapter<Diffable<*>> = AwesomeAdapter()
    var recyclerView: RecyclerView = itemView.findViewById(R.id.main_recycler)
    val layoutManager: LinearLayoutManager

    init {
        layoutManager = CustomLinearLayoutManager(
            itemView.context,
            LinearLayoutManager.HORIZONTAL,
            false,
            { reportFirstBalances() },
        )
        recyclerView.setLayoutManager(layoutManager)
        adapter.addLayoutDelegate(
            BalanceMainEntity::class.java,
            { v: View, root: ViewGroup -> MainItemBalanceHolder(v, root, itemClickListener, mainComponent) },
            R.layout.balance_main_item,
        )
        recyclerView.setAdapter(adapter)
        // edgeMargin pads the outer side of the first and last cards, and margin pads every other
        // side; see MarginItemDecoration.
        val edgeMargin =
            AppHolder.getApplication().getResources().getDimension(R.dimen.balance_edge_margin).toInt()
        val margin =
            AppHolder.getApplication().getResources()
                .getDimension(R.dimen.balance_simple_margin).toInt()
        recyclerView.addItemDecoration(MarginItemDecoration(edgeMargin, margin))

        // Sets mAnalyticAggregator, which the scroll listener added below relies on.
        mainComponent.injectBalanceHolder(this)
        val snapHelper = PagerSnapHelper()
        // PagerSnapHelper makes each fling settle on a single card, so the idle state below
        // follows a finished page change.
        snapHelper.attachToRecyclerView(recyclerView)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportFirstBalances()
                    // On idle, the last visible card is reported with a 1-based position, so index
                    // 2 is sent as 3. A value of -1 means no card is laid out.
                    val position = layoutManager.findLastVisibleItemPosition()
                    if (position > -1) {
                        val analyticsEntity = adapter.getItems()[position] as BalanceMainEntity
                        mAnalyticAggregator.emitBalance(position + 1, analyticsEntity)
                    }
                }
            }
        })

        recyclerView.addItemDecoration(ShadowDecorator())
        recyclerView.addItemDecoration(DotsDecorator())
    }

    /**
     * Joins the currency codes of all balances in order; for example RUB then USD gives "RUB,USD".
     * It sends them with the count, plus the last visible card as the preferred one, given as both
     * its 1-based position and its entity. Every entry must have a non-null balance, because of
     * the !! calls.
     */
    private fun reportBalances(balances: List<BalanceMainEntity>) {
        val balancePreferred = layoutManager.findLastVisibleItemPosition()
        var balanceCurrencies = ""
        for (i in balances.indices) {
            val balance = balances[i]
            balanceCurrencies += if (balanceCurrencies.isEmpty()) {
                balance.balance!!.getCurrency().getCurrencyCode()
            } else {
                "," + balance.balance!!.getCurrency().getCurrencyCode()
            }
        }
        mAnalyticAggregator.trackBalances(
            balances.size,
            balanceCurrencies,
            balancePreferred + 1,
            balances[balancePreferred]
        )
    }

    /**
     * Skips reporting when nothing is visible, or when the first item has the alias
     * "stub_balance", so placeholder data is not sent as real balances.
     */
    private fun reportFirstBalances() {
        val position = layoutManager.findLastVisibleItemPosition()
        if (position > -1) {
            val firstItem = adapter.getItems()[0] as BalanceMainEntity
            if (!"stub_balance".equals(firstItem.alias) && position >= 0) {
                val analyticsEntity =
                    adapter.getItems() as List<BalanceMainEntity>

                reportBalances(analyticsEntity)
            }
        }
    }

    override fun performBind(data: BalanceMainList) {
        super.performBind(data)
        // The initial card is the first one flagged isDefault. Without one it falls back to index
        // 0, so the list must not be empty.
        var initial: BalanceMainEntity? = null
        for (value in data.items) {
            if (value.isDefault) {
                initial = value
                break
            }
        }
        if (initial == null) {
            initial = data.items[0]
        }
        adapter.replaceItems(data.items as List<Diffable<*>>)
        // The offset is edgeMargin minus margin in pixels. With 16 and 4 the offset is 12, and the
        // card's own left decoration of 4 brings it to 16, in line with the first card's edge
        // inset.
        layoutManager.scrollToPositionWithOffset(
            adapter.getItems().indexOf(initial),
            AppHolder.getApplication().resources.getDimension(R.dimen.balance_edge_margin).toInt() -
                    AppHolder.getApplication().resources.getDimension(R.dimen.balance_simple_margin)
                .toInt()
        )
        adapter.notifyDataSetChanged()
    }

    class MarginItemDecoration(private val edgeMargin: Int, private val margin: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The first card gets the edge inset on its left and the last card gets it on its
            // right; all others get margin on both sides. A single card matches the first branch,
            // so it gets the edge inset on its left and margin on its right.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = edgeMargin
                outRect.right = margin
            } else if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1) {
                outRect.left = margin
                outRect.right = edgeMargin
            } else {
                outRect.left = margin
                outRect.right = margin
            }
        }
    }
}
