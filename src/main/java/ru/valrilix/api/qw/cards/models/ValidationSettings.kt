package ru.valrilix.api.qw.cards.models

/**
 * Настройки валидации: допустимые размеры и префиксы
 */
data class ValidationSettings(
        val minSize: Int,
        val maxSize: Int,
        val prefixes: List<String>
)
