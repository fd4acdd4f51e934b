/*
 * Shared values for search analytics: event category, item limit and separator.
 */
package ru.mw.common.searchPlump

internal object SearchConstants{
        const val title = "Поиск"
        const val maxItems = 10
        const val separator = ";"
    }
