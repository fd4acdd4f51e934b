package app.chat.event

/**
 * Holds the string names of the chat event types. The values are plain strings, so a changed or
 * misspelled value still compiles and only shows up as a mismatch at runtime.
 */
class EventTypes {
    /**
     * Each const val is copied into every place that uses it when that code is compiled, so code
     * built against an older value keeps it until it is rebuilt.
     */
    companion object {

        // Открытие соединения.
        const val CONNECTION_OPENED = "connectionOpened"

        // Собеседник печатает.
        const val TYPING = "typing"

        // Закрытие соединения.
        const val CONNECTION_CLOSED = "connectionClosed"

        // Истечение соединения.
        const val CONNECTION_EXPIRED = "connectionExpired"

        // Новое сообщение.
        const val NEW_MESSAGE = "newMessage"

        // Прочтение сообщения.
        const val MESSAGE_READ = "messageRead"

        // Сообщение удалено.
        const val MESSAGE_DELETED = "messageDeleted"

        // Сообщение отредактировано.
        const val MESSAGE_EDIT = "messageEdit"

        // Оператор подключен к чату.
        const val CHAT_ASSIGNED = "chatAssigned"

        // Оператор отключен от чата.
        const val CHAT_UNASSIGNED = "chatUnassigned"

        // Открытие чата.
        const val CHAT_OPENED = "chatOpened"

        // Закрытие чата.
        const val CHAT_CLOSED = "chatClosed"

        // Начало опроса клиента.
        const val SURVEY_START = "surveyStart"

        // Ответ на опрос.
        const val SURVEY_ANSWER = "surveyAnswer"

        // Подсказки чата.
        const val CHAT_PROMPTS = "chatPrompts"

        // Оператор занят.
        const val OPERATOR_BUSY = "operatorBusy"

        // Ошибка.
        const val ERROR = "error"

        // Файловое событие.
        const val FILE_EVENT = "fileEvent"

        // Бот подключен к чату.
        const val BOT_ASSIGNED = "botAssigned"

        // Бот отключен от чата.
        const val BOT_UNASSIGNED = "botUnassigned"
    }
}
