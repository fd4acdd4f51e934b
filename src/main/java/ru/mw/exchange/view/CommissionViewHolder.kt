/*
 * Shows the terms of an exchange in a list row. A CommissionViewBuilder renders the rate,
 * commission and amount, and two labelled rows show the credited sum and, for a ComplexCommission
 * only, the charged sum. Margins, titles and colours are set once in init. performBind only pushes
 * values, so a recycled holder keeps its styling.
 */
package ru.mw.exchange.view

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.payments.PaymentMethod2
import ru.mw.R
import ru.mw.moneyutils.Money2
import ru.mw.objects.ExchangeRate
import ru.mw.payment.Commission
import ru.mw.jalvanex.ComplexCommission
import ru.mw.sinaprender.ui.terms.CommissionViewBuilder
import ru.mw.utils.Utils
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder

class CommissionViewHolder(itemView: View, root: ViewGroup)
    : ViewHolder<CommissionViewHolder.CommissionViewHolderData>(itemView, root) {

    /**
     * The diff id is the data class hashCode, so a change in any field, including the mutable
     * exchangeRate, makes the row count as a different item.
     */
    data class CommissionViewHolderData(var exchangeRate: ExchangeRate,
                              val commission: Commission,
                              val paymentMethod: PaymentMethod2,
                              val money: Money2?) : Diffable<Int> {

        override fun getDiffId() = hashCode()
    }

    val terms = CommissionViewBuilder(itemView.findViewById(R.id.commission_exchange))

    val creditedContainer: LinearLayout
    val chargedContainer: LinearLayout

    val creditedValue: TextView
    val chargedValue: TextView

    init {

        creditedContainer = itemView.findViewById(R.id.will_be_credited_container) as LinearLayout
        chargedContainer = itemView.findViewById(R.id.will_be_charged_container) as LinearLayout

        // Both rows use the same child ids, so each value view is looked up inside its own
        // container rather than on itemView.
        creditedValue = creditedContainer.findViewById(R.id.fieldValue) as TextView
        chargedValue = chargedContainer.findViewById(R.id.fieldValue) as TextView

        terms.setRateForced(true)

        val creditedLayoutParams =
                itemView.findViewById<LinearLayout>(R.id.will_be_credited_container).layoutParams as LinearLayout.LayoutParams

        // Adds 16dp on each side to whatever margin the layout already gave. Because init runs
        // once per holder, the extra margin does not build up across binds; with an existing 8dp
        // left margin, for example, the result is 8dp plus 16dp converted to pixels.
        creditedLayoutParams.leftMargin = creditedLayoutParams.leftMargin + Utils.dpToPx(16f, itemView.context)
        creditedLayoutParams.rightMargin = creditedLayoutParams.rightMargin + Utils.dpToPx(16f, itemView.context)

        val chargedLayputParams =
                itemView.findViewById<LinearLayout>(R.id.will_be_charged_container).layoutParams as LinearLayout.LayoutParams
        chargedLayputParams.leftMargin = chargedLayputParams.leftMargin + Utils.dpToPx(16f, itemView.context)
        chargedLayputParams.rightMargin = chargedLayputParams.rightMargin + Utils.dpToPx(16f, itemView.context)


        val creditedFieldTitle =
                itemView.findViewById<LinearLayout>(R.id.will_be_credited_container).findViewById<TextView>(R.id.fieldTitle)

        val chargedFieldTitle =
                itemView.findViewById<LinearLayout>(R.id.will_be_charged_container).findViewById<TextView>(R.id.fieldTitle)

        // Both rows share the child id fieldTitle, so the titles are set here per container.
        creditedFieldTitle.text = "Будет зачислено:"
        chargedFieldTitle.text = "Будет списано:"


        creditedFieldTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.black_100))
        chargedFieldTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.black_100))


        creditedValue.setTextColor(ContextCompat.getColor(itemView.context, R.color.black_100))
        chargedValue.setTextColor(ContextCompat.getColor(itemView.context, R.color.black_100))

    }

    override fun performBind(data: CommissionViewHolderData) {

        terms.setExchangeRate(data.exchangeRate)
        terms.setCommission(data.commission, data.paymentMethod)
        terms.setTargetCurrency(data.paymentMethod.getCurrency())
        terms.setAmount(data.money)

        // Only a ComplexCommission has withdrawSum, so the charged row appears just for that type.
        // The else branch must set GONE explicitly, because a recycled holder may still show the
        // row from an earlier bind.
        if (data.commission is ComplexCommission) {
            chargedValue.text = Utils.formatMoneyDefault((data.commission as ComplexCommission).withdrawSum)
            chargedContainer.visibility = View.VISIBLE
        } else {
            chargedContainer.visibility = View.GONE
        }
        // The credited text is always rewritten from money, which may be null, so no value from a
        // previous bind is left behind.
        creditedValue.text = Utils.formatMoneyDefault(data.money)
    }
}
