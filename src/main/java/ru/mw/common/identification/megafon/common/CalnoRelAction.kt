/*
 * Defines a closed set of action values, grouped into nested sealed branches, that handling code
 * can match on exhaustively with when. Some leaves carry payloads: URL parameter maps, an
 * operation id, or a field id paired with a typed value. Other leaves are singleton objects, so
 * comparing them is comparing identity. Only the root, the PostingAuthCode and Result branches and
 * the types nested in those two are marked @Serializable.
 */
package ru.mw.common.identification.megafon.common

import kotlinx.serialization.Serializable
import ru.mw.common.identification.megafon.updateAddress.model.IdentAddressDto

@Serializable
sealed class CalnoRelAction {
    @Serializable
    sealed class PostingAuthCode : CalnoRelAction() {
        @Serializable
        data class Load(val urlParameters: HashMap<String, String>) : PostingAuthCode()
        @Serializable
        data class GetUserData(val operationUid: String) : PostingAuthCode()

        @Serializable
        object TapBackToMethods : PostingAuthCode()
        @Serializable
        data class AuthCodeSend(val urlParameters: HashMap<String, String>) : PostingAuthCode()
        @Serializable
        object Close : PostingAuthCode()
        @Serializable
        object Retry : PostingAuthCode()
    }

    sealed class GettingData : CalnoRelAction() {
        /**
         * These three objects extend CalnoRelAction directly rather than GettingData, so a
         * match on GettingData does not catch them.
         */
        object GetData : CalnoRelAction()
        object ClickErrorInData : CalnoRelAction()
        object ClickFindOffice : CalnoRelAction()
    }
    sealed class Address : CalnoRelAction() {
        /**
         * Both objects extend CalnoRelAction directly, so they are not Address instances.
         */
        object GetAddressData : CalnoRelAction()
        object ClearAlerts : CalnoRelAction()
    }

    /**
     * Every Navigation member extends Navigation, so one when branch on Navigation covers all four
     * clicks.
     */
    sealed class Navigation : CalnoRelAction() {
        object ClickProceed : Navigation()
        object ClickExitConsidered : Navigation()
        object ClickStayConfirmed : Navigation()
        object ClickExitConfirmed : Navigation()
    }

    @Serializable
    sealed class Result : CalnoRelAction() {
        @Serializable
        object Load : Result()
        /**
         * Only Load is a Result. ClickGoToPay and ClickCloseAlert extend CalnoRelAction
         * directly.
         */
        @Serializable
        object ClickGoToPay : CalnoRelAction()
        @Serializable
        object ClickCloseAlert : CalnoRelAction()
    }

    /**
     * Each Input names the field it targets. Text and date values may be null, while switch and
     * address values may not.
     */
    sealed class Input : CalnoRelAction() {
        data class TextInput(val fieldId: String, val fieldValue: String?) : Input()
        data class SwitchInput(val fieldId: String, val fieldValue: Boolean) : Input()
        data class AddressInput(val fieldId: String, val fieldValue: IdentAddressDto) : Input()
        data class DateInput(val fieldId: String, val fieldValue: String?) : Input()
    }
}
