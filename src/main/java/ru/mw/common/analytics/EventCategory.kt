package ru.mw.common.analytics

enum class EventCategory(val value: String) {
    CD("CD"), // Конверсия
    EA("EA"), // Взаимодействие с экраном
    EC("EC"), // Ecommerce события
    EL("EL"), // Любое событие пользователя
    EV("EV"), // Просмотр пользователем отдельных view и состояния пользователя на экране
    CN("CN"), // Контекст события, дополнительные параметры
    CS("CS"), // Событие пользователя/контекст
    CM("CM"), //custom metric
    CM2("CM2"), // custom metric
    CM3("CM3"), // custom metric
    PLT("PLT");

    /**
     * CD prints as "SA_CD", while value stays "CD".
     */
    override fun toString(): String {
        return "$PREFIX$value"
    }

    companion object {
        const val PREFIX = "SA_"
    }

}
