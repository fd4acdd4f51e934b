/*
 * A contract for fetching card DTOs, either the whole list or one card by id. Both calls suspend
 * and declare CommonRuntimeException and cancellation for callers on other platforms.
 */
package ru.mw.common.cards.api

import kotlin.coroutines.cancellation.CancellationException
import ru.mw.common.base.error.CommonRuntimeException
import ru.valrilix.api.qw.cards.models.PersonCardDtoKt

interface CardListApi {
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun cards(): List<PersonCardDtoKt>

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun card(id: Long): PersonCardDtoKt
}
