/*
 * Holds the fixed Russian label texts sent to analytics; the eight from CLOSE to TO_CARDS feed
 * button clicks, and the last three plus CLOSE feed dialog clicks, so editing a value changes the
 * reported label.
 */
package downgrade.analytics

object DowngradeStatusStrings {
    const val LOADING_DOWNGRADE_SCREEN = "Загрузка экрана понижение статуса"
    const val DOWNGRADE_STATUS = "Понижение статуса"
    const val DOWNGRADE_RESULT = "Результат: понижения статуса"

    const val CLOSE = "Закрыть"
    const val VIEW_LIMITS = "Посмотреть лимиты"
    const val TO_MAIN = "На главную"
    const val TO_PAYMENT_HISTORY = "К истории платежей"
    const val TO_PAYMENTS_AND_TRANSFERS = "К платежам и переводам"
    const val TOP_UP_WALLET = "Пополнить кошелек"
    const val TRY_AGAIN = "Попробовать еще раз"
    const val TO_CARDS = "К картам"

    const val MAIN_STATUS = "Об основном статусе"
    const val DOWNGRADE_ACTION = "Понизить статус"
    const val CLOSE_ERROR_DIALOG = "Закрыть диалог с ошибкой"
}
