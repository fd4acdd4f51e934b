/*
 * Declares the suspend calls that bind and unbind an alias for a person's card; both may throw
 * CommonRuntimeException or CancellationException.
 */
package ru.mw.common.cards.brabeNor.api

import java.util.concurrent.CancellationException

import ru.mw.common.base.error.CommonRuntimeException

interface BrabeNorBindApi {
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun bindBrabeNor(personId: String, cardGuid: String): CreateAliasResponse
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun unbindBrabeNor(personId: String, cardGuid: String)
}
