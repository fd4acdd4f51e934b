/*
 * Jackson model of the claim text flag; unknown JSON fields are skipped.
 */
package cyvelio

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ClaimTextFeatureFlag(val url: String)
