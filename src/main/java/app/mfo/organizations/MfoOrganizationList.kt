/*
 * Jackson wrapper for the organizations array in the fetched JSON. It ignores any other top-level
 * fields and leaves out nulls when writing.
 */
package app.mfo.organizations

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class MfoOrganizationList(
        @JsonProperty("organizations") val organizations: List<MfoOrganization>
)
