package ru.mw.common.searchPlump.repository.delegate

import kotlinx.serialization.Serializable
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.searchPlump.repository.DelegateType
import ru.mw.common.searchPlump.repository.SearchPlumpResult
import ru.mw.common.searchPlump.repository.model.PlumpHit.ChipPlumpHit
import ru.mw.common.searchPlump.repository.model.SearchDelegate
import ru.mw.common.utils.PhoneValidator

class DeeplinkSearchDelegate(
        private val deeplinkItems: List<DeeplinkItem>,
        val loginRepository: ClaimTitled
) : SearchDelegate(DelegateType.DEEPLINK) {

    @Serializable
    data class DeeplinkItemPack(
            val deeplinkItems: List<DeeplinkItem>
    )

    @Serializable
    data class DeeplinkItem(
            val title: String,
            val uri: String,
            val onlyForRussianCitizens: Boolean = false,
            val keywords: List<String>
    )

    override suspend fun search(query: String): SearchPlumpResult {
        /**
         * Keeps items where any keyword contains the query, ignoring case. For example, "карт"
         * keeps an item with keyword "Карта". Items flagged for Russian citizens stay only when
         * the ClaimTitled title passes the Russian phone check. Matches keep the list's order.
         */
        val filtered = deeplinkItems.filter { item ->
            (query.isNotBlank() && item.keywords.any { it.contains(query, true) })
        }.filter { item ->
            item.onlyForRussianCitizens.not() ||
                    PhoneValidator.isValidRussianPhone(loginRepository.title)
        }
            .map { ChipPlumpHit(title = it.title, uri = it.uri, sourceType = type) }

        return SearchPlumpResult(filtered)
    }
}
