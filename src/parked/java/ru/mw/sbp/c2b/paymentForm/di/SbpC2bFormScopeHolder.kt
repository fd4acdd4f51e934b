/*
 * Builds the payment-form dependency component for an SBP C2B payment, seeding it with the payment
 * info kept in this holder. setPaymentInfo has to be called before createComponent, because the
 * info field is lateinit.
 */
package ru.mw.sbp.c2b.paymentForm.di

import sbp.c2b.injection.SbpC2bFormComponent
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo

class SbpC2bFormScopeHolder(application: AuthenticatedApplication) :
    ScopeHolder<SbpC2bFormComponent>(
        application,
        SbpC2bFormScopeHolder::class.simpleName,
        SbpC2bFormComponent::class.simpleName
    ) {

    /**
     * If createComponent reads this before setPaymentInfo has stored a value, the access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var c2bPaymentInfoResponse: SbpC2bInfo

    override fun createComponent(): SbpC2bFormComponent {
        return ((mApplicationContext as AuthenticatedApplication)
            .accountComponent()
            .sbpComponentBuilder()
            .build()
            .c2bComponentBuilder()
            .build()
            .sbpC2bComponent()
            .formComponentBuilder())
            .paymentInfo(c2bPaymentInfoResponse)
            .build()
    }

    /**
     * Returns this holder so the call can be chained.
     */
    fun setPaymentInfo(c2bPaymentInfoResponse: SbpC2bInfo): SbpC2bFormScopeHolder {
        this.c2bPaymentInfoResponse = c2bPaymentInfoResponse
        return this
    }
}
