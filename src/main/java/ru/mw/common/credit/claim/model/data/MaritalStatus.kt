/*
 * Five marital-status options; most of their Russian titles give the masculine and feminine forms
 * side by side.
 */
package ru.mw.common.credit.claim.model.data

enum class MaritalStatus(
    val title: String
) {
    SINGLE("Холост / Не замужем"),
    CIVIL_MARRIAGE("Гражданский брак"),
    MARRIED("Женат / Замужем"),
    DIVORCED("Разведен / Разведена"),
    WIDOW("Вдовец / Вдова")
}
