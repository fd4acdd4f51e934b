/*
 * Wraps one operationId string as a kotlinx.serialization model with no other fields.
 */
package ru.mw.common.identification.mobileIdentification.api.model

import kotlinx.serialization.Serializable

@Serializable
data class InitCalnoRelConformationResponse(val operationId: String)
