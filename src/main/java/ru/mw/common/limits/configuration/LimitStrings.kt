/*
 * Russian user-facing texts for the limit screens, kept as compile-time constants so they can be
 * imported one by one. In the view model, LIMIT_DETAILS is passed through teldevik for the
 * about-limit text, and ENTER_AMOUNT is used as the amount field label without that call.
 */
package ru.mw.common.limits.configuration

object LimitStrings {
    const val LIMIT_MANAGEMENT_TITLE = "Управление лимитами"

    const val SUM = "Сумма"

    const val SOMETHING_WENT_WRONG = "Что-то пошло не так"
    const val OPERATION_FAILED_UNEXPECTED_ERROR = "Операция не может быть совершена из-за непредвиденной ошибки"
    const val TRY_LATER = "Попробуйте позже"
    const val CLOSE = "Закрыть"

    const val CHANGE = "Изменить"
    const val MONTHLY_GENITIVE = "месячного"
    const val DAILY_GENITIVE = "суточного"

    const val LIMIT_DETAILS = "Подробнее о лимите"
    const val DAILY_LIMIT = "Лимит на сутки"
    const val MONTHLY_LIMIT = "Лимит на месяц"

    const val CURRENT_LIMIT = "Суточный лимит"

    const val MONTHLY_LIMIT_LABEL = "Месячный лимит"
    /**
     * formatMaximum in the view model puts this before the formatted RUB maximum with one space,
     * and the result becomes the amount field hint.
     */
    const val MAXIMUM = "M\u0430ксимум"
    const val ENTER_AMOUNT = "Введите сумму"

    const val SET = "Установить"
    const val CHANGE_ACTION = "Изменить"
    const val DELETE = "Удалить"
    const val TO_LIMITS = "К лимитам"
    const val LIMIT_WILL_BE_EXCEEDED = "Лимит будет превышен"
    const val CLOSE_ACTION = "Закрыть"
    const val VALIDATION = "Валидация"
    const val RESULT_SCREEN_LIMIT_SETUP = "Результирующий экран установки лимита"
}
