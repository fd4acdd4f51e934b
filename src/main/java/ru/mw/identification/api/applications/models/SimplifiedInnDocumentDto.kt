package ru.mw.identification.api.applications.models

import com.fasterxml.jackson.annotation.JsonTypeName

/**
 * ИНН в качестве вспомогательного документа.
 * @property number номер ИНН, уникальный идентифицитор для физических лиц, выдаваемый Федеральной налоговой службой.
 */
@JsonTypeName(INN_TYPE_ALIAS)
data class SimplifiedInnDocumentDto(
    val number: String
) : SimplifiedSecondaryDocumentDto()
