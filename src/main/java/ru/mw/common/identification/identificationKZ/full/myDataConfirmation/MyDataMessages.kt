/*
 * Holds the Russian user-facing texts as compile-time constants: a load-failure title and hint, a
 * data-error title and hint, and a status prompt with its button label.
 */
package ru.mw.common.identification.identificationKZ.full.myDataConfirmation

object MyDataMessages {
    const val MESSAGE_1 = "Не удалось загрузить данные"
    const val MESSAGE_2 = "Попробуйте позже. Возможно, сервис\u00a0сейчас\u00a0недоступен"
    const val MESSAGE_3 = "Есть ошибка в данных"
    const val MESSAGE_4 = "Проверьте данные"
    const val MESSAGE_5 = "Сначала получите Профессиональный статус для оплаты в\u00a0рублях"
    const val MESSAGE_6 = "Тогда пройти идентификацию для оплаты в\u00a0тенге с паспортом РФ можно будет в\u00a0два\u00a0клика"
    const val MESSAGE_7 = "Получить Профессиональный"
}
