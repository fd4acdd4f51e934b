package ru.mw.utils.push.api

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Параметры пуш уведомления.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public data class PushAnalytics(

    /**
     * Название счета / профиля, на которые пришел пуш нотификейшн.
     */
    @JsonProperty("accountName")
    public val accountName: String,

    /**
     * Тип пуш события.
     */
    @JsonProperty("eventType")
    public val eventType: PushEventType,

    /**
     * Идентификатор уведомления пользователя.
     */
    @JsonProperty("userNotificationId")
    public val userNotificationId: String?,

    /**
     * Идентификатор пуш уведомления.
     */
    @JsonProperty("pushId")
    public val pushId: Long,

    /**
     * Тело пуш уведомления.
     */
    @JsonProperty("body")
    public val body: String,

    /**
     * Название звука пуш уведомления, если обнаружен.
     */
    @JsonProperty("sound")
    public val sound: String?
)

/**
 * Преобразовать объект из JSON-строки. В случае неудачи возвращает [null].
 */
public fun convertToPushAnalytics(
    json: String?
): PushAnalytics? {
    /**
     * Null or empty input returns null without parsing.
     */
    if (json.isNullOrEmpty()) return null
    return try {
        getMapper().readValue(json, PushAnalytics::class.java)
    } catch (exception: Exception) {
        // Any failure, such as malformed JSON or an unknown eventType value, yields null instead
        // of throwing.
        null
    }
}

/**
 * A new mapper is built on each call. Unknown fields are ignored so that extra payload keys don't
 * break parsing.
 */
private fun getMapper(): ObjectMapper {
    return ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true)
        .setSerializationInclusion(JsonInclude.Include.NON_NULL)
}

/**
 * Преобразовать объект в JSON-строку.
 */
public fun PushAnalytics.convertToJSON(): String {
    // Null fields are left out, and the result can be read back by convertToPushAnalytics.
    return getMapper().writeValueAsString(this)
}
