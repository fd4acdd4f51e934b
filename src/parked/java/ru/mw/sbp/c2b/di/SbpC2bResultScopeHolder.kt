/*
 * Builds the result screen's injection component through the same builder chain as the form
 * holder, passing it the stored C2bPaymentResolution. setC2bPaymentResolution has to be called
 * first, or createComponent reads an uninitialized lateinit field and throws.
 */
package ru.mw.sbp.c2b.di

import sbp.c2b.injection.SbpC2bResultComponent
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeBinding
import ru.mw.common.sbp.c2bGetPayment.common.C2bPaymentResolution

class SbpC2bResultScopeHolder(
    authenticatedApplication: AuthenticatedApplication,
) : ScopeBinding<SbpC2bResultComponent>(
    authenticatedApplication,
    SbpC2bResultScopeHolder::class.simpleName,
    SbpC2bResultComponent::class.simpleName,
) {

    private lateinit var c2bPaymentResolution: C2bPaymentResolution
    override fun createComponent(): SbpC2bResultComponent {
        return mAuthenticatedApplication.appComponent()
            .authenticatedComponentBuilder()
            .build()
            .sbpC2bComponentBuilder()
            .build()
            .sbpC2bResultComponentBuilder()
            .c2bPaymentResolution(c2bPaymentResolution)
            .build()
    }

    /**
     * Chainable setter; calling it again replaces the resolution that later createComponent calls
     * pass on.
     */
    fun setC2bPaymentResolution(c2bPaymentResolution: C2bPaymentResolution): SbpC2bResultScopeHolder {
        this.c2bPaymentResolution = c2bPaymentResolution
        return this
    }
}
