/*
 * Body of the confirm call, wrapping the single code string.
 */
package ru.mw.email.api

data class ConfirmRequest(val code: String)
