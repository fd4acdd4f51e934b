/*
 * Serializable contact person with a type, a name and a phone, exposed through UIDStorable.
 */
package ru.mw.common.credit.claim.model.data

import kotlinx.serialization.Serializable

@Serializable
data class Contact(
    val uid: String? = null,
    val contactType: ContactType,
    val contactName: String,
    val mobilePhoneNumber: String
) : UIDStorable {

    /**
     * Both key and stored string are the type name, so contacts of one type share a key.
     */
    override fun key(): String = contactType.name
    override fun storedString(): String = contactType.name

    override fun uid(): String? = uid
}
