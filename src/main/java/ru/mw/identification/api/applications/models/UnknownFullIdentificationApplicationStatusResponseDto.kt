package ru.mw.identification.api.applications.models

/**
 * Класс, возвращаемый в случае неизвестного значения статуса заявки на идентификацию.
 */
class UnknownFullIdentificationApplicationStatusResponseDto : IdentificationApplicationResponseDto("no id")
