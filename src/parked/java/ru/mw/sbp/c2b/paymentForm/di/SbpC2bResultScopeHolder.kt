/*
 * Builds the result-screen dependency component for an SBP C2B payment and passes it the payment
 * resolution stored here. It walks the account component, then the SBP component, then the C2B
 * component, and ends at the result builder. setResolution has to run first.
 */
package ru.mw.sbp.c2b.paymentForm.di

import sbp.c2b.injection.SbpC2bResultComponent
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.common.sbp.c2bGetPayment.common.C2bPaymentResolution

class SbpC2bResultScopeHolder(application: AuthenticatedApplication) :
    ScopeHolder<SbpC2bResultComponent>(
        application,
        SbpC2bResultScopeHolder::class.simpleName,
        SbpC2bResultComponent::class.simpleName
    ) {

    /**
     * This field is lateinit, so calling createComponent before setResolution throws.
     */
    private lateinit var c2bPaymentResolution : C2bPaymentResolution

    override fun createComponent(): SbpC2bResultComponent {
        return ((mApplicationContext as AuthenticatedApplication)
            .accountComponent()
            .sbpComponentBuilder()
            .build()
            .c2bComponentBuilder()
            .build()
            .sbpC2bComponent()
            .resultComponentBuilder())
            .paymentResolution(c2bPaymentResolution)
            .build()
    }

    /**
     * Returns the holder itself, so calls can be chained.
     */
    fun setResolution(c2bPaymentResolution: C2bPaymentResolution) : SbpC2bResultScopeHolder {
        this.c2bPaymentResolution = c2bPaymentResolution
        return this
    }
}
