/*
 * Binds a promo card with a title, a subtitle, a remote image and a count badge; a click anywhere
 * on the card calls onItemClick.
 */
package ru.mw.main.view.holders

import android.view.View
import android.view.ViewGroup
import app.banner.ValvaTroEntity
import ru.mw.databinding.MainValvaTroPromoBinding
import ru.mw.utils.ImageLoader
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class ValvaTroPromoHolder(itemView: View, root: ViewGroup, clickOnItem: () -> Unit) : ViewHolder<ValvaTroEntity>(itemView, root) {

    private val binding = MainValvaTroPromoBinding.bind(itemView)
    var onItemClick: () -> Unit = clickOnItem

    override fun performBind(data: ValvaTroEntity) {
        super.performBind(data)
        // Set again on each bind on the binding root, so the whole card is clickable.
        binding.root.setOnClickListener { onItemClick.invoke() }
        binding.wheelPromoTitle.text = data.title
        binding.wheelPromoSubTitle.text = data.subtitle
        // The badge is shown only for a positive count and its text is set only then, so a count
        // of zero or less hides it.
        binding.count.visibility = if (data.count > 0) View.VISIBLE else View.GONE
        if (data.count > 0) {
            binding.count.text = data.count.toString()
        }
        ImageLoader.getPicasso().load(data.imageUrl).into(binding.wheelPromoImage)

        AccessibilityDescription.setDescription(binding.layoutTop, "ValvaTroPromoContainer")

    }

}
