/*
 * Jackson model for one organization entry. Unknown JSON fields are ignored, and null fields are
 * left out when writing. Only description may be null; title, logo and link are non-null Kotlin
 * types.
 */
package app.mfo.organizations

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class MfoOrganization(
        @JsonProperty("title") val title: String,
        @JsonProperty("description") val description: String?,
        @JsonProperty("logo") val logo: String,
        @JsonProperty("link") val link: String
)
