/*
 * Year, month and day triple, encoded as one string by JustLocalDateSerializer.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable(with = JustLocalDateSerializer::class)
data class JustLocalDate(
    val year: Int,
    val monthNumber: Int,
    val dayOfMonth: Int
)
