/*
 * Immutable Jackson-bound record of a device, its app and OS, its network address and the moment
 * an agreement was accepted, with every value held as a string.
 */
package ru.mw.main.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are ignored when reading, and null values would be left out when writing,
 * though every field here is non-null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class DeviceRootAccessInfoDto(
    @JsonProperty("ip")
    val ip: String,
    @JsonProperty("deviceId")
    val deviceId: String,
    @JsonProperty("appVersion")
    val appVersion: String,
    @JsonProperty("deviceModel")
    val deviceModel: String,
    @JsonProperty("os")
    val os: String,
    @JsonProperty("osVersion")
    val osVersion: String,
    @JsonProperty("personAgreementDateTime")
    val personAgreementDateTime: String
)
