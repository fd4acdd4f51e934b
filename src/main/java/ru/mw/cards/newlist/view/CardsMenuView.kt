/*
 * Declares the view contract for a card menu screen that renders NewListPresenter.ViewState and
 * can be told to retry with onRetry. Each nested action is a one-shot event source whose events()
 * emits a single value through Observable.just and then completes.
 */
package ru.mw.cards.newlist.view

import app.single.EventSource
import io.reactivex.Observable
import ru.mw.cards.newlist.presenter.NewListPresenter
import ru.mw.mvi.MviPresenter

interface CardsMenuView : MviPresenter.MviView<NewListPresenter.ViewState> {
    public class MenuItemAction : EventSource<Unit> {
        override fun events(): Observable<Unit> {
            return Observable.just(Unit)
        }
    }

    public class HeaderAction : EventSource<Unit> {
        override fun events(): Observable<Unit> {
            return Observable.just(Unit)
        }
    }

    /**
     * Emits exactly the card id it was built with, so each instance stands for one tap on one
     * card.
     */
    public class CardIdAction(val cardId: Long) : EventSource<Long> {
        override fun events(): Observable<Long> {
            return Observable.just(cardId)
        }
    }

    public class FooterAction : EventSource<Unit> {
        override fun events(): Observable<Unit> {
            return Observable.just(Unit)
        }
    }

    fun onRetry()
}
