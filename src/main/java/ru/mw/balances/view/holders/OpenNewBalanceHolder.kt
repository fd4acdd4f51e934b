/*
 * Binds the row for opening a new balance. It puts a centered plus image on the row and takes the
 * accessibility description from the row's own text. On a tap it hands the bound item's whole
 * offer list to the callback given at construction.
 */
package ru.mw.balances.view.holders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.balance.diff.OffersDiffable
import ru.mw.R
import ru.mw.balancesV2.pojo.OfferPojo
import ru.mw.databinding.DefaultBalanceNewBalanceBinding
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class OpenNewBalanceHolder(itemView: View, root: ViewGroup, clickOnItem: (List<OfferPojo>) -> Unit) : ViewHolder<OffersDiffable>(itemView, root) {
    var clickListener = clickOnItem
    val binding: DefaultBalanceNewBalanceBinding = DefaultBalanceNewBalanceBinding.bind(itemView)

    protected override fun performBind(data: OffersDiffable) {
        super.performBind(data)

        // This image setup repeats on every bind and does not depend on the bound data.
        binding.openNewBalance.getImage().scaleType = ImageView.ScaleType.CENTER
        binding.openNewBalance.getImage().setImageResource(R.drawable.plus)

        binding.openNewBalance.setOnClickListener { view -> handleClick(data, view) }
        AccessibilityDescription.setDescription(itemView, binding.openNewBalance.getText().getText().toString())
    }

    private fun handleClick(data: OffersDiffable, view: View) {
        // The list goes on exactly as the item holds it, so the receiver gets every offer, or an
        // empty list.
        clickListener.invoke(data.offers);
    }
}
