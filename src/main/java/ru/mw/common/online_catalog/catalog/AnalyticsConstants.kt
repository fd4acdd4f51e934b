/*
 * Holds the category string under which the catalog analytics tracker sends its events.
 */
package ru.mw.common.online_catalog.catalog

object AnalyticsConstants {
    const val analyticsCategory = "Переводы за рубеж"
}
