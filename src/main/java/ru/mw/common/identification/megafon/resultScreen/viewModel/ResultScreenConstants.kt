/*
 * Holds the fixed texts for the identification result screen and its alerts, plus provider ids.
 * ProceedToPayUseCase uses techProblemTitle and tryAgainMessage for its error alert and
 * payProviderId for direct navigation.
 */
package ru.mw.common.identification.megafon.resultScreen.viewModel

object ResultScreenConstants {

    const val remainingToPayText = "Осталось оплатить"
    const val afterPaymentCheckText = "После оплаты проверим данные.\n" +
        "Если не пройдут проверку —\n" +
        "вернем деньги"

    const val continueLabel = "Продолжить"
    const val techProblemTitle = "Что-то техника шалит"
    const val tryAgainMessage = "Попробуйте ещё раз"
    const val whereToGoLabel = "Куда же вы"
    const val leaveWarningText = "Если уйти, придется начинать \nвсё заново"
    const val leaveButton = "Уйти"
    const val stayButton = "Остаться"

    const val payProviderId: Long = 37487
    const val secondaryProviderId: Long = 42695
    const val fallbackProviderId: Long = 42694
}
