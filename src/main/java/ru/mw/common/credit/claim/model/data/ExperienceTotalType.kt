/*
 * Four ascending experience-duration ranges, from under a year to over five years, each
 * Russian-labeled.
 */
package ru.mw.common.credit.claim.model.data

enum class ExperienceTotalType(
    val title: String
) {
    TO_ONE_YEAR("До года"),
    FROM_ONE_TO_THREE_YEARS("1 – 3 года"),
    FROM_THREE_TO_FIVE_YEARS("3 – 5 лет"),
    FROM_FIVE_YEARS("Больше 5 лет")
}
