package commission

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One notice text of the payment form: its key (e.g. "COMMISSION_FIELD", which TermsHolder shows
 * as the commission warning) and its text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CommissionTextResponseDto(
    @JsonProperty("key")
    val key: String,
    @JsonProperty("text")
    val text: String?,
)
