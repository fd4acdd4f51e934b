/*
 * Describes one withdrawal package read from JSON: id, name, price, availability and an optional
 * limit increase; Parcelable for passing between Android components.
 */
package ru.mw.tariffs.withdrawal.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize
import profile.dto.MoneyDto

/**
 * limitIncrease may be absent, while the other four fields are non-null Kotlin types.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class WithdrawalPackageDto(
        @JsonProperty("packageId")
        val packageId: String,
        @JsonProperty("name")
        val name: String,
        @JsonProperty("limitIncrease")
        val limitIncrease: MoneyDto?,
        @JsonProperty("price")
        val price: MoneyDto,
        @JsonProperty("availability")
        val availability: AvailabilityStatusDto
) : Parcelable
