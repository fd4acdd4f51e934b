/*
 * Shows a collapsible card of bills: a title row with up to three provider logos and an arrow,
 * over a nested list of bill rows and a trailing button row. performBind takes the expanded state
 * from the bound BillsList and animates any change. Title clicks flip that state locally, animate
 * it, and report the new state back through clickOnTitle as a fresh BillsList. One ValueAnimator
 * drives the arrow and logo cross-fade while ViewAnimationUtils resizes the nested RecyclerView.
 * The swipe-substrate members let the card be swiped open, which blocks title toggling.
 */
package ru.mw.main.view.holders

import app.analytics6.MainScreenAnalytics
import android.animation.ValueAnimator
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.BillListItem
import app.banner.BillsList
import app.di.providers.MainComponent
import app.di2.Bindable
import ru.mw.R
import ru.mw.main.util.BillsDiffUtils
import ru.mw.main.util.SwipeItemTouchHelperSubstrate
import ru.mw.main.util.ViewAnimationUtils
import ru.mw.objects.Bill
import ru.mw.utils.ImageLoader
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder
import java.util.Stack

class MainBillsHolder(
        itemView1: View,
        private val root1: ViewGroup,
        clickOnTitle: (BillsList) -> Unit,
        clickPayFull: (Bill) -> Unit,
        clickPayFast: (Bill) -> Unit,
        clickDelete: (Long) -> Unit,
        clickAllButton: () -> Unit,
        clickHideAll: () -> Unit,
        mainComponent: MainComponent)
    : ViewHolder<BillsList>(itemView1, root1), SwipeItemTouchHelperSubstrate.OnSubstrateClickListener {

    /**
     * Null until the first bind; onTitleClick does nothing while it is null.
     */
    private var expanded: Boolean? = null
    var billsCount = 0
    private val layoutTop = itemView1.findViewById<View>(R.id.layoutTop)
    private val layoutBottom = itemView1.findViewById<View>(R.id.layoutBottom)
    private val bottomButton = itemView1.findViewById<View>(R.id.lBottomButton)
    private val adapter = AwesomeAdapter<Diffable<*>>()
    /**
     * Backs isOpen, which is the swipe-open state, not the expanded state.
     */
    private var collapsed: Boolean = false
    // Reports a swiped bill to analytics
    private val swipeCallback = object : SwipeItemTouchHelperSubstrate.Callback() {
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
            if (viewHolder is ItemBillsHolder) {
                val bill = viewHolder.bill
                if (bill != null)
                    analyticAggregator.trackSwipeBill(bill.billId.toLong(), bill.fromProviderId.toLong(), bill.fromName)
            }
        }
    }
    @Bindable
    lateinit var analyticAggregator: MainScreenAnalytics
    private val billsRecycler = itemView1.findViewById<RecyclerView>(R.id.invoices_recycler)
    private val titleBlock = itemView1.findViewById<View>(R.id.lBlock)
    private val titleView = itemView1.findViewById<TextView>(R.id.tvTitle)
    private val arrowView = itemView1.findViewById<ImageView>(R.id.ivArrow)
    private val imageList = itemView1.findViewById<View>(R.id.imageList)
    private val logoViws = listOf<ImageView>(itemView1.findViewById(R.id.ivThirdLogo), itemView1.findViewById(R.id.ivSecondLogo), itemView1.findViewById(R.id.ivFirstLogo))
    /**
     * Kept unconsumed so onTitleClick can pass the same logos on; bindLogos empties its own copy.
     */
    var logoStack: Stack<String> = Stack()
    private val animator: ValueAnimator

    init {
        // Injection has to run before any analyticAggregator call.
        mainComponent.injectBillsHolder(this)
        titleBlock.setOnClickListener { view -> onTitleClick(clickOnTitle, view) }
        bottomButton.setOnClickListener { view -> onHideAllClick(clickHideAll, view) }
        val linearLayoutManager = LinearLayoutManager(root1.context)
        billsRecycler.layoutManager = linearLayoutManager

        val substrate = SwipeItemTouchHelperSubstrate(swipeCallback)
        substrate.attachRecyclerView(billsRecycler)
        billsRecycler.adapter = adapter
        // The adapter picks a layout and holder by item class, so Bill items and PlaceholderItem
        // items get different rows.
        adapter.addLayoutDelegate(BillListItem.Bill::class.java, { itemView, parent ->
            createBillHolder(mainComponent, clickPayFull, clickPayFast, clickDelete, itemView, parent)
        }, R.layout.item_bills_holder)
        adapter.addLayoutDelegate(BillListItem.PlaceholderItem::class.java, { itemView, parent ->
            createButtonHolder(mainComponent, clickAllButton, itemView, parent)
        }, R.layout.item_bills_button_holder)
        // Gives the arrow and logo animation the same length as the list's add animation.
        val duration = billsRecycler.itemAnimator!!.addDuration
        animator = createAnimator(duration)
    }

    /**
     * Clears all three views first so logos from a previous bind do not remain. Then it pops the
     * stack into views from index 0 up, so the last pushed logo lands in ivThirdLogo. It expects
     * at most three entries.
     */
    private fun bindLogos(stack: Stack<String>) {
        for (imageView in logoViws)
            imageView.setImageDrawable(null)
        var i = 0
        while (!stack.isEmpty()) {
            loadLogo(logoViws[i], stack.pop())
            i++
        }
    }

    private fun onTitleClick(clickOnTitle: (BillsList) -> Unit, view: View) {
        // Ignores title taps while the card is swiped open.
        if (isOpen) return

        if (expanded != null) {
            expanded = !expanded!!
            animateExpand(expanded!!)

            // Hands over a copy of logoStack so the kept stack stays intact. isExpandedRemote
            // must be non-null here.
            clickOnTitle(BillsList(data.count, data.isExpandedRemote!!, logoStack.clone() as Stack<String>, data.list, expanded))
            // Tracked only when expanding with more than two bills, for example three bills
            // expanding but not collapsing.
            if (billsCount > 2 && expanded!!)
                analyticAggregator.trackShowAccountClick(billsCount)
        }
    }

    private fun onHideAllClick(clickHideAll: () -> Unit, view: View) {
        clickHideAll()
        // With zero bills the callback still runs, but nothing is tracked.
        if (billsCount != 0)
            analyticAggregator.trackHideClick(billsCount)
    }

    override var isOpen: Boolean
        get() = collapsed
        set(isOpen) {
            collapsed = isOpen
        }

    override val contentView: View
        get() = layoutBottom

    override val foregroundView: View
        get() = layoutTop

    /**
     * Backed by animating. It is set false while expanded and true while collapsed.
     */
    override var isSwipeEnabled: Boolean
        get() = animating
        set(swipeEnabled) {
            this.animating = swipeEnabled
        }

    private var animating = true

    private fun createBillHolder(mainComponent: MainComponent, clickPayFull: (Bill) -> Unit, clickPayFast: (Bill) -> Unit, clickDelete: (Long) -> Unit, itemView: View, parent: ViewGroup): ItemBillsHolder {
        return ItemBillsHolder(itemView, parent, clickPayFull, clickPayFast, clickDelete, mainComponent)
    }

    /**
     * Expanding plays the animator forward from arrow hidden to arrow shown. Collapsing reverses
     * it from its current value, using the list's remove duration for the resize.
     */
    private fun animateExpand(expand: Boolean) {
        if (expand) {
            animator.start()
            isSwipeEnabled = false
            ViewAnimationUtils.expand(billsRecycler, billsRecycler.itemAnimator!!.addDuration)
        } else {
            animator.reverse()
            isSwipeEnabled = true
            ViewAnimationUtils.collapse(billsRecycler, billsRecycler.itemAnimator!!.removeDuration)
        }
    }

    // Animates the arrow in and the logo list out as the block expands
    private fun createAnimator(duration: Long): ValueAnimator {
        // Measured once at construction. The half height scales the logo list's sideways slide.
        imageList.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val halfImageListHeight = imageList.measuredHeight / 2
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.addUpdateListener { animator -> onAnimationUpdate(halfImageListHeight, animator) }
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.duration = duration
        return valueAnimator
    }

    /**
     * Value runs from 0 (collapsed) to 1 (expanded). At 0.5 the arrow is at half scale and alpha,
     * the logo list is at 0.75 scale and fully transparent. With a half height of 20 px, the list
     * reaches 22 px translation at 1.
     */
    private fun onAnimationUpdate(halfImageListHeight: Int, animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        arrowView.scaleX = value
        arrowView.scaleY = value
        arrowView.alpha = value
        imageList.scaleX = 1f - value / 2
        imageList.scaleY = 1f - value / 2
        imageList.translationX = 1.1f * value * halfImageListHeight
        imageList.alpha = 1f - value * 2
    }

    /**
     * A null or empty URL shows the default logo directly. Otherwise Picasso loads the URL and
     * shows that logo until the load completes.
     */
    private fun loadLogo(imageView: ImageView, logoUrl: String?) {
        if (logoUrl != null && logoUrl.length > 0) {
            ImageLoader
                    .getPicasso()
                    .load(Uri.parse(logoUrl))
                    .placeholder(R.drawable.default_logo)
                    .into(imageView)
        } else {
            imageView.setImageDrawable(imageView.context.resources.getDrawable(R.drawable.default_logo))
        }
    }

    /**
     * Diffs the adapter's current items against the new list before replacing them. Dispatching
     * afterwards lets the RecyclerView animate only the changed rows.
     */
    private fun updateList(list: List<BillListItem>) {
        val diff = adapter.items
        val callback = BillsDiffUtils(diff, list, false)
        val result = DiffUtil.calculateDiff(callback)
        adapter.replaceItems(list as List<Diffable<*>>)
        result.dispatchUpdatesTo(adapter)
    }

    /**
     * Sets expanded from isExpanded when present, otherwise from isExpandedRemote. It animates
     * only when the value actually changes, so rebinding the same state does not replay the
     * animation.
     */
    override fun performBind(data: BillsList) {
        super.performBind(data)
        billsCount = data.count
        if (data.isExpanded != null) {
            if (expanded != data.isExpanded) {
                expanded = data.isExpanded
                animateExpand(expanded!!)
            }
        } else if (expanded != data.isExpandedRemote) {
            expanded = data.isExpandedRemote
            animateExpand(expanded!!)
        }

        val resources = root1.resources
        titleView.text = resources.getQuantityString(R.plurals.main_bills_title, billsCount, billsCount)

        // Two separate clones: one is kept, the other is popped empty by bindLogos, and data.logos
        // stays untouched.
        logoStack = data.logos.clone() as Stack<String>
        bindLogos(data.logos.clone() as Stack<String>)

        // Restores the logo list whenever the card is bound in its collapsed state.
        if (!expanded!!) {
            imageList.visibility = View.VISIBLE
        }

        updateList(data.list)
        analyticAggregator.trackBillsList(data)
    }

    private fun createButtonHolder(mainComponent: MainComponent, clickAllButton: () -> Unit, itemView: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        return ItemBillsButtonHolder(itemView, parent, clickAllButton, mainComponent)
    }
}
