/*
 * Body sent with deleteEmail's DELETE request, holding only an operation id.
 */
package ru.mw.email.api

data class DeleteEmailRequest(val operationId: String)
