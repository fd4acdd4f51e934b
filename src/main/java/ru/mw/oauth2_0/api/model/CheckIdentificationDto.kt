/*
 * Jackson chooses the subtype from the needIdentification property. "true" yields
 * NeedIdentification with minLevel and bankAlias, and "false" yields the NotNeedIdentification
 * singleton. Because the class is sealed, callers can branch with an exhaustive when.
 */
package ru.mw.oauth2_0.api.model

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "needIdentification")
@JsonSubTypes(
        JsonSubTypes.Type(value = CheckIdentificationDto.NeedIdentification::class, name = "true"),
        JsonSubTypes.Type(value = CheckIdentificationDto.NotNeedIdentification::class, name = "false"))
sealed class CheckIdentificationDto {
    class NeedIdentification(val minLevel: String, val bankAlias: String) : CheckIdentificationDto()
    object NotNeedIdentification : CheckIdentificationDto()
}
