package ru.mw.utils.push.api

import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path
import io.reactivex.Completable

/**
 * API для отправки события пуш нотификейшн на сервер.
 */
public interface PushEventsApi {

    /**
     * Отправить события по пуш уведомлению.
     */
    @PUT("/qw-push-events-api/v1/persons/{personId}/notifications/push/{pushId}/events")
    public fun sendPushEvent(
        @Path("personId") personId: String,
        @Path("pushId") pushId: String,
        @Body event: PushEventDto
    ): Completable
}
