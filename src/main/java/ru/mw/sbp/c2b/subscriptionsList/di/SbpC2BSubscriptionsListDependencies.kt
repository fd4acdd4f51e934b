/*
 * Lists what the host application must supply to the feature graph: two analytics objects, a
 * ClaimTitled instance and the subscriptions list API, which the module passes on to the view
 * models.
 */
package ru.mw.sbp.c2b.subscriptionsList.di

import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.sbp.c2bSubscriptionsList.api.SbpC2bSubscriptionsListApi

interface SbpC2BSubscriptionsListDependencies {

    fun knWalletAnalytics(): KNWalletAnalytics

    fun loginRepository(): ClaimTitled

    fun api(): SbpC2bSubscriptionsListApi

    fun automaticAnalytics() : AutomaticAnalytics
}
