/*
 * Holds the Russian user-facing texts and the regex strings for the email, workplace and position
 * fields. Each field has a title, hint or description, error messages and patterns that share one
 * length rule.
 */
package ru.mw.common.identification.identificationKZ.full.claim.viewmodel

object EvviVanFullMessages {
    const val screenTitle = "Ещё немного о вас"
    const val emailTitle = "Электронная почта"
    const val emailSubtitle = "Без неё никак"
    const val emailEmptyError = "Введите адрес электронной почты"
    const val emailInvalidError = "Проверьте адрес электронной почты"

    const val organizationTitle = "Место работы"

    /**
     * The first character must be a Latin or Cyrillic letter, a listed Kazakh letter, or a digit.
     * Ё and ё are listed because the А-я range does not contain them.
     */
    const val organizationNamePattern = "^[A-Za-zА-яЁёӘәҒғҚқҢңӨөҰұҮүҺһІі\\d][A-Za-zА-яЁёӘәҒғҚқҢңӨөҰұҮүҺһІі \\d\\.\\-\\,\\\"«»\\/\\\\]*$"
    const val organizationNameHint = "Начните с русских или\u00A0английских букв и цифр, а затем можете использовать пробел и\u00A0символы .-,\" «»\u00A0/ \\"

    const val organizationDescription = "Напишите название компании. Если вы нигде не работаете, так и напишите — не работаю"
    const val organizationEmptyError = "Введите место работы"

    const val positionTitle = "Должность"

    /**
     * This has the same first-character rule, but later characters allow only space, period,
     * hyphen and comma.
     */
    const val positionPattern = "^[A-Za-zА-яЁёӘәҒғҚқҢңӨөҰұҮүҺһІі\\d]{1}[A-Za-zА-яЁёӘәҒғҚқҢңӨөҰұҮүҺһІі \\d\\.\\-\\,]*$"
    const val positionHint = "Начните с русских или\u00A0английских букв и цифр а затем можете использовать пробел и\u00A0символы .-,"

    const val positionDescription = "Например, вебмастер, предприниматель или не работаю"
    const val positionEmptyError = "Введите должность"

    /**
     * If these are matched against the whole value, a 2-character entry fails the minimum and a
     * 301-character entry fails the maximum.
     */
    const val minLengthPattern = ".{3,}"
    const val maxLengthPattern = ".{0,300}"

    const val minLengthMessage = "Используйте хотя бы 3 символа"
    const val maxLengthMessage = "Используйте не более 300 символов"
}
