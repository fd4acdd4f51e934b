package ru.mw.identification.api.applications.models

import com.fasterxml.jackson.annotation.JsonTypeName

/**
 * Паспорт в качестве идентифицирующего документа.
 *
 * @property series серия.
 * @property number номер.
 */
@JsonTypeName(PASSPORT_TYPE_ALIAS)
data class SimplifiedIdentifyingDocumentPassport(
    val series: String,
    val number: String
) : SimplifiedIdentifyingDocumentDto()
