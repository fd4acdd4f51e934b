/*
 * Fallback title and message texts that EmergencyRepositoryImpl fills into an emergency response
 * when the server leaves them out.
 */
package ru.mw.authentication.emergency

object EmergencyMessages {
    const val noReasonTitle : String = "Нет причин для беспокойства"

    const val problemMessage : String = "Мы обнаружили проблему, которая затрагивает все наши сервисы. Пожалуйста, наберитесь терпения, пока мы решаем ее.\n\nЗа платежи и переводы не переживайте — как только все починим, платежи полетят по своим адресатам."
}
