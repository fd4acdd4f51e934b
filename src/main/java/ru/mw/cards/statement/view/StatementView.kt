/*
 * Defines the MVI view contract for a card statement screen that renders ListState, exposes a card
 * id and shows a produced file by Uri. The nested suppliers wrap one fixed value in
 * Observable.just, so each subscriber receives that single value and then completion.
 */
package ru.mw.cards.statement.view

import android.net.Uri
import app.single.EventSource
import io.reactivex.Observable
import ru.mw.mvi.MviPresenter
import cards.list.state.ListState
import java.util.Date

interface StatementView : MviPresenter.MviView<ListState> {

    val cardId: Long

    fun showFile(uri: Uri)

    class DateRangeSupplier(private val fromToPair: Pair<Date, Date>) :
        EventSource<Pair<Date, Date>> {

        override fun events(): Observable<Pair<Date, Date>> {
            return Observable.just(fromToPair)
        }

    }

    class CardIdSupplier(private val id: Long) :
        EventSource<Long> {

        override fun events(): Observable<Long> {
            return Observable.just(id)
        }

    }

    /**
     * Works like CardIdSupplier, but the id is also readable as the public cardId property.
     */
    class CardIdValueSupplier(val cardId: Long) :
        EventSource<Long> {

        override fun events(): Observable<Long> {
            return Observable.just(cardId)
        }
    }
}
