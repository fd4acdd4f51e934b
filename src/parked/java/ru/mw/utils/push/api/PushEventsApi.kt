package ru.mw.utils.push.api

import ca.a_2
import ca.p_2
import ca.s_2
import io.reactivex.c_2

/**
 * API для отправки события пуш нотификейшн на сервер.
 */
public interface PushEventsApi {

    /**
     * Отправить события по пуш уведомлению.
     */
    @p_2("/qw-push-events-api/v1/persons/{personId}/notifications/push/{pushId}/events")
    public fun sendPushEvent(
        @s_2("personId") personId: String,
        @s_2("pushId") pushId: String,
        @a_2 event: PushEventDto
    ): c_2
}
