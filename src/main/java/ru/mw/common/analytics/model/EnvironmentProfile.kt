/*
 * Lists the environment profiles, serialized under lowercase names through @SerialName, so PROD is
 * written as "prod".
 */
package ru.mw.common.analytics.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 *  Профили окружений
 */
@Serializable
enum class EnvironmentProfile {
    @SerialName("ci")
    CI,
    @SerialName("development")
    DEVELOPMENT,
    @SerialName("testing")
    TESTING,
    @SerialName("prod")
    PROD,
    @SerialName("staging")
    STAGING,
}
