/*
 * An amount paired with an integer currency code. It is Parcelable so it can pass between Android
 * components, and Jackson can read and write it; BigDecimal keeps decimal amounts exact.
 */
package profile.dto

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

import java.math.BigDecimal

@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
data class MoneyDto(
    @JsonProperty(value = "amount")
    val amount: BigDecimal,

    @JsonProperty(value = "currency")
    val currency: Int
) : Parcelable
