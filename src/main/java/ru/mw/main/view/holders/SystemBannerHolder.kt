/*
 * Renders a system banner card with text, an icon, a background color, an optional close button
 * and a light or dark theme. Each bind stores the banner id, sets the card's click action and
 * reports a view to analytics. Clicks on the card or the close icon call the supplied listeners
 * and report the click or close together with the banner's identification level.
 */
package ru.mw.main.view.holders

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.analytics6.MainScreenAnalytics
import app.banner.SystemBannerEntity
import app.di.providers.MainComponent
import app.di2.Bindable
import ru.mw.R
import ru.mw.main.util.SpanTextHelper
import ru.mw.utils.ui.adapters.ViewHolder

class SystemBannerHolder(itemView: View,
                         root: ViewGroup,
                         private val closeClickListener: () -> Unit,
                         private val actionClickListener: (String) -> Unit,
                         var component: MainComponent) : ViewHolder<SystemBannerEntity>(itemView, root) {

    var bannerId: Long? = null
    @Bindable
    lateinit var analyticAggregator: MainScreenAnalytics
    var titleView = itemView.findViewById<TextView>(R.id.text)
    var imageView = itemView.findViewById<ImageView>(R.id.icon)
    var cardView = itemView.findViewById<CardView>(R.id.bglayout)
    var closeIconView = itemView.findViewById<ImageView>(R.id.closeIcon)

    /**
     * The property initializers above run before this block and the next one, so the view fields
     * are found before the close listener is attached.
     */
    init {
        component.injectSystemBanner(this)
    }

    init {
        closeIconView.setOnClickListener {
            closeClickListener()
            // Analytics fire only after a bind has set bannerId; the close callback runs either
            // way.
            if (bannerId != null)
                analyticAggregator.trackSystemBannerClose(bannerId!!, data.identificationLevel)

        }
    }

    override fun performBind(data: SystemBannerEntity) {
        super.performBind(data)
        bannerId = data.id
        // parseColor throws IllegalArgumentException when backgroundColor is not a color string it
        // accepts.
        cardView.setCardBackgroundColor(Color.parseColor(data.backgroundColor))
        // Set on every bind, so the lambda captures the current item's actionUri.
        cardView.setOnClickListener {
            actionClickListener(data.actionUri)
            if (bannerId != null)
                analyticAggregator.trackSystemBannerClick(bannerId!!, data.identificationLevel)
        }
        closeIconView.visibility = if (data.isClosable) View.VISIBLE else View.GONE
        updateTheme(data.isLight)
        titleView.text = data.text
        with(SpanTextHelper) { imageView.loadImage(data.iconUrl, 0) }
        // Reported on every bind, so a rebound holder reports the view again.
        if (bannerId != null)
            analyticAggregator.trackSystemBannerView(bannerId!!, data.identificationLevel)
    }

    private fun updateTheme(light: Boolean) {
        // Light means white text and the light close icon; otherwise the text is black and the
        // icon is dark.
        if (light) {
            closeIconView.setImageDrawable(root.context.resources.getDrawable(R.drawable.close_small_light))
            titleView.setTextColor(Color.WHITE)
        } else {
            closeIconView.setImageDrawable(root.context.resources.getDrawable(R.drawable.close_small_dark))
            titleView.setTextColor(Color.BLACK)
        }

    }
}
