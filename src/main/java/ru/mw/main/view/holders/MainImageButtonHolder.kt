/*
 * Binds a TypedTextItem to a single arrow button with a title, an icon chosen by item type and an
 * accessibility description. A tap forwards the item's type to the clickOnItem callback and
 * records it in analytics, which is injected in init.
 */
package ru.mw.main.view.holders

import app.analytics6.MainScreenAnalytics
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.main.buttons.TypedTextItem
import com.valrilix.kit.ui.widget.button.brand.ImageWithRightArrowButton
import app.di.providers.MainComponent
import app.di2.Bindable
import ru.mw.R
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class MainImageButtonHolder constructor(
        itemView: View,
        root: ViewGroup, clickOnItem: (TypedTextItem.ItemType) -> Unit,
        mainComponent: MainComponent)
        : ViewHolder<TypedTextItem>(itemView, root) {
    @Bindable
    lateinit var mAnalyticAggregator: MainScreenAnalytics
    /**
     * Mutable, so the click target can be swapped after construction; each tap reads the current
     * value.
     */
    var clickOnItem: (TypedTextItem.ItemType) -> Unit = clickOnItem
    var arrowButton: ImageWithRightArrowButton = itemView.findViewById(R.id.arrow_button)

    init {
        mainComponent.injectImageButton(this)
    }

    /**
     * Vector resources go through VectorDrawableCompat and others through ResourcesCompat; either
     * may return null.
     */
    private fun loadIcon(@DrawableRes id: Int, vectorDrawable: Boolean): Drawable? {
        return if (vectorDrawable) {
            VectorDrawableCompat.create(itemView.context.resources, id, null)
        } else {
            ResourcesCompat.getDrawable(itemView.context.resources, id, null)
        }
    }

    private fun onButtonClick(data: TypedTextItem, view: View?) {
        clickOnItem(data.type)
        mAnalyticAggregator.trackUsefulClick(data.type)
    }

    override fun performBind(data: TypedTextItem) {
        super.performBind(data)

        // Re-set on every bind so the listener always carries the item currently bound to this
        // recycled holder.
        arrowButton.setOnClickListener { v -> onButtonClick(data, v) }
        arrowButton.setTitleText(data.getText())
        // The QR code icon is loaded as a non-vector drawable; the other three types use vector
        // icons.
        when (data.type) {
            TypedTextItem.ItemType.BILLS -> arrowButton.setImage(loadIcon(R.drawable.bills, true))
            TypedTextItem.ItemType.MAP -> arrowButton.setImage(loadIcon(R.drawable.ic_map_terminal, true))
            TypedTextItem.ItemType.EXCHANGE_RATE -> arrowButton.setImage(loadIcon(R.drawable.others_exchange_rate, true))
            TypedTextItem.ItemType.QR_CODE_PAYMENT -> arrowButton.setImage(loadIcon(R.drawable.ic_qr_payment, false))
        }
        // Publishes the title as a JSON description on the row for accessibility and test lookup.
        AccessibilityDescription.setDescriptionJson(itemView, hashMapOf<String, Any>("title" to data.getText()))
    }
}
