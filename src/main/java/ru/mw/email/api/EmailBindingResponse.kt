/*
 * Parsed reply of bind, confirm, updateSetting and deleteEmail: one BindingStatus.
 */
package ru.mw.email.api

data class EmailBindingResponse(val status: BindingStatus)
