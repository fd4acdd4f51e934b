package ru.mw.identification.api.applications.models

/**
 * Класс описывающий данные, необходимые для отправки заявки на идентификацию.
 *
 * @property firstName имя.
 * @property lastName фамилия.
 * @property middleName отчество.
 * @property birthDate дата рождения.
 * @property citizenshipCountryId идентификатор страны гражданства.
 * @property identifyingDocument идентифицирующий документ.
 * @property secondaryDocuments вторичные документы.
 */
class SimplifiedIdentificationApplicationRequestDto(
    val firstName: String,
    val lastName: String,
    val middleName: String,
    val birthDate: String,
    val citizenshipCountryId: String? = null,
    val identifyingDocument: SimplifiedIdentifyingDocumentDto? = null,
    val secondaryDocuments: List<SimplifiedSecondaryDocumentDto>? = emptyList()
)
