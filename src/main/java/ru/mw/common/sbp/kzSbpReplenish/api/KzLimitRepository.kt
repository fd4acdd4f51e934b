package ru.mw.common.sbp.kzSbpReplenish.api

/**
 * Gives the bounds of one tenge replenishment for the user with the given login.
 */
interface KzLimitRepository {
    suspend fun getKzLimit(login: String): KzSbpLimit
}
