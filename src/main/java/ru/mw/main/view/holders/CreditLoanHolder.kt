/*
 * Binds a credit status into the same card layout as an application, adding an amount with its
 * currency symbol and colouring the body by the item's settings. Clicks reach onItemClick only
 * when openInfoScreen is set.
 */
package ru.mw.main.view.holders

import android.view.View
import android.view.ViewGroup
import app.banner.CreditStatusItem
import java.math.BigDecimal
import ru.mw.R
import ru.mw.common.base.apiModels.Money
import ru.mw.databinding.MainCreditApplicationBinding
import ru.mw.utils.ImageLoader
import ru.mw.utils.Utils
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class CreditLoanHolder(itemView: View, root: ViewGroup, clickOnItem: (CreditStatusItem.CreditStatus) -> Unit) : ViewHolder<CreditStatusItem.CreditStatus>(itemView, root) {

    private val binding = MainCreditApplicationBinding.bind(itemView)
    private var loadToken = Any()
    var onItemClick: (CreditStatusItem.CreditStatus) -> Unit = clickOnItem

    override fun performBind(data: CreditStatusItem.CreditStatus) {
        super.performBind(data)
        if (data.settings.openInfoScreen) itemView.setOnClickListener { onItemClick.invoke(data) }
        else itemView.setOnClickListener(null)
        binding.statusTitle.text = data.userMessage
        // Only null hides the body; an empty string still leaves it visible.
        if (data.details == null) {
            binding.statusBody.visibility = View.GONE
        } else {
            binding.statusBody.text = data.details
            binding.statusBody.visibility = View.VISIBLE
        }

        // With no money, statusPrice is cleared.
        binding.statusPrice.text = ""
        data.amount?.let { money: Money ->
            val amount = BigDecimal(money.value.toString())
            val code = Utils.parseCurrency(money.currency.code.toString())
            val symbol = code.symbol
            binding.statusPrice.text = Utils.formatDecimal(amount) + " " + symbol
        }

        if (data.settings.warningDetails) binding.statusBody.setTextColor(itemView.resources.getColor(R.color.redErrorColor))
        else binding.statusBody.setTextColor(itemView.resources.getColor(R.color.gray2TextColor))
        // Applied after the red or gray colour, so it wins when blueDetails is set.
        if (data.settings.blueDetails) binding.statusBody.setTextColorQiwi(3)

        // unbind cancels by this tag, so each bind takes a new token.
        loadToken = Any()
        ImageLoader.getPicasso().load(data.iconUrl).tag(loadToken).into(binding.statusIcon)

        AccessibilityDescription.setDescription(binding.topLayout, "CreditApplicationContainer")
    }

    override fun unbind() {
        super.unbind()
        ImageLoader.getPicasso().cancelTag(loadToken)
    }

}
