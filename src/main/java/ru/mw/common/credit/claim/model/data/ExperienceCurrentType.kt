/*
 * Four ascending experience-duration ranges, shortest first, each with a Russian label in title.
 */
package ru.mw.common.credit.claim.model.data

enum class ExperienceCurrentType(
    val title: String
) {
    TO_HALF_YEAR("До 6 мес"),
    FROM_HALF_TO_ONE_YEAR("6 – 11 мес"),
    FROM_ONE_TO_TWO_YEARS("1 – 2 года"),
    FROM_TWO_YEARS("Больше 2 лет")
}
