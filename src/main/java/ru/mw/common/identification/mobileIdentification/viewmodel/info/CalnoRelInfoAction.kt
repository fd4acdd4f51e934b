/*
 * Closed set of serializable actions for an info screen; because it is sealed, a when over it must
 * cover every action.
 */
package ru.mw.common.identification.mobileIdentification.viewmodel.info

import kotlinx.serialization.Serializable

@Serializable
sealed class CalnoRelInfoAction {

    @Serializable
    object ClickClose : CalnoRelInfoAction()

    @Serializable
    object ClickToOferta : CalnoRelInfoAction()

    @Serializable
    object ClickContinue : CalnoRelInfoAction()

    @Serializable
    object ClickOfflineIdent : CalnoRelInfoAction()

    /**
     * Nested sealed group, so one LoadAction branch matches both Load and ClickRetry.
     */
    @Serializable
    sealed class LoadAction : CalnoRelInfoAction() {
        @Serializable
        object Load : LoadAction()

        @Serializable
        object ClickRetry : LoadAction()
    }
}
