package ru.mw.common.base.idempotency

/**
 * Интерфейс для управления ключами идемпотентности
 */
interface IdempotencyKeyHolder {
    /**
     * Получает существующий или создаёт новый ключ идемпотентности
     * @param alias Идентификатор ключа
     * @return ключ идемпотентности
     */
    fun createKeyOrGetOld(alias: String): String

    /**
     * Удаляет ключ идемпотентности
     * @param alias Идентификатор ключа для удаления
     */
    fun releaseKey(alias: String)
}
