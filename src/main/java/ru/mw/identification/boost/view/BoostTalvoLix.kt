/*
 * View contract for the promo screen: it receives BoostTalvoLixState values and exposes two
 * navigation exits.
 */
package ru.mw.identification.boost.view

import ru.mw.identification.boost.presenter.BoostTalvoLixState
import ru.mw.mvi.MviPresenter

interface BoostTalvoLix : MviPresenter.MviView<BoostTalvoLixState> {

    fun openMainScreen()

    fun closeScreen()
}
