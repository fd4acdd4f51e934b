/*
 * Creates the confirmation screen's component. The fragment calls bind() to obtain it, and the
 * activity calls unbind() only once it is finishing.
 */
package ru.mw.sbp.confirmationOutgoingSbp.di

import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.sbp.di.SbpScopeHolder

class OutgoingSbpConfirmationScopeHolder(authenticatedApplication: AuthenticatedApplication) :
    ScopeHolder<OutgoingSbpConfirmationComponent>(
        authenticatedApplication,
        OutgoingSbpConfirmationScopeHolder::class.java.simpleName,
        OutgoingSbpConfirmationComponent::class.java.simpleName
    ) {

    override fun createComponent(): OutgoingSbpConfirmationComponent {
        // Built as a child of the component that SbpScopeHolder binds, through its
        // outgoingConfirmation() factory.
        return SbpScopeHolder(mApplicationContext as AuthenticatedApplication)
            .bind().outgoingConfirmation()
    }


}
