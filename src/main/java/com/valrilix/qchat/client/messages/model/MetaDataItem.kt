/*
 * Serializable pair of strings; as a plain class, equality is by identity, not by key and value.
 */
package com.valrilix.qchat.client.messages.model

import kotlinx.serialization.Serializable

@Serializable
class MetaDataItem(val key: String, val value: String)
