/*
 * Jackson-mapped bill that ignores unknown JSON fields and leaves null fields out when written,
 * with sumWithCommission kept out of JSON and initialised from sum.
 */
package ru.mw.bill.dto

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import ru.mw.moneyutils.Money

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class Bill(
        @JsonProperty("comment") val comment: String?,
        @JsonProperty("creation_datetime") val creationDateTime: Long,
        @JsonProperty("expiration_datetime") val expirationDateTime: Long,
        @JsonProperty("external_id") val externalId: String,
        @JsonProperty("id") val id: Long,
        @JsonProperty("pay_url") val payUrl: String?,
        @JsonProperty("provider") val provider: ProviderForBill?,
        @JsonProperty("repetitive") val repetitive: Boolean,
        @JsonProperty("status") val status: String,
        @JsonProperty("sum") val sum: Price,
        @JsonProperty("type") val type: String?
) {
    /**
     * A mutable var, so it can be replaced after construction without changing sum.
     */
    @field:JsonIgnore
    var sumWithCommission: Money

    init {
        // The !! throws a NullPointerException when sum has no money, so no Bill can be built from
        // it.
        sumWithCommission = sum.money!!
    }
}
