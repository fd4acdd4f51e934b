package ru.mw.common.sbp.c2bSubscriptionsList.api

import ru.mw.common.sbp.c2bSubscriptionsList.api.model.SbpC2bSubscriptionsResponse

/**
 * Both calls are suspending and keyed by the person id. Delete returns Unit, so callers learn of a
 * failure only through an exception.
 */
interface SbpC2bSubscriptionsListApi {

    /**
     * Возвращает список привязанных мерчатнов по id-пользователя
     * @param personId id пользователя
     * @return [SbpC2bSubscriptionsResponse]
     *
     */
    suspend fun subscriptions(personId: String): SbpC2bSubscriptionsResponse

    /**
     * Удаляет привязанный магазин
     * @param personId id пользователя
     * @param legalEntityId id привязываемого мерчанта
     */
    suspend fun deleteSubscription(personId: String, legalEntityId: String)
}
