package ru.mw.nest.repository.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The parameters an experiment of ExperimentDto carries; each experiment type reads its own
 * subtype. Written from ExperimentDto, the only user: only QRButtonPosition reads a field
 * (position, where 0 is the default placement).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class ExperimentParams

@JsonIgnoreProperties(ignoreUnknown = true)
class IdentificationTextChangerParams : ExperimentParams()

@JsonIgnoreProperties(ignoreUnknown = true)
class QrButtonPositionParams(
        @JsonProperty("position") val position: Int = 0
) : ExperimentParams()

@JsonIgnoreProperties(ignoreUnknown = true)
class RedirectOnNewP2pParams : ExperimentParams()
