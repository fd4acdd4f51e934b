/*
 * Full-identification application, picked when the type property is FULL. Its applicationStatus is
 * resolved by status through FullApplicationStatusBase, and only creationDateTime may be null.
 */
package ru.mw.identification.api.applications.models

import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName(FULL)
class FullIdentificationApplicationBaseResponseDto(
    override val id: String,

    /**
     * Наименоваие и адрес агента
     */
    val agent: AgentDto,

    /**
     * Время создания
     */
    val creationDateTime: String?,

    /**
     * Статус заявки
     */
    val applicationStatus: FullApplicationStatusBase,
) : IdentificationApplicationResponseDto(id = id)
