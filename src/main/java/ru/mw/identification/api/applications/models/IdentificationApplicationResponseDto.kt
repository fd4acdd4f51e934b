/*
 * Sealed root for identification applications. Jackson reads the type property and builds either
 * the SIMPLE or the FULL subclass, and each subclass then resolves its own status. An unregistered
 * or missing type falls back to UnknownFullIdentificationApplicationStatusResponseDto.
 */
package ru.mw.identification.api.applications.models

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type",
    defaultImpl = UnknownFullIdentificationApplicationStatusResponseDto::class
)
@JsonSubTypes(
    JsonSubTypes.Type(
        value = SimplifiedIdentificationApplicationResponseDto::class,
        name = SIMPLE
    ),
    JsonSubTypes.Type(
        value = FullIdentificationApplicationBaseResponseDto::class,
        name = FULL
    )
)
sealed class IdentificationApplicationResponseDto(
    /**
     * Идентификатор заявки.
     */
    open val id: String
)
