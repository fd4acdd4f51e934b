/*
 * Holds a title and text pair that is read from or written to JSON and also works with Java
 * serialization.
 */
package app.text4

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Unknown JSON keys are skipped when reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class MasterpassInfo(

    @JsonProperty("title")
    val title: String,

    @JsonProperty("text")
    val text: String

) : Serializable
