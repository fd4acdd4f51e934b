package ru.mw.identification.api.applications.models

import com.fasterxml.jackson.annotation.JsonTypeName

/**
 * Полис ОМС в качестве вспомогательного документа.
 * @property number номер полиса ОМС.
 */
@JsonTypeName(OMS_TYPE_ALIAS)
data class SimplifiedOmsDocumentDto(
    val number: String
) : SimplifiedSecondaryDocumentDto()
