/*
 * Jackson-mapped unblock response with a required status and an optional confirmation id. It may
 * also carry a DateTime for the next confirmation request. Unknown fields are ignored, and null
 * fields are omitted when it is serialized.
 */
package ru.mw.cards.list.api.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import org.joda.time.DateTime
import ru.valrilix.api.qw.cards.models.ResponseStatus

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
data class UnblockResult(
    @JsonProperty("status") val status: ResponseStatus,
    @JsonProperty("confirmationId") val confirmationId: String? = null,
    @JsonProperty("nextConfirmationRequest") val nextConfirmationRequest: DateTime? = null
) {
    /**
     * Spells out the same format the data class would generate, listing all three fields.
     */
    override fun toString(): String {
        return "UnblockResult(status=$status, confirmationId=$confirmationId, nextConfirmationRequest=$nextConfirmationRequest)"
    }
}
