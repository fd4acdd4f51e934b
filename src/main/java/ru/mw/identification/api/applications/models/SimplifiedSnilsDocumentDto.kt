package ru.mw.identification.api.applications.models

import com.fasterxml.jackson.annotation.JsonTypeName

/**
 * СНИЛС в качестве вспомогательного документа.
 * @property number номер СНИЛС, а именно номер индивидуального лицевого счета.
 */
@JsonTypeName(SNILS_TYPE_ALIAS)
class SimplifiedSnilsDocumentDto(
    val number: String
) : SimplifiedSecondaryDocumentDto()
