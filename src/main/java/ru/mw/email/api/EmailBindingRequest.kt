/*
 * Body of bindEmail: the address, string values per Flag, and an operation id.
 */
package ru.mw.email.api

data class EmailBindingRequest(val email: String,
                               val flags: Map<Flag, String>,
                               val operationId: String)
