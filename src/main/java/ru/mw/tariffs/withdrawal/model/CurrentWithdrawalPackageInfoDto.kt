/*
 * Reports whether a package exists, plus its optional id and name, for JSON and Parcelable use.
 */
package ru.mw.tariffs.withdrawal.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * A null id or name is dropped from serialized JSON, and unknown input keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Parcelize
public data class CurrentWithdrawalPackageInfoDto(
    @JsonProperty("hasPackage") val hasPackage: Boolean,
    @JsonProperty("id") val id: Int?,
    @JsonProperty("name") val name: String?,
) : Parcelable
