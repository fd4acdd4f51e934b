/*
 * Pairs a required title with an optional description for JSON reading and writing.
 */
package app.text4

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Because description is nullable and NON_NULL is set, a null description is left out of written
 * JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class TemporaryBlockFeatureTextPack(

    @JsonProperty("title")
    val title: String,

    @JsonProperty("description")
    val description: String?

)
