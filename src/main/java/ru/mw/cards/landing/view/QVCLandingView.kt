/*
 * View contract that receives QVCLandingPresenter.ViewState updates through accept.
 */
package ru.mw.cards.landing.view

import ru.mw.cards.landing.presenter.QVCLandingPresenter
import ru.mw.mvi.MviPresenter

interface QVCLandingView : MviPresenter.MviView<QVCLandingPresenter.ViewState>
