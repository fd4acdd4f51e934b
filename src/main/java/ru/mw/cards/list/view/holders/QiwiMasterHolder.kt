/*
 * Binds a TextWithIconItem as a button row. The icon and title come from the item, and the content
 * container gets a fixed accessibility description. Tapping the container runs the callback given
 * to the constructor, which receives no item data.
 */
package ru.mw.cards.list.view.holders

import android.view.View
import android.view.ViewGroup
import ru.mw.cards.list.presenter.item.TextWithIconItem
import ru.mw.databinding.CardsWebmasterButtonBinding
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class QiwiMasterHolder(itemView: View, root: ViewGroup, private var clickRecyclerItem: () -> Unit) : ViewHolder<TextWithIconItem>(itemView, root) {
    private val binding = CardsWebmasterButtonBinding.bind(itemView)

    override fun performBind(data: TextWithIconItem?) {
        // A null item leaves the views and the listener exactly as an earlier bind set them.
        if (data != null) {
            binding.icon.setImageResource(data.iconRes)
            binding.title.text = data.text
            AccessibilityDescription.setDescription(
                    binding.contentContainer,
                    "Acme Мастер"
            )
            binding.contentContainer.setOnClickListener { view -> clickRecyclerItem.invoke() }
        }
    }
}
