/*
 * Sizes a balance card on the main screen from the display width and density, then on each bind
 * shows either the formatted balance with a top-up tap or an error state. All geometry is computed
 * once in init, before any bind. The card width drives the card height, the item height, the
 * shadow button width and the top-up area width, and the gradient radius follows the screen width.
 * A tap on the top-up area calls the supplied callback first and then reports analytics through
 * the injected aggregator.
 */
package ru.mw.main.view.holders

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics6.MainScreenAnalytics
import app.banner.BalanceMainEntity
import app.di.providers.MainComponent
import app.di2.Bindable
import com.valrilix.kit.ui.widget.text.BodyText
import ru.mw.R
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.utils.Utils
import ru.mw.utils.ui.adapters.ViewHolder

class MainItemBalanceHolder(view: View, root: ViewGroup, var clickRecyclerItem: (BalanceMainEntity) -> Unit, val mainComponent: MainComponent) : ViewHolder<BalanceMainEntity>(view, root) {

    companion object {
        const val SHADOW_BUTTON_WIDTH = 306
        const val MAX_BUTTON_WIDTH = 268
        const val TOP_PADDING = 32
        const val MIN_HEIGHT = 160
        const val STUB_BALANCE = "stub_balance"
    }

    private val balanceTimeView: TextView = itemView.findViewById(R.id.balance_time)
    private val balanceAmountView: TextView = itemView.findViewById(R.id.balance_amount)
    private val balanceAmountErrorView: TextView = itemView.findViewById(R.id.balance_amount_error)
    private val replenishButtonArea: View = itemView.findViewById(R.id.replenish_button_area)

    /**
     * Set by mainComponent.injectItemBalance in init; onReplenishClicked reads it, so injection
     * has to happen before any tap.
     */
    @Bindable
    lateinit var analyticAggregator: MainScreenAnalytics


    private var horizontalPadding = 32
    private var widthRatio = 0.9f
    private val sidePadding = 20
    private var replenishButtonPadding = 60
    private var aspectRatio = 2.05
    private var maxHeight = 500

    private var balanceCard: View = view.findViewById(R.id.balance_card)

    private var density: Float
    private var screenWidth: Int

    lateinit var item: BalanceMainEntity

    init {
        // The item view's context must be an Activity; any other context makes this cast throw.
        val display = (itemView.context as Activity).windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        mainComponent.injectItemBalance(this)
        display.getMetrics(outMetrics)


        density = outMetrics.density

        screenWidth = outMetrics.widthPixels
        // Example: a 1080px wide screen at density 3 gives 1080 - 32 * 3 = 984px.
        balanceCard.layoutParams.width = (screenWidth - horizontalPadding * density).toInt()

        var calculatedHeight: Int =
                if (balanceCard.layoutParams.width / aspectRatio > MIN_HEIGHT)
                    balanceCard.layoutParams.width / 2
                else MIN_HEIGHT

        // Same example: 984 / 2.05 ≈ 480 is above MIN_HEIGHT, so the height is 984 / 2 = 492px,
        // which is under maxHeight 500. MIN_HEIGHT and maxHeight are compared as raw pixels, not
        // scaled by density.
        balanceCard.layoutParams.height = if (calculatedHeight > maxHeight)
            maxHeight
        else calculatedHeight

        // Same example: 984 - 60 = 924px > 268 * 3 = 804px, so the shadow button gets 306 * 3 = 918px.
        balanceCard.findViewById<View>(R.id.shadow_button).layoutParams.width =
                (if (((balanceCard.layoutParams.width - sidePadding * density).toInt()) > MAX_BUTTON_WIDTH * density)
                    SHADOW_BUTTON_WIDTH * density
                else balanceCard.layoutParams.width - sidePadding * density).toInt()

        // Item height adds the top padding converted with density, e.g. 492 + 32 * 3 = 588px; item
        // width matches the card.
        itemView.layoutParams.height = balanceCard.layoutParams.height + (TOP_PADDING * density).toInt()

        itemView.layoutParams.width = balanceCard.layoutParams.width

        // The radial gradient radius is 90% of the screen width, e.g. 972px for a 1080px screen.
        balanceCard.background = createGradientBackground(screenWidth * widthRatio)

        // Same example: 984 - 180 = 804px is not above 268 * 3 = 804px, so the area gets 804px.
        balanceCard.findViewById<View>(R.id.replenish_button_area).layoutParams.width =
                (if ((balanceCard.layoutParams.width - replenishButtonPadding * density).toInt() > MAX_BUTTON_WIDTH * density)
                    MAX_BUTTON_WIDTH * density
                else balanceCard.layoutParams.width - replenishButtonPadding * density).toInt()


        balanceCard.findViewById<BodyText>(R.id.replenish_button_text).setLineSpacing(0f, 1f)



    }


    /**
     * Builds an amber-to-orange radial gradient centred at the drawable's top-left corner, with
     * corners rounded by 16dp in pixels.
     */
    private fun createGradientBackground(width: Float): GradientDrawable {

        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TL_BR,
                intArrayOf(ContextCompat.getColor(itemView.context, R.color.amber_600),
                        ContextCompat.getColor(itemView.context, R.color.orange_800)))

        gradientDrawable.gradientType = GradientDrawable.RADIAL_GRADIENT
        gradientDrawable.gradientRadius = width
        gradientDrawable.setGradientCenter(0f, 0f)
        gradientDrawable.cornerRadius = 16 * density

        return gradientDrawable

    }

    /**
     * Invokes the click callback before tracking, so the callback still runs when the balance is
     * null.
     */
    private fun onReplenishClicked(data: BalanceMainEntity) {
        clickRecyclerItem.invoke(data)
        // Position is reported 1-based; a null balance is not tracked.
        data.balance?.let { analyticAggregator.trackTopUpClick(layoutPosition + 1, it.currency.currencyCode, it.sum) }
    }

    override fun performBind(data: BalanceMainEntity) {
        super.performBind(data)
        // The stub alias switches to the error text and drops the tap listener, so a recycled
        // holder keeps no listener from an earlier real balance.
        if (STUB_BALANCE != data.alias) {


            balanceAmountView.visibility = View.VISIBLE
            balanceAmountErrorView.visibility = View.GONE

            // A missing sum shows as 0, and a currency code that Currency.fromCode doesn't resolve
            // falls back to RUB.
            balanceAmountView.text = Money(data.balance?.sum?.toPlainString() ?: "0",
                    Currency.fromCode(data.currency) ?: Currency.RUB).stringValue()

            // Re-set on every bind so the listener captures the entity that is bound now.
            replenishButtonArea.setOnClickListener { onReplenishClicked(data) }

        } else {

            balanceAmountView.visibility = View.GONE
            balanceAmountErrorView.visibility = View.VISIBLE
            replenishButtonArea.setOnClickListener(null)
        }
    }

}
