/*
 * Origin of a search result, where each constant carries an analyticsTitle string; REMOTE's title
 * is "elastic" rather than its lowercased name.
 */
package ru.mw.common.search.model

enum class SearchSource(val analyticsTitle: String) {
    LOCAL("local"),
    REMOTE("elastic")
}
