/*
 * Sealed base for secondary documents, serialized with a "type" property that names the concrete
 * subtype.
 */
package ru.mw.identification.api.applications.models

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Базовый класс DTO для вспомогательного документа.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type",
)
@JsonSubTypes(
    JsonSubTypes.Type(value = SimplifiedInnDocumentDto::class, name = INN_TYPE_ALIAS),
    JsonSubTypes.Type(value = SimplifiedSnilsDocumentDto::class, name = SNILS_TYPE_ALIAS),
    JsonSubTypes.Type(value = SimplifiedOmsDocumentDto::class, name = OMS_TYPE_ALIAS),
)
sealed class SimplifiedSecondaryDocumentDto
