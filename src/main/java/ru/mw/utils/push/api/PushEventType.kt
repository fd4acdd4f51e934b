package ru.mw.utils.push.api

/**
 * Типы событий доставки уведомлений.
 */
public enum class PushEventType {
    /**
     * Пуш доставлен.
     */
    DELIVERED,

    /**
     * Пуш отображен.
     */
    SHOWN,

    /**
     * Пуш открыт.
     */
    OPENED
}
