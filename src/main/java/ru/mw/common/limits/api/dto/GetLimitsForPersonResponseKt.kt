/*
 * Extension lookups that return a response's first limit of a given type under a key.
 */
package ru.mw.common.limits.api.dto

const val LIMITS_RU = "RU"
const val LIMITS_KZ = "KZ"

fun GetLimitsForPersonResponse.getLimitForPersonRu(type: LimitType): LimitForPersonDto? {
    return getLimitForPerson(LIMITS_RU, type)
}

fun GetLimitsForPersonResponse.getLimitForPerson(
    userType: String,
    type: LimitType
): LimitForPersonDto? {

    // Null if the key is absent or no entry has that type.
    return limits[userType]?.firstOrNull {
        it.type == type
    }

}
