/*
 * Binds one account-opening offer to a text row that names the offer's currency. A tap on that
 * text passes the offer to the callback given at construction.
 */
package ru.mw.balances.view.holders

import android.view.View
import android.view.ViewGroup
import ru.mw.balancesV2.pojo.OfferPojo
import ru.mw.databinding.DefaultBalanceDialogItemBinding
import ru.mw.moneyutils.CurrencyUtils
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class OfferHolder(itemView: View, root: ViewGroup, clickOnItem:(OfferPojo) -> Unit) : ViewHolder<OfferPojo>(itemView, root) {
    val binding: DefaultBalanceDialogItemBinding = DefaultBalanceDialogItemBinding.bind(itemView)
    var clickListener = clickOnItem

    protected override fun performBind(data: OfferPojo) {
        super.performBind(data)
        // Only RUB, EUR, USD and KZT get a label. Any other alpha code leaves the text empty, and
        // the accessibility description set below is then empty too.
        binding.text.setText(when (CurrencyUtils.getAlphaCode(data.getCurrency())) {
            "RUB" -> {
                "В рублях"
            }
            "EUR" -> {
                "В евро"
            }
            "USD" -> {
                "В долларах"
            }
            "KZT" -> {
                "В тенге"
            }
            else -> {
                ""
            }
        })

        // Set on each bind so a recycled holder reports the offer it now shows.
        binding.text.setOnClickListener { view -> handleClick(data, view) }
        AccessibilityDescription.setDescription(itemView, binding.text.getText().toString())
    }

    private fun handleClick(data : OfferPojo, view: View){
        clickListener(data)
    }
}
