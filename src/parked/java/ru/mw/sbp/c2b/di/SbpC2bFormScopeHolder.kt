/*
 * Builds the form screen's injection component by chaining the authenticated and C2B component
 * builders and passing them the stored payment info response. setC2bPaymentInfoResponse must be
 * called before createComponent, because the field is lateinit.
 */
package ru.mw.sbp.c2b.di

import sbp.c2b.injection.SbpC2bFormComponent
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeBinding
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoResponse

class SbpC2bFormScopeHolder(
    authenticatedApplication: AuthenticatedApplication,
) : ScopeBinding<SbpC2bFormComponent>(
    authenticatedApplication,
    SbpC2bFormScopeHolder::class.simpleName,
    SbpC2bFormComponent::class.simpleName,
) {

    /**
     * Reading this before the setter has run throws UninitializedPropertyAccessException.
     */
    private lateinit var c2bPaymentInfoResponse: C2bGetPaymentInfoResponse
    override fun createComponent(): SbpC2bFormComponent {
        return mAuthenticatedApplication.appComponent()
            .authenticatedComponentBuilder()
            .build()
            .sbpC2bComponentBuilder()
            .build()
            .sbpC2bFormComponentBuilder()
            .c2bPaymentInfoResponse(c2bPaymentInfoResponse)
            .build()
    }

    /**
     * Returns this so the call can be chained. A later call replaces the field but not the object
     * that an already built component received.
     */
    fun setC2bPaymentInfoResponse(c2bPaymentInfoResponse: C2bGetPaymentInfoResponse): SbpC2bFormScopeHolder {
        this.c2bPaymentInfoResponse = c2bPaymentInfoResponse
        return this
    }
}
