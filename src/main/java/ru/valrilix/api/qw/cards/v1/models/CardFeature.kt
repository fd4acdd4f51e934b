/*
 * Card features, each paired with a numeric id. kotlinx serialization encodes these constants by
 * name, so the ids never appear in serialized form unless code reads them directly.
 */
package ru.valrilix.api.qw.cards.v1.models

import kotlinx.serialization.Serializable

@Serializable
enum class CardFeature(val id: Long) {
    EMBOSSED_NAME(1L),
    NICKNAME(2L),
    PLASTIC(3L),
    CHIP(4L),
    PAYWAVE(5L),
    BALANCE(6L),
    ORDERABLE(7L),
    SITE_MENU(8L),
    ALREADY_ACTIVE(9L),
    LIMIT_EXCEEDED(10L),
    PREMIUM(11L),
    BINDABLE_TO_ALIAS(12L),
    FREE_FOR_IDENTIFIED(13L),
    LANDAZA_AVAILABLE(14L),
    UNKNOWN_FEATURE(300L)
}
