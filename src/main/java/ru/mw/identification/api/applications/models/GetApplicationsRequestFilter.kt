package ru.mw.identification.api.applications.models

/**
 * Defaults request one application, sorted by date, at most 31 days old. Every field is nullable,
 * so an explicit null replaces its default.
 */
class GetApplicationsRequestFilter(
    /**
     * Тип идентификации
     * SIMPLE - упрощенная
     * FULL - полная
     */
    val type: List<IdentificationType>? = emptyList(),
    /**
     * Статус заявки
     */
    val status: List<ApplicationStatus>? = emptyList(),
    /**
     * Количество возвращаемых заявок.
     */
    val limit: Int? = 1,
    /**
     * Тип сортировки.
     */
    val sort: Sort? = Sort.DATE,
    /**
     * Максимальное возраст заявок в календарных днях.
     */
    val maxAgeDays: Int? = 31,
)
