/*
 * Gives a FinalScreenFragment its NeuroFinalScreenComponent, read from the account scope holder of
 * the application, which must be an AuthenticatedApplication.
 */
package ru.mw.identification.neuro.finalScreen.view

import ru.mw.authentication.AuthenticatedApplication
import ru.mw.identification.neuro.finalScreen.di.NeuroFinalScreenComponent
import ru.mw.identification.neuro.finalScreen.presenter.NeuroFinalScreenState
import ru.mw.finalScreen.ui.FinalScreenFragment

class NeuroIdFinalScreenFragment : FinalScreenFragment<NeuroFinalScreenComponent, NeuroFinalScreenState>() {

    override fun onCreateNonConfigurationComponent(): NeuroFinalScreenComponent {
        // Throws if the fragment has no activity at this point, or if the application is not an
        // AuthenticatedApplication.
        val accountComponent = (activity!!.application as AuthenticatedApplication).accountScopeHolder
        return accountComponent.neuroFinalScreenComponent
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
