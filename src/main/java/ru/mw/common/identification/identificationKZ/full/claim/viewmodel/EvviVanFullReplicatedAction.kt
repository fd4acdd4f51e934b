/*
 * Models user input as a serializable sealed hierarchy: a text change for a field identified by
 * fieldId, a continue click, or a close click.
 */
package ru.mw.common.identification.identificationKZ.full.claim.viewmodel

import kotlinx.serialization.Serializable

/**
 * Возможные действия ввода пользователя
 */
@Serializable
sealed class EvviVanFullReplicatedAction {
    @Serializable
    data class TextInput(val fieldId: String, val fieldValue: String?) : EvviVanFullReplicatedAction()

    @Serializable
    object ClickContinue : EvviVanFullReplicatedAction()

    @Serializable
    object ClickClose : EvviVanFullReplicatedAction()
}
