/*
 * Holds the screen's fixed SNILS texts as defaults: a title, where the number is printed, and
 * other places to find it.
 */
package ru.mw.common.credit.claim.screen.snils

data class ClaimSnilsStrings(
    val title: String = "Номер СНИЛС",
    val snilsInstruction: String = "Номер СНИЛС на лицевой стороне зеленой ламинированной карты",
    val whereSnilsTitle: String = "Как еще узнать СНИЛС",
    val whereSnilsPlaces: ArrayList<String> = arrayListOf(
        "На портале Госуслуг",
        "На сайте Пенсионного фонда",
        "У работодателя"
    )
)
