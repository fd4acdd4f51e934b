package ru.mw.identification.api.applications.models

/**
 * Both fields are nullable, so an agent may arrive with no name or address.
 */
data class AgentDto(
    /**
     * Наименование агента
     */
    val name: String?,
    /**
     * Наименование адреса агента
     */
    val address: String?,
)
