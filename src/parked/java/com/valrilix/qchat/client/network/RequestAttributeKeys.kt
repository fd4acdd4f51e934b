package com.valrilix.qchat.client.network

import io.ktor.util.AttributeKey

/**
 * Keys stay private and are reached only through the getters below; each attribute name must stay
 * distinct so per-request values do not collide.
 */
private val modifyRequestAttributeKey =
    AttributeKey<suspend (RetryPlugin.ModifyRequestContext) -> Unit>("ModifyRequestPerRequestAttributeKey")
private val shouldRetryAttributeKey =
    AttributeKey<suspend (RetryPlugin.ShouldRetryContext) -> Boolean>("ShouldRetryPerRequestAttributeKey")
/**
 * Holds a per-request retry limit as an Int.
 */
private val maxRetriesAttributeKey = AttributeKey<Int>("MaxRetriesPerRequestAttributeKey")
private val headerAttributeKey =
    AttributeKey<suspend (RetryPlugin.HeaderContext) -> Boolean>("HeaderPerRequestAttributeKey")

/**
 * Attribute key to specify modifyRequest for a single request.
 */
fun getModifyRequestAttributeKey() = modifyRequestAttributeKey

/**
 * Attribute key to specify shouldRetry for a single request.
 */
fun getShouldRetryAttributeKey() = shouldRetryAttributeKey

/**
 * Attribute key to specify the max number of retries for a single request.
 */
fun getMaxRetriesAttributeKey() = maxRetriesAttributeKey


/**
 * Attribute key to specify the header check for a single request.
 */
fun getHeaderAttributeKey() = headerAttributeKey
