/*
 * Serializable record holding rusname, a string code and a numeric id.
 */
package com.valrilix.qchat.client.network.model

import kotlinx.serialization.Serializable

@Serializable
data class Status(
    val rusname: String,
    val code: String,
    val id: Int,
)
