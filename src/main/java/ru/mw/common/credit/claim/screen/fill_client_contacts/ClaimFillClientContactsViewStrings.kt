/*
 * Fixed motivation text for the contacts step, replaceable through the constructor.
 */
package ru.mw.common.credit.claim.screen.fill_client_contacts

data class ClaimFillClientContactsViewStrings(
        val motivation: String = "+10% к одобрению"
)
