/*
 * Screen data whose nullable fields also let it serve as a partial update; lists default to empty,
 * not null.
 */
package ru.mw.common.credit.cession.screen

data class CessionViewState(
    val isLoading: Boolean? = null,
    val cessionDate: String? = null,
    val cessionaryName: String? = null,
    val cessionaryOgrn: String? = null,
    val cessionaryPhones: List<String>? = emptyList(),
    val cessionaryEmails: List<String>? = emptyList(),
    val warning: String? = null,
    val hint: String? = null
)
