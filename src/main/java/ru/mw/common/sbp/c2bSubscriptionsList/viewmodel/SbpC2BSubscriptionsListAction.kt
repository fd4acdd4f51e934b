/*
 * A closed set of serializable actions for a C2B subscriptions list: three parameterless objects,
 * plus two data classes carrying an SbpC2bSubscription to request or confirm a delete.
 */
package ru.mw.common.sbp.c2bSubscriptionsList.viewmodel

import kotlinx.serialization.Serializable
import ru.mw.common.sbp.c2bSubscriptionsList.api.model.SbpC2bSubscription

@Serializable
sealed class SbpC2BSubscriptionsListAction {

    @Serializable
    object Load : SbpC2BSubscriptionsListAction()

    @Serializable
    object Refresh : SbpC2BSubscriptionsListAction()

    @Serializable
    object Close : SbpC2BSubscriptionsListAction()

    /**
     * As a data class, two requests holding equal subscriptions compare equal.
     */
    @Serializable
    data class DeleteRequest(val merchantInfo: SbpC2bSubscription) : SbpC2BSubscriptionsListAction()

    @Serializable
    data class DeleteConfirmation(val merchantInfo: SbpC2bSubscription) : SbpC2BSubscriptionsListAction()
}
