package ru.mw.exchange.presenter

import app.single.EventSource
import io.reactivex.b0_2
import ru.mw.sinaprender.entity.fields.dataTypes.SelectField

class AccountPairProvider(
        private var fromAccount: SelectField,
        private var toAccount: SelectField
) : EventSource<kotlin.Pair<SelectField, SelectField>> {
    override fun events(): b0_2<kotlin.Pair<SelectField, SelectField>> {
        // Pair order is (from, to), the reverse of SourceAndCurrencyProvider's argument order.
        return b0_2.n3(kotlin.Pair(fromAccount, toAccount))
    }
}
