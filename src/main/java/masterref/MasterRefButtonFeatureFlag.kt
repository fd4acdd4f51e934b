/*
 * Flag read by Jackson from the "isEnabled" key. Unknown keys are ignored, and the Kotlin default
 * is false.
 */
package masterref

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class MasterRefButtonFeatureFlag(
    @JsonProperty("isEnabled")
    val isEnabled: Boolean = false
)
