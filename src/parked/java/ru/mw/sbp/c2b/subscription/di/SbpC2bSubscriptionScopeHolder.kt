/*
 * Builds the subscription dependency component for an SBP C2B subscription and hands it the
 * SbpC2bInfo stored by setSubscriptionInfo. It uses the same chain of nested builders as the
 * payment holders and ends at subscriptionComponentBuilder.
 */
package ru.mw.sbp.c2b.subscription.di

import ao.SbpC2bSubscriptionComponent
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo

class SbpC2bSubscriptionScopeHolder(application: AuthenticatedApplication) :
    ScopeHolder<SbpC2bSubscriptionComponent>(
        application,
        SbpC2bSubscriptionScopeHolder::class.simpleName,
        SbpC2bSubscriptionComponent::class.simpleName
    ) {

    /**
     * Must be set through setSubscriptionInfo before createComponent reads it, or the lateinit
     * access throws.
     */
    private lateinit var sbpC2bSubscriptionInfo: SbpC2bInfo

    override fun createComponent(): SbpC2bSubscriptionComponent {
        return ((mApplicationContext as AuthenticatedApplication)
            .accountComponent()
            .sbpComponentBuilder()
            .build()
            .c2bComponentBuilder()
            .build()
            .sbpC2bComponent()
            .subscriptionComponentBuilder())
            .subscriptionInfo(sbpC2bSubscriptionInfo)
            .build()
    }

    /**
     * Returns this so the call can be chained.
     */
    fun setSubscriptionInfo(sbpC2bSubscriptionInfo: SbpC2bInfo): SbpC2bSubscriptionScopeHolder {
        this.sbpC2bSubscriptionInfo = sbpC2bSubscriptionInfo
        return this
    }
}
