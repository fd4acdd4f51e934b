package ru.mw.identification.api.applications.models

/**
 * Базовый класс заявки на упрощенную идентификацию.
 *
 * @property id идентификатор заявки.
 * @property creationDateTime дата-время создания заявки.
 * @property applicationStatus статус заявки на идентификацию.
 */
open class SimplifiedIdentificationApplicationBaseResponseDto(
    override val id: String,
    open val creationDateTime: String?,
    open val applicationStatus: SimplifiedApplicationStatusBase
) : IdentificationApplicationResponseDto(id)
