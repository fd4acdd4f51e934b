/*
 * Holds the provider rows, in the order the category page returned them.
 */
package ru.mw.common.online_catalog.provider_list

data class ProviderOnlineList(
    val list: List<ProviderListOnlineItem>
)
