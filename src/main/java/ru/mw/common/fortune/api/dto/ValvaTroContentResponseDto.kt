package ru.mw.common.fortune.api.dto

import kotlinx.serialization.Serializable

/**
 * Every property is a non-null String with no default, so kotlinx.serialization fails to decode a
 * response that omits any field or sends null. Giving a property a default makes it optional.
 */
@Serializable
data class ValvaTroContentResponseDto(
    /**
     * Название колеса фортуны
     */
    val title: String,
    /**
     * Описание под заголовком
     */
    val subtitle: String,
    /**
     * Надпись над цифрой попыток
     */
    val triesSubtitle: String,
    /**
     * Подпись ссылки
     */
    val aboutLinkText: String,
    /**
     * URL колеса фортуны
     */
    val wheelImageUrl: String,
    /**
     * URL изображения птицы
     */
    val birdImageUrl: String,
    /**
     * URL стрелки
     */
    val arrowImageUrl: String,
    /**
     * Заголовок индикатора вращений
     */
    val progressBarTitle: String,
    /**
     * Текст о совершённых вращениях
     */
    val usedSpinsText: String,
    /**
     * Текст остатка попыток
     */
    val remainingSpinsText: String,
    /**
     * Финальный текст остатка попыток
     */
    val remainingSpinsFinalText: String,
    /**
     * Ссылка на FAQ
     */
    val faqUrl: String,
    /**
     * Ссылка «Подробнее»
     */
    val moreInfoUrl: String
)
