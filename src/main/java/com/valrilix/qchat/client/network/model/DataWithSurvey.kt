/*
 * Serializable survey reference whose two fields each decode as null when absent.
 */
package com.valrilix.qchat.client.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataWithSurvey(
    val surveyUid: String? = null,
    val typeName: String? = null,
)
