package ru.mw.common.fortune.wheel

/**
 * @param usedSpins потраченные попытки
 * @param remainingSpins доступные попытки
 * @param necessarySpins необходимые попытки для полной заполненности прогресс бара
 * @param progressBarTitle заголовок для прогресс бара
 * @param usedSpinsTextTemplate заголовок для потраченных попыток. Вместо параметров в шаблоне указывать $s
 * @param remainingSpinsTextTemplate заголовок для доступных попыток. Вместо параметров в шаблоне указывать $s
 * @param remainingSpinsFinalText заключительный текст, когда все попытки уже потрачены
 *
 */
data class ValvaTroProgressBar(
    val usedSpins: Int,
    val remainingSpins: Int,
    val necessarySpins: Int,
    val progressBarTitle: String,
    private val usedSpinsTextTemplate: String,
    private val remainingSpinsTextTemplate: String,
    val remainingSpinsFinalText: String
) {

    /**
     * Declared in the body, so these two are left out of equals, hashCode and toString, and are
     * rebuilt whenever copy() makes a new instance.
     */
    val usedSpinsText: String
    val remainingSpinsText: String

    init {
        // Replaces every literal "$s" in the template, e.g. "Used: $s" with usedSpins 3 gives
        // "Used: 3".
        usedSpinsText = usedSpinsTextTemplate.replace("\$s", usedSpins.toString())
        // Zero or negative remaining spins show the final text instead of the template.
        remainingSpinsText = if (remainingSpins > 0) {
            remainingSpinsTextTemplate.replace("\$s", remainingSpins.toString())
        } else {
            remainingSpinsFinalText
        }
    }
}
