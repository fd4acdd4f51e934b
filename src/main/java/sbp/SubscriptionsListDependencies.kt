/*
 * Gives the SBP C2B subscriptions list feature its API, session object and two analytics objects.
 * One getter returns each constructor argument as given.
 */
package sbp

import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.sbp.c2bSubscriptionsList.api.SbpC2bSubscriptionsListApi
import ru.mw.sbp.c2b.subscriptionsList.di.SbpC2BSubscriptionsListDependencies

class SubscriptionsListDependencies(
    private val subscriptionsListApi: SbpC2bSubscriptionsListApi,
    private val loginRepository: ClaimTitled,
    private val knAnalytics: KNWalletAnalytics,
    private val automaticAnalytics: AutomaticAnalytics
) : SbpC2BSubscriptionsListDependencies {

    /**
     * The private property and this function share a name. Inside the body, loginRepository
     * resolves to the property, so the call does not recurse.
     */
    override fun loginRepository(): ClaimTitled {
        return loginRepository
    }

    override fun api(): SbpC2bSubscriptionsListApi {
        return subscriptionsListApi
    }

    override fun knWalletAnalytics(): KNWalletAnalytics {
        return knAnalytics
    }

    /**
     * The function and the property share the name automaticAnalytics, and the body returns the
     * property.
     */
    override fun automaticAnalytics(): AutomaticAnalytics {
        return automaticAnalytics
    }
}
