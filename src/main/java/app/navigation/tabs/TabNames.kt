/*
 * Tab title constants plus an ordered list of them.
 */
package app.navigation.tabs

class TabNames {
    companion object {
        const val PROVIDERS = "Провайдеры"
        const val HISTORY = "История"
        const val FAVORITES = "Избранные"
        const val TOP_UP = "Пополнение"
        const val ACCOUNTS = "Счета"
        const val BRAND_CARDS = "Acme-карты"
        const val EMPTY = ""
        /**
         * Seven entries with EMPTY first, so the named tabs take positions 1 through 6 in the
         * order declared above.
         */
        val tabs = listOf(
            EMPTY,
            PROVIDERS,
            HISTORY,
            FAVORITES,
            TOP_UP,
            ACCOUNTS,
            BRAND_CARDS
        )
    }
}
