/*
 * Request payload that holds a single enabled flag.
 */
package ru.mw.sbp.model.data

data class UpdateSbpSettingRequest(val enabled: Boolean)
