/*
 * Suspending source of identification buttons; its nullable return type lets an implementation
 * report that there are none.
 */
package ru.mw.common.identification.identificationWays.repository

import ru.mw.common.identification.identificationWays.api.model.IdentificationWaysButtonsResponseV2

interface IdentificationWaysRepository {

    suspend fun getButtons(): IdentificationWaysButtonsResponseV2?

}
