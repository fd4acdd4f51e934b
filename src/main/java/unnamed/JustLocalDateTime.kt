/*
 * Date and time fields; nanosecond defaults to 0, and the serializer never carries it.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable(with = JustLocalDateTimeSerializer::class)
data class JustLocalDateTime(
    val year: Int,
    val monthNumber: Int,
    val dayOfMonth: Int,
    val hour: Int,
    val minute: Int,
    val second: Int,
    val nanosecond: Int = 0
)
