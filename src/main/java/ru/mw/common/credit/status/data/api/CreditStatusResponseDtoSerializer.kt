/*
 * Decodes a credit status JSON object into the matching subclass of CreditStatusResponseDto by
 * reading its "status" field before the object is decoded. selectDeserializer looks only at the
 * raw element and returns one concrete serializer. That serializer then decodes the whole object,
 * so each subclass must accept the fields sent with its status.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class CreditStatusResponseDtoSerializer :
    JsonContentPolymorphicSerializer<CreditStatusResponseDto>(CreditStatusResponseDto::class) {

    override fun selectDeserializer(element: JsonElement): KSerializer<out CreditStatusResponseDto> {
        // jsonObject throws if the element is not a JSON object, and jsonPrimitive throws if
        // "status" is an object or array. A missing key gives null, which goes to else. For
        // example, a "status" equal to CONTRACT_ACTIVE selects ContractActiveStatusResponseDto.
        return when (element.jsonObject["status"]?.jsonPrimitive?.content) {
            CreditStatusValues.CREDIT_CONDITION_AVAILABLE -> CreditConditionAvailableResponseDto.serializer()
            CreditStatusValues.OFFER_AVAILABLE -> OfferAvailableStatusResponseDto.serializer()
            CreditStatusValues.OFFER_NOT_AVAILABLE -> OfferNotAvailableStatusResponseDto.serializer()

            CreditStatusValues.APPLICATION_NEED_AGREEMENT ->
                ApplicationNeedAgreementStatusResponseDto.serializer()

            CreditStatusValues.APPLICATION_DECLINED -> ApplicationDeclinedStatusResponseDto.serializer()
            CreditStatusValues.APPLICATION_APPROVED -> ApplicationApprovedStatusResponseDto.serializer()
            CreditStatusValues.CONTRACT_DRAFT -> ContractDraftStatusResponseDto.serializer()
            // Branches are compared with equals from top to bottom, so if two constants held the
            // same string, only the earlier branch would ever be chosen.
            CreditStatusValues.CONTRACT_ACTIVE_PAYMENT_TODAY -> ContractActivePaymentTodayStatusResponseDto.serializer()
            CreditStatusValues.CONTRACT_ACTIVE -> ContractActiveStatusResponseDto.serializer()
            CreditStatusValues.CONTRACT_CLOSED -> ContractClosedStatusResponseDto.serializer()

            CreditStatusValues.APPLICATION_DRAFT -> ApplicationDraftStatusResponseDto.serializer()
            CreditStatusValues.CONTRACT_REPAID -> ContractRepaidStatusResponseDto.serializer()
            CreditStatusValues.CONTRACT_TERMINATED -> ContractTerminatedStatusResponseDto.serializer()
            CreditStatusValues.CONTRACT_SIGNED -> ContractSignedStatusResponseDto.serializer()
            CreditStatusValues.CONTRACT_ACTIVE_EXPIRED -> ContractActiveExpiredStatusResponseDto.serializer()

            CreditStatusValues.APPLICATION_PROCESSING -> ApplicationProcessingStatusResponseDto.serializer()

            CreditStatusValues.CONTRACT_SOLD_ON_CESSION -> ContractSoldOnCessionStatusResponseDto.serializer()

            // Missing or unknown status is treated as "offer not available"
            else -> OfferNotAvailableStatusResponseDto.serializer()
        }
    }
}
