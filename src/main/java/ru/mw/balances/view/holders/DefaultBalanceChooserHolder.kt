/*
 * Binds one balance row of a balance chooser list. The row shows the amount, a main-account or
 * additional-account label followed by a currency phrase, and a marker icon for the default
 * balance. Its accessibility description is the localized currency name. A tap on the row
 * container passes the bound Balance to the click callback given at construction.
 */
package ru.mw.balances.view.holders

import android.view.View
import android.view.ViewGroup
import app.balance.diff.BalanceDiffable
import currency.CurrencyNames
import ru.mw.databinding.DefaultBalanceChooseItemBinding
import ru.mw.moneyutils.CurrencyUtils
import ru.mw.objects.Balance
import ru.mw.utils.Utils
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class DefaultBalanceChooserHolder(itemView: View, root: ViewGroup, clickOnItem: (Balance) -> Unit) : ViewHolder<BalanceDiffable>(itemView, root) {
    val binding: DefaultBalanceChooseItemBinding = DefaultBalanceChooseItemBinding.bind(itemView)
    /**
     * Kept as a var so the callback can be replaced after the holder is created; each click reads
     * whatever value is current.
     */
    var clickListener = clickOnItem

    protected override fun performBind(data: BalanceDiffable) {
        super.performBind(data)
        // Whole sums get no fractional digits and all others get two: a sum of 100 uses 0 digits,
        // and 100.5 uses 2.
        binding.title.setText(Utils.formatMoneyWithDigits(data.balance,
                if (Utils.isIntegerValue(data.balance.getSum())) 0 else 2))
        val isDefault = data.balance.default
        binding.subtitle.setText((
                if (isDefault) "Основной счет"
                else "Дополнительный счет") + " " +
                when (CurrencyUtils.getCurrencyCode(data.balance.getCurrency())) {
                    "RUB" -> {
                        "в рублях"
                    }
                    "EUR" -> {
                        "в евро"
                    }
                    "USD" -> {
                        "в долларах"
                    }
                    "KZT" -> {
                        "в тенге"
                    }
                    else -> {
                        ""
                    }
                })
        // INVISIBLE, unlike GONE, keeps the icon's space in the layout whether or not the balance
        // is the default one.
        binding.icon.setVisibility(
                if (data.balance.default) View.VISIBLE else View.INVISIBLE)

        // The listener is set again on every bind, so a recycled holder reports the balance it
        // currently shows.
        binding.container.setOnClickListener { v -> handleClick(data, v) }
        AccessibilityDescription.setDescription(itemView, CurrencyNames.localizedName(data.balance.currency))
    }

    private fun handleClick(data: BalanceDiffable, v: View) {
        clickListener(data.balance)
    }
}
