/*
 * Result-screen fragment whose content refresh just finishes the host activity, which is how the
 * presenter closes the screen; its non-configuration component is the router from the
 * account-scope component.
 */
package ru.mw.cards.rename.result.view

import landenex.LandeNexResultView
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.rename.result.presenter.LandeNexFinalScreenPresenter
import ru.mw.finalScreen.ui.FinalScreenFragment

class LandeNexFinalScreenFragment : FinalScreenFragment<LandeNexResultView, LandeNexFinalScreenPresenter>() {
    override fun refreshContent() {
        requireActivity().finish()
    }

    override fun onCreateNonConfigurationComponent(): LandeNexResultView {
        return AuthenticatedApplication
                .get(activity)
                .accountScopeHolder
                .landeNexComponent()
                .router
    }
}
