/*
 * Pairs an errorCode with a userMessage; both strings are required in JSON.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.Serializable

@Serializable
data class DeclineReason(
    val errorCode: String,
    val userMessage: String
)
