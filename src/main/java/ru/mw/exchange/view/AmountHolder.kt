/*
 * Binds an amount entry row, forwarding amount changes to amountChangeListener. During bind, the
 * amount set from the data is reported only when the data's checkValue is true.
 */
package ru.mw.exchange.view

import android.text.InputType
import android.view.View
import android.view.ViewGroup
import ru.mw.R
import ru.mw.moneyutils.Money2
import ru.mw.sinaprender.ui.terms.PaymentAmountController
import ru.mw.utils.ui.adapters.ViewHolder
import ru.mw.widget.EditTextWithErrorFix

class AmountHolder(itemView: View, root: ViewGroup, amountChangeListener: (Money2?) -> Unit)
    : ViewHolder<ValueChangedAmountData>(itemView, root) {
    private val amountInput: PaymentAmountController
    /**
     * While true, every change from amountInput reaches amountChangeListener; only performBind
     * lowers it, and only for the length of one bind.
     */
    private var suppressListener = true

    init {
        val editText = itemView.findViewById(R.id.amount) as EditTextWithErrorFix
        editText.setRawInputType(InputType.TYPE_CLASS_PHONE)
        amountInput = PaymentAmountController(editText)
        amountInput.addListener { if (suppressListener) amountChangeListener(it) }
    }

    override fun performBind(data: ValueChangedAmountData) {
        // With checkValue false, the setAmountInternal call below is not reported to the listener.
        // Resetting to true afterwards lets later user edits through.
        suppressListener = data.checkValue
        amountInput.setLimits(data.limits)
        amountInput.setAmountInternal(data.value, data.checkValue)
        suppressListener = true
    }
}
