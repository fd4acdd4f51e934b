/*
 * Jackson-mapped response with one enabled flag; unknown JSON fields are ignored.
 */
package ru.mw.sbp.model.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class SbpSettingResponse(val enabled: Boolean)
