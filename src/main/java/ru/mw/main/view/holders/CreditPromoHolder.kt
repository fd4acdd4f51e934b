/*
 * Binds a credit promo card with a title, an optional body and a remote promo image. It logs an
 * analytics event on every bind, and another on each click before calling onItemClick.
 */
package ru.mw.main.view.holders

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.banner.CreditStatusItem
import mobileservices.MobileServices
import ru.mw.databinding.MainCreditPromoBinding
import ru.mw.utils.ImageLoader
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class CreditPromoHolder(itemView: View, root: ViewGroup, clickOnItem: (CreditStatusItem.CreditPromo) -> Unit) : ViewHolder<CreditStatusItem.CreditPromo>(itemView, root) {

    private val binding = MainCreditPromoBinding.bind(itemView)
    private var loadToken = Any()
    var onItemClick: (CreditStatusItem.CreditPromo) -> Unit = clickOnItem

    override fun performBind(data: CreditStatusItem.CreditPromo) {
        super.performBind(data)
        itemView.setOnClickListener {
            // The press event is logged before the callback runs, so it is recorded ahead of
            // whatever the callback does.
            MobileServices.getDefaultService().getSupportFactory().logEvent(itemView.context, "credit_promo_pressed", null)
            onItemClick.invoke(data)
        }

        binding.promoTitle.text = data.status.userMessage
        val promoBody = binding.promoBody
        val bodyDetails = data.status.details
        // Null or empty details hide the body.
        if (bodyDetails.isNullOrEmpty()) {
            promoBody.visibility = View.GONE
        } else {
            promoBody.setText(data.status.details)
            promoBody.visibility = View.VISIBLE
        }

        loadToken = Any()
        // The request is tagged with this bind's token so unbind can cancel it.
        ImageLoader.getPicasso().load(data.promoImageUrl).tag(loadToken).into(binding.promoImage)

        AccessibilityDescription.setDescription(binding.topLayout, "CreditPromoContainer")

        // Logged on each bind, so a card that is rebound while scrolling is counted again.
        MobileServices.getDefaultService().getSupportFactory().logEvent(itemView.context, "credit_promo_displayed", null)
    }

    override fun unbind() {
        super.unbind()
        ImageLoader.getPicasso().cancelTag(loadToken)
    }

    /**
     * Loads a drawable resource as a vector through VectorDrawableCompat by default, or through
     * ResourcesCompat when vectorDrawable is false; either call may return null.
     */
    private fun loadIcon(@DrawableRes id: Int, vectorDrawable: Boolean = true): Drawable? {
        return if (vectorDrawable) VectorDrawableCompat.create(itemView.context.resources, id, null)
        else ResourcesCompat.getDrawable(itemView.context.resources, id, null)
    }
}
