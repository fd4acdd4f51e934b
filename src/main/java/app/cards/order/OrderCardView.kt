/*
 * Contract for a view that renders the QVC router presenter's ViewState through the MVI view
 * interface.
 */
package app.cards.order

import ru.mw.cards.qvc.presenter.QvcRouterPresenter
import ru.mw.mvi.MviPresenter

interface OrderCardView : MviPresenter.MviView<QvcRouterPresenter.ViewState>
