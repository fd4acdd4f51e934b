/*
 * Serializable environment profiles, each written under its lowercase SerialName, so PROD is
 * "prod".
 */
package ru.mw.qlogger.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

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
    STAGING

}
