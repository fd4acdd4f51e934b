package ru.mw.cards.statement.view

import android.net.Uri
import app.single.EventSource
import io.reactivex.b0_2
import ru.mw.mvi.MviPresenter
import cards.list.state.ListState
import java.util.Date

/**
 * MVI view rendering ListState for the card given by cardId.
 */
interface StatementView : MviPresenter.MviView<ListState> {

    val cardId: Long

    fun showFile(uri: Uri)

    /**
     * Wraps a fixed from/to date pair so it can be fed to the presenter as an EventSource.
     */
    class DateRangeSupplier(private val fromToPair: Pair<Date, Date>) :
        EventSource<Pair<Date, Date>> {

        override fun toObservable(): b0_2<Pair<Date, Date>> {
            return b0_2.n3(fromToPair)
        }

    }

    class CardIdSupplier(private val id: Long) :
        EventSource<Long> {

        override fun toObservable(): b0_2<Long> {
            return b0_2.n3(id)
        }

    }

    class CardIdValueSupplier(val cardId: Long) :
        EventSource<Long> {

        override fun toObservable(): b0_2<Long> {
            return b0_2.n3(cardId)
        }
    }
}
