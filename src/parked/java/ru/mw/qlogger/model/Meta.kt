/*
 * Carries optional application and environment metadata, with every field defaulting to null so
 * callers can supply any subset.
 */
package ru.mw.qlogger.model

import kotlinx.serialization.Serializable

/**
 * Because every field has a default, decoded input may leave out any of them.
 */
@Serializable
data class Meta(
    val appName: String? = null,
    val appHost: String? = null,
    val appVersion: String? = null,
    val appNamespace: String? = null,
    val appConfig: Map<String, String>? = null,
    val deviceInfo: Map<String, String>? = null,
    val envProfile: EnvironmentProfile? = null
)
