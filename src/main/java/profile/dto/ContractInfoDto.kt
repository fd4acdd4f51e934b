/*
 * Binds a contract's JSON object to typed fields, nesting nickname, feature, identification, SMS
 * and priority package objects, each mapped by its own Jackson-annotated type.
 */
package profile.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are skipped on read and null fields are dropped on write, so callers must handle
 * any field being null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class ContractInfoDto(
    @JsonProperty("contractId")
    val contractId: Long?,

    @JsonProperty("nickname")
    val nickname: NicknameResponseDto?,

    @JsonProperty("isBlocked")
    val isBlocked: Boolean?,

    @JsonProperty("creationDate")
    val creationDate: String?,

    @JsonProperty("features")
    val features: List<FeaturesDto>?,

    @JsonProperty("identificationInfo")
    val identificationInfo: List<IdentificationInfoDto>?,

    @JsonProperty("smsNotification")
    val smsNotification: SmsNotificationDto?,

    @JsonProperty("priorityPackage")
    val priorityPackage: PriorityPackageDto?,
)
