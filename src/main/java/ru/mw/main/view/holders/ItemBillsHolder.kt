/*
 * Shows one bill as a swipeable row. The top layout shows the logo, name and amount, and the
 * bottom layout is revealed by a swipe and acts as the reject action. Each of the three click
 * listeners forwards the currently bound bill to its callback and reports an analytics event. The
 * listeners read the mutable bill field, so a click before the first bind does nothing. Binding
 * also resets the swipe state, which the swipe helper reads through the overridden properties.
 */
package ru.mw.main.view.holders

import app.analytics6.MainScreenAnalytics
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.banner.BillListItem
import com.valrilix.kit.ui.widget.button.simple.SimpleButton
import com.valrilix.kit.ui.widget.container.iconwithtext.HorizontalItemWithIcon
import javax.inject.Inject
import app.di.providers.MainComponent
import ru.mw.R
import ru.mw.main.util.SwipeItemTouchHelperSubstrate
import ru.mw.objects.Bill
import ru.mw.utils.ImageLoader
import ru.mw.utils.Utils
import ru.mw.utils.images.ImageTransformation
import ru.mw.utils.ui.adapters.ViewHolder

class ItemBillsHolder(
    itemView: View,
    root: ViewGroup,
    private val clickFull: (Bill) -> Unit,
    private val clickFast: (Bill) -> Unit,
    private val clickBelow: (Long) -> Unit,
    mainComponent: MainComponent
) : ViewHolder<BillListItem.Bill>(itemView, root), SwipeItemTouchHelperSubstrate.OnSubstrateClickListener {

    private val horizontalItem: HorizontalItemWithIcon = itemView.findViewById(R.id.horizontalItemWithIcon)
    private val fastPayButton: SimpleButton = itemView.findViewById(R.id.btnFastPay)
    private val topLayout: View = itemView.findViewById(R.id.layoutTop)
    private val bottomLayout: View = itemView.findViewById(R.id.layoutBottom)
    private val rippleTop: View = itemView.findViewById(R.id.lRippleTop)

    private var swipeable: Boolean = true
    private val bottomSwipeView: View = bottomLayout
    private val topSwipeView: View = topLayout


    var bill: Bill? = null

    @Inject
    lateinit var analyticAggregator: MainScreenAnalytics

    init {
        // Fills the lateinit analytics field. The listeners below use it, but they only run on a
        // click, which comes after this init block.
        mainComponent.injectItemBills(this)
        bottomLayout.setOnClickListener { v ->
            bill?.let {
                // The reject callback gets only the bill id, while the other two callbacks get the
                // whole bill.
                clickBelow(it.billId)
                analyticAggregator.trackRejectAccount(it.billId, it.fromProviderId.toLong(), it.fromName)
            }
        }
        fastPayButton.setOnClickListener { v ->
            bill?.let {
                clickFast(it)
                analyticAggregator.trackAddAccountSum(it.billId, it.fromProviderId.toLong(), it.fromName)
            }
        }
        rippleTop.setOnClickListener { view ->
            bill?.let {
                clickFull(it)
                analyticAggregator.trackAddAccountName(it.billId, it.fromProviderId.toLong(), it.fromName)
            }
        }
        try {
            // Each tag is prefixed with the item view's hash code, tying it to this particular row
            // view.
            horizontalItem.image.contentDescription = "${itemView.hashCode()}_QorAblev_icon"
            horizontalItem.contentDescription = "${itemView.hashCode()}_QorAblev_name"
            horizontalItem.subTitle?.contentDescription = "${itemView.hashCode()}_QorAblev_amount"
            fastPayButton.contentDescription = "${itemView.hashCode()}_QorAblev_fastPay_button"
            bottomLayout.contentDescription = "${itemView.hashCode()}_QorAblev_reject"
        } catch (ignored: Exception) {
        }
    }

    /**
     * A null URL sets the default logo directly. A URL that fails to load falls back to the same
     * drawable through error().
     */
    private fun loadLogo(view: ImageView, logoUrl: String?) {
        logoUrl?.let {
            ImageLoader.getPicasso().load(Uri.parse(it))
                .transform(ImageTransformation())
                .error(R.drawable.default_logo)
                .into(view)
        } ?: run {
            view.setImageDrawable(view.context.resources.getDrawable(R.drawable.default_logo))
        }
    }

    override fun performBind(data: BillListItem.Bill) {
        super.performBind(data)
        bill = data.legacyBill
        val logo = horizontalItem.image
        loadLogo(logo, data.logo)
        horizontalItem.setText(data.name)
        // Removes every ",00" from the formatted amount, so an amount formatted as "150,00" is
        // shown as "150".
        horizontalItem.setSubTitle(Utils.formatMoneyDefault(data.amount).replace(",00", "", false))
        // A recycled holder may have been left swiped open, so the foreground slides back and the
        // open flag is cleared on each bind.
        foregroundView.translationX = 0f
        isOpen = false
    }

    /**
     * Starts as true. Nothing in this class turns it off; only the setter does.
     */
    override var isSwipeEnabled: Boolean
        get() = swipeable
        set(flag) {
            this.swipeable = flag
        }

    override var isOpen: Boolean = false

    /**
     * The bottom (reject) layout lies under the top layout, and the top layout is the view that
     * gets translated when swiped.
     */
    override val contentView: View
        get() = bottomSwipeView

    override val foregroundView: View
        get() = topSwipeView
}
