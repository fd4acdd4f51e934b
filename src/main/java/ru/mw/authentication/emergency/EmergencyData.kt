/*
 * Status payload parsed by Jackson; unknown fields are ignored and missing ones stay null.
 */
package ru.mw.authentication.emergency

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
data class EmergencyData(@JsonProperty("title") val title: String? = null,
                         @JsonProperty("message") val message: String? = null,
                         @JsonProperty("status") val status: String? = null) {
    /**
     * True only when status is exactly "OUT_OF_SERVICE"; null or any other value, such as "OK",
     * gives false.
     */
    val isEmergency: Boolean by lazy {
        status != null && status == "OUT_OF_SERVICE"
    }
}
