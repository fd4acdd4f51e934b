/*
 * Holds fixed Russian UI labels as compile-time constants, so each use inlines the value and
 * screens share one spelling.
 */
package app.constants

/**
 * Declared as an object, so the labels are read as UiStrings.NAME without creating an instance.
 */
object UiStrings {
    /**
     * Общее название для кнопки для закрытия экрана
     */
    const val CLOSE = "Закрыть"
    const val FIND_OFFICE = "Найти офис"
    const val CONTINUE = "Продолжить"
    const val ABOUT_MAIN_STATUS = "Об Основном статусе"
    const val ABOUT_PROFESSIONAL_STATUS = "О Профессиональном статусе"
    const val UPDATE = "Обновить"
    const val TRY_AGAIN = "Попробовать еще раз"
    const val NO = "Нет"
    const val DELETE_SUBSCRIPTION = "Удалить подписку"
    const val YES_UNLINK = "Да, отвязать"
    const val CLOSE_ALERT = "Закрыть алерт"
    const val NOT_RF_CITIZEN = "Я не гражданин РФ"
    const val SERVICE_UNAVAILABLE = "Попробуйте позже. Возможно, сервис\u00A0сейчас недоступен"

    /**
     * Общий алерт для ошибок
     */
    const val SOMETHING_WENT_WRONG = "Что-то пошло не так"

    /**
     * Строка соглашения
     */
    const val CONSENT_PROMPT = "Нажимая «Продолжить», вы подтверждаете согласие на обработку персональных данных"

    /**
     * Фрагмент строки соглашения
     */
    const val CONSENT_TEXT = "согласие на обработку персональных данных"
}
