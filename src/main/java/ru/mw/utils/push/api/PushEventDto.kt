package ru.mw.utils.push.api

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * DTO для события пуш нотификейшн, отправляемое на сервер.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public data class PushEventDto constructor(
    /**
     * Тип пуш события.
     */
    @JsonProperty("type")
    public val type: PushEventType,
    /**
     * Идентификатор уведомления пользователя.
     */
    @JsonProperty("userNotificationId")
    public val userNotificationId: String? = null
)
