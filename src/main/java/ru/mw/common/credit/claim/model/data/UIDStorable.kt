/*
 * Contract for objects giving an optional uid, a key and a stored string.
 */
package ru.mw.common.credit.claim.model.data

interface UIDStorable {
    fun uid(): String?
    fun key(): String
    fun storedString(): String
}
