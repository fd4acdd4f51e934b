/*
 * Holds the analytics category string shared by every provider-list event.
 */
package ru.mw.common.online_catalog.provider_list

internal object ProviderListConstants {
    internal const val analyticsCategory = "Список провайдеров за рубеж"
}
