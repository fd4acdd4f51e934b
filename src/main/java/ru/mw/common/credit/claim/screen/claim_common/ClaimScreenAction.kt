/*
 * Defines the closed set of actions a credit claim screen can emit, so a handler can match them
 * exhaustively in a when expression. Actions without data are singleton objects. Actions with data
 * are data classes, which compare by value and mostly carry the id of the field they concern.
 */
package ru.mw.common.credit.claim.screen.claim_common

import ru.mw.common.credit.claim.model.data.AddressDto
import ru.mw.common.credit.claim.model.data.ChoiceOfAmount
import ru.mw.common.credit.claim.screen.utils.PollingStatus

sealed class ClaimScreenAction {

    /**
     * Computed from the runtime class on each call, so a TextInput action yields "TextInput". "no
     * name" is returned only when simpleName is null, as for an anonymous class.
     */
    val typeName: String
        get() = this::class.simpleName ?: "no name"

    object Back : ClaimScreenAction()

    object Confirm : ClaimScreenAction()

    object Cancel : ClaimScreenAction()

    data class RetrieveClaimData @JvmOverloads constructor(val forceNetwork: Boolean = false, val anyErrorBlocking: Boolean = false) : ClaimScreenAction()

    data class FocusTextField(val fieldId: String) : ClaimScreenAction()

    data class TextInput(val fieldId: String, val fieldValue: String?) : ClaimScreenAction()

    data class SwitchInput(val fieldId: String, val fieldValue: Boolean) : ClaimScreenAction()

    /**
     * fieldValue is typed Any, so a handler must cast it to the choice type it expects.
     */
    data class Choice(val fieldId: String, val fieldValue: Any) : ClaimScreenAction()

    data class AddressInput(val fieldId: String, val fieldValue: AddressDto) : ClaimScreenAction()

    data class DateInput(val fieldId: String, val fieldValue: String?) : ClaimScreenAction()

    data class SendConfirmation(val fieldId: String, val fieldValue: String) : ClaimScreenAction()

    data class TimerAction(val fieldId: String, val event: PollingStatus) : ClaimScreenAction()

    data class ResendOtp(val timerFieldId: String) : ClaimScreenAction()

    data class Error(val fieldId: String, val error: String?) : ClaimScreenAction()

    object Close : ClaimScreenAction()

    object Dismiss : ClaimScreenAction()

    data class GoToSnilsInstruction(val url: String) : ClaimScreenAction()

    data class ChooseSelectionField(val title: String) : ClaimScreenAction()

    object Proceed : ClaimScreenAction()

    object Skip : ClaimScreenAction()

    data class EnterSumAction(val selected: String?) : ClaimScreenAction()

    object Reload : ClaimScreenAction()

    data class OpenDialog(val field: Field.ChoiceField<ChoiceOfAmount>) : ClaimScreenAction()

    object Save : ClaimScreenAction()

    object Next : ClaimScreenAction()

    /**
     * One checked value applies to every document, whereas CheckDocument changes a single item.
     */
    data class CheckAllDocuments(val checked: Boolean) : ClaimScreenAction()

    data class CheckDocument(val document: Field.DocumentsListField.DocumentItem, val checked: Boolean) : ClaimScreenAction()

    data class OpenConfirmingDocument(val document: Field.DocumentsListField.DocumentItem) : ClaimScreenAction()

    data class ShowLoading(val isLoading: Boolean) : ClaimScreenAction()
}
