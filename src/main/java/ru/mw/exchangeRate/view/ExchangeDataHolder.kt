/*
 * Binds one exchange-rate row: it looks up the flag, currency, buy and sale views once at
 * construction, then fills them from an ExchangeData on each bind.
 */
package ru.mw.exchangeRate.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ru.mw.R
import ru.mw.exchangeRate.presenter.ExchangeData
import ru.mw.utils.ui.adapters.ViewHolder

class ExchangeDataHolder(itemView: View?, root: ViewGroup?) : ViewHolder<ExchangeData>(itemView, root) {
    /**
     * Set in init only when itemView is non-null; otherwise performBind throws on first access.
     */
    private lateinit var countryFlag: ImageView
    private lateinit var currency: TextView
    private lateinit var buyValue: TextView
    private lateinit var saleValue: TextView

    init {
        itemView?.run {
            countryFlag = findViewById(R.id.countryFlag)
            currency = findViewById(R.id.currency)
            buyValue = findViewById(R.id.buyValue)
            saleValue = findViewById(R.id.saleValue)
        }
    }

    override fun performBind(data: ExchangeData) {
        super.performBind(data)
        val currencyLabel = buildCurrencyLabel(data)

        countryFlag.setImageResource(data.icon)
        currency.text = currencyLabel
        // The same label as the visible text, so accessibility services read the currency with its
        // unit.
        itemView.contentDescription = currencyLabel
        buyValue.text = data.buy
        saleValue.text = data.sale
    }

    /**
     * Prefixes the code with the unit whenever unit is not 1: unit 100 with code JPY gives "100
     * JPY", while unit 1 gives "JPY".
     */
    private fun buildCurrencyLabel(data: ExchangeData): String {
        return if (data.unit != 1) {
            "${data.unit} ${data.currency.currencyCode}"
        } else {
            data.currency.currencyCode
        }
    }
}
