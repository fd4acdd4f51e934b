/*
 * Each call to events() yields an Observable that emits the currently held (from, to) selector
 * pair once, then completes.
 */
package ru.mw.exchange.presenter

import app.single.EventSource
import io.reactivex.Observable
import ru.mw.sinaprender.entity.fields.dataTypes.SelectField

class AccountPairProvider(
        private var fromAccount: SelectField,
        private var toAccount: SelectField
) : EventSource<kotlin.Pair<SelectField, SelectField>> {
    override fun events(): Observable<kotlin.Pair<SelectField, SelectField>> {
        return Observable.just(kotlin.Pair(fromAccount, toAccount))
    }
}
