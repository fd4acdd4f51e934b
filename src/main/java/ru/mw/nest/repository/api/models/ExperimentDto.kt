/*
 * Models experiments that Jackson decodes polymorphically. The JSON "name" property picks one of
 * three subclasses, and each subclass binds experimentParams to its own params type. Unknown
 * fields are ignored. A name missing from JsonSubTypes fails decoding unless the mapper is
 * configured otherwise.
 */
package ru.mw.nest.repository.api.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY,
        property = "name")
/**
 * Each type name here must equal the constant that subclass passes to the base constructor, so the
 * decoded subtype and its name property agree.
 */
@JsonSubTypes(
        JsonSubTypes.Type(value = ExperimentDto.IdentificationTextChangerExperimentDto::class, name = ExperimentDto.IDENTIFICATION_EXPERIMENT_NAME),
        JsonSubTypes.Type(value = ExperimentDto.QRButtonPositionExperimentDto::class, name =  ExperimentDto.QR_BUTTON_EXPERIMENT_NAME),
        JsonSubTypes.Type(value = ExperimentDto.RedirectOnNewP2pFormExperimentDto::class, name =  ExperimentDto.REDIRECT_ON_P2P_EXPERIMENT_NAME)
)
sealed class ExperimentDto(
        @JsonProperty("name") open val name: String,
        @JsonProperty("experimentParams") open val experimentParams: ExperimentParams) {

    companion object {
        const val IDENTIFICATION_EXPERIMENT_NAME = "IdentificationTextChanger"
        const val QR_BUTTON_EXPERIMENT_NAME = "QRButtonPosition"
        const val REDIRECT_ON_P2P_EXPERIMENT_NAME = "RedirectOnNewP2pForm"
    }

    data class IdentificationTextChangerExperimentDto(
            @JsonProperty("experimentParams")
            override val experimentParams: IdentificationTextChangerParams
    ) : ExperimentDto(IDENTIFICATION_EXPERIMENT_NAME, experimentParams)

    data class QRButtonPositionExperimentDto(
            @JsonProperty("experimentParams")
            override val experimentParams: QrButtonPositionParams
    ) : ExperimentDto(QR_BUTTON_EXPERIMENT_NAME, experimentParams) {
        /**
         * True only when position is 0. For example, position 1 gives false and so selects the
         * non-default placement.
         */
        val defaultPosition: Boolean
            get() = experimentParams.position == 0
    }

    data class RedirectOnNewP2pFormExperimentDto(
            @JsonProperty("experimentParams")
            override val experimentParams: RedirectOnNewP2pParams
    ) : ExperimentDto(REDIRECT_ON_P2P_EXPERIMENT_NAME,  experimentParams)
}
