/*
 * Defines a serializable sealed action type whose only case is the singleton Close.
 */
package ru.mw.common.sbp.c2bSubscriptionsList.viewmodel

import kotlinx.serialization.Serializable

@Serializable
sealed class SbpC2BSubscriptionDeleteResultAction {
    @Serializable
    object Close : SbpC2BSubscriptionDeleteResultAction()
}
