/*
 * Presenter for the pending-request identification screen that binds no actions, so it never
 * pushes view states. It only exposes the attached view, through the inherited mView, as the MVI
 * view.
 */
package ru.mw.identification.hasAppRequest.presenter

import app.di2.Bindable
import ru.mw.identification.hasAppRequest.view.IdentificationWithPendingRequestView
import ru.mw.mvi.MviPresenter
import scope.PresenterScope

@PresenterScope
class IdentificationWithPendingRequestPresenter @Bindable constructor() : MviPresenter<IdentificationWithPendingRequestView, IdentificationWithPendingRequestViewState>() {
    override fun bindActions() {}

    /**
     * Returns the view held by the base presenter, so it reflects whatever view is currently
     * attached.
     */
    override fun getMviView(): MviPresenter.MviView<IdentificationWithPendingRequestViewState> = mView
}
