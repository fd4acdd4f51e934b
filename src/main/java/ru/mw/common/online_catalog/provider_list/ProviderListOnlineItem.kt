/*
 * One provider row, filled from a provider's short name, long name and id.
 */
package ru.mw.common.online_catalog.provider_list

data class ProviderListOnlineItem(
    val title: String,
    val subtitle: String?,
    val id: Long,
)
