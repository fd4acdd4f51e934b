/*
 * Body of updateSetting: the new value as a string plus an operation id.
 */
package ru.mw.email.api

data class UpdateSettingRequest(val value: String,
                                val operationId: String)
