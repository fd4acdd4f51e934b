/*
 * Lists kinds of employment, from hired work to unemployed, each with a Russian-language label in
 * title.
 */
package ru.mw.common.credit.claim.model.data

enum class EmploymentType(
    val title: String
) {
    HIRE("Работаю по найму"),
    SELF_EMPLOYED("Самозанятый"),
    OWN_BUSINESS("Индивидуальный предприниматель"),
    FREELANCE("Работаю на себя / Фриланс"),
    STUDENT("Студент"),
    RETIREE("Пенсионер"),
    UNEMPLOYED("Не работаю")
}
