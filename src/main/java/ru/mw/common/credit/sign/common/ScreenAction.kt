/*
 * Closed set of actions a sign screen can send. Argument-free singletons cover navigation and
 * loading, and data classes carry a bank, URL, condition id, search text, phone input or contract
 * parameters.
 */
package ru.mw.common.credit.sign.common

import ru.mw.common.credit.sign.api.IssuingType
import ru.mw.common.credit.sign.issuingType.data.SignSbpBank

sealed class ScreenAction {
    object BackAction : ScreenAction()

    object CloseAction : ScreenAction()
    object RetryAction : ScreenAction()

    object DoneAction : ScreenAction()
    object StartAction : ScreenAction()
    object InfoAction : ScreenAction()

    object RefreshAction : ScreenAction()

    data class OpenPhoneScreenAction(val bank: SignSbpBank) : ScreenAction()
    data class OpenUrl(val url: String) : ScreenAction()
    object TapAction : ScreenAction()
    object NextAction : ScreenAction()
    object HelpAction : ScreenAction()

    data class PickAmount(val conditionUid: String) : ScreenAction()
    object GoAction : ScreenAction()
    data class SearchBanks(val searchString: String) : ScreenAction()
    /**
     * Nullable, unlike the switch's Boolean, so this action can carry no phone value.
     */
    data class ChangePhone(val fieldValue: String?) : ScreenAction()
    data class ChangePhoneSwitch(val fieldValue: Boolean) : ScreenAction()
    object OnLoadAction : ScreenAction()
    object LoadAction : ScreenAction()
    /**
     * Only `issuingType` is required; bank and phone default to null, so the action can be built
     * with just an issuing type.
     */
    data class CreateContract(
        val issuingType: IssuingType,
        val sbpBank: SignSbpBank? = null,
        val phone: String? = null
    ) : ScreenAction()
}
