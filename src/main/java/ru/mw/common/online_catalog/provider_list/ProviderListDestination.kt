/*
 * Provider list navigation targets: back, or an online list for a title and provider id.
 */
package ru.mw.common.online_catalog.provider_list

sealed class ProviderListDestination {

    object BackDestination : ProviderListDestination()

    data class GotoProviderListOnlineDestination(
        val title: String,
        val providerId: Long,
    ) : ProviderListDestination()
}
