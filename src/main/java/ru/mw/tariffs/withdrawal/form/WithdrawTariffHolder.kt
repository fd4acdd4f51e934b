/*
 * Binds a WithdrawTariffData into the tariff warning row. A Hide state shows the placeholder. A
 * Show state shows the content and, when it has a limit warning, fills the title, warning icon and
 * subtitle from its amounts. It then reports the show through onShow and wires a click that
 * reports through onClick and pushes a deep-link input event to the form.
 */
package ru.mw.tariffs.withdrawal.form

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import java.math.BigDecimal
import java.util.Currency
import ru.mw.R
import ru.mw.databinding.FieldHolderWithdrawTariffBinding
import ru.mw.sinaprender.model.events.userinput.UserInputEvent
import ru.mw.sinaprender.ui.FieldsAdapter
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder
import ru.mw.tariffs.withdrawal.analytics.WithdrawWarningAnalyticsCallback
import ru.mw.utils.Utils
import rx.Observer

class WithdrawTariffHolder(
    itemView: View,
    root: ViewGroup,
    adapter: FieldsAdapter,
    changeListener: Observer<UserInputEvent>,
    val onShow: (WithdrawWarningAnalyticsCallback) -> Unit,
    val onClick: (WithdrawWarningAnalyticsCallback) -> Unit
) : FieldViewHolder<WithdrawTariffData>(itemView, root, adapter, changeListener) {

    private val binding = FieldHolderWithdrawTariffBinding.bind(itemView)
    override fun onBind(data: WithdrawTariffData) {
        super.onBind(data)
        if (data.state is WithdrawFormAction.Hide) {
            binding.tariffContentContainer.visibility = View.GONE
            binding.tariffPlaceholderContainer.visibility = View.VISIBLE
        } else if (data.state is WithdrawFormAction.Show) {
            binding.tariffContentContainer.visibility = View.VISIBLE
            binding.tariffPlaceholderContainer.visibility = View.GONE
            (data.state as? WithdrawFormAction.Show)?.limitWarning?.also {
                val restFormatted = Utils.formatCurrency(Currency.getInstance("RUB"), it.rest, 0, 2)
                binding.tariffTitle.text = "Доступно $restFormatted для перевода"
                // compareTo ignores scale, so a rest of 0.00 still counts as zero and shows the
                // icon.
                binding.warningIconTariff.visibility = if (it.rest.compareTo(BigDecimal.ZERO) == 0) View.VISIBLE else View.GONE
                // A zero max picks the first subtitle text; any other max picks the second.
                val subTitle = if (it.max.compareTo(BigDecimal.ZERO) == 0) "Подключить тариф" else  "Расширить тариф"
                binding.tariffSubtitle.text = subTitle
                binding.tariffSubtitle.setTextColor(itemView.context.resources.getColor(R.color.orange_500))
                // Runs on every bind of a Show with a warning, so repeated binds report repeatedly
                // unless the receiver filters them.
                onShow.invoke(WithdrawWarningAnalyticsCallback(rest = restFormatted))
                binding.tariffContentContainer.setOnClickListener { view ->
                    onClick.invoke(WithdrawWarningAnalyticsCallback(rest = restFormatted, subTitle))
                    val uri = Uri.parse("wallet://withdrawal-packages")
                    inputObserver.onNext(WithdrawTariffLimitClickFieldInputEvent(uri))
                }
            }
        }
    }

    companion object {
        @LayoutRes
        @JvmField
        val LAYOUT = R.layout.field_holder_withdraw_tariff
    }
}
