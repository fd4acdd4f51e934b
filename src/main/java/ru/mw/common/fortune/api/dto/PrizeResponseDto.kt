/*
 * Sealed root of the prize responses that kotlinx.serialization decodes polymorphically into a
 * subclass.
 */
package ru.mw.common.fortune.api.dto

import kotlinx.serialization.Serializable

@Serializable
sealed class PrizeResponseDto
