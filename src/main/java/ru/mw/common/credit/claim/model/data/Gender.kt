/*
 * Two gender options, each with a Russian-language label in title.
 */
package ru.mw.common.credit.claim.model.data

enum class Gender(
    val title: String
) {
    MALE("Мужской"),
    FEMALE("Женский")
}
