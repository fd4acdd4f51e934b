/*
 * Defines a closed, serializable set of singleton actions. The two load-related actions sit under
 * a nested sealed subtype, so a `when` can match that whole group or each action exhaustively.
 */
package ru.mw.common.identification.identificationKZ.full.myDataConfirmation

import kotlinx.serialization.Serializable

@Serializable
sealed class MyDataConfirmationAction {
    @Serializable
    object OnResumeAction : MyDataConfirmationAction()
    @Serializable
    object ClickClose : MyDataConfirmationAction()
    @Serializable
    object ClickCorrectData : MyDataConfirmationAction()
    @Serializable
    object ClickWrongData : MyDataConfirmationAction()
    @Serializable
    object ClickGetFullIdent : MyDataConfirmationAction()

    /**
     * Load and ClickRetry share this parent, so one branch can handle both.
     */
    @Serializable
    sealed class LoadAction : MyDataConfirmationAction() {
        @Serializable
        object Load : LoadAction()
        @Serializable
        object ClickRetry : LoadAction()
    }
}
