/*
 * Sealed base for identifying documents. Jackson writes and reads a "type" property holding the
 * subtype name, and only the passport subtype is registered.
 */
package ru.mw.identification.api.applications.models

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Базовый класс DTO для идентифицирующего документа.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type",
)
@JsonSubTypes(
    JsonSubTypes.Type(value = SimplifiedIdentifyingDocumentPassport::class, name = PASSPORT_TYPE_ALIAS),
)
sealed class SimplifiedIdentifyingDocumentDto
