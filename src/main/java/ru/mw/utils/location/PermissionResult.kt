package ru.mw.utils.location

/**
 * Перечисление для возможных результатов запроса разрешения на геолокацию.
 */
public enum class PermissionResult {
    /**
     * Разрешение было отклонено.
     */
    DENIED,

    /**
     * Разрешение было принято пользователем.
     */
    GRANTED
}
