/*
 * User rating levels; kotlinx serialization maps each one to its constant name.
 */
package ru.mw.common.rating.main.api

import kotlinx.serialization.Serializable

@Serializable
enum class Rating {
    OK,
    WARNING,
    BAD
}
