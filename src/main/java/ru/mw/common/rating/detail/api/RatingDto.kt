/*
 * Rating levels for the details response, serialized by their constant names.
 */
package ru.mw.common.rating.detail.api

import kotlinx.serialization.Serializable

@Serializable
enum class RatingDto{
    OK,
    WARNING,
    BAD
}
