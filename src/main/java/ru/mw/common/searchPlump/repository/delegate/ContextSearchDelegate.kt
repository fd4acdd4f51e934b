/*
 * Turns a query that is a prefix of the transfer word, or the whole word followed by digits, into
 * exactly one deeplink hit to the provider 99 payment form. Digits after the word become an amount
 * in both the title and the link.
 */
package ru.mw.common.searchPlump.repository.delegate

import ru.mw.common.searchPlump.repository.DelegateType
import ru.mw.common.searchPlump.repository.SearchPlumpResult
import ru.mw.common.searchPlump.repository.model.PlumpHit.DeeplinkPlumpHit
import ru.mw.common.searchPlump.repository.model.SearchDelegate

class ContextSearchDelegate :
        SearchDelegate(DelegateType.CONTEXT) {

    companion object {
        // Matches any prefix of "перевести", optionally followed by an amount captured in group 1
        val provider99 = Regex(
                "^(?:[п|П]|\$)(?:[е|Е]|\$)(?:[р|Р]|\$)(?:[е|Е]|\$)(?:[в|В]|\$)(?:[е|Е]|\$)(?:[с|С]|\$)(?:[т|Т]|\$)(?:[и|И]|\$)\\s?(\\d*)",
                RegexOption.IGNORE_CASE
        )
    }

    override suspend fun search(query: String): SearchPlumpResult {
        // Each group may also match end of input, so "пер" matches with an empty amount, and so
        // does an empty query. "пе 5" does not match: the space ends the prefix before the word is
        // complete.
        val searchRes = provider99.find(query)
        if (searchRes == null || searchRes.groups.size != 2)
            return SearchPlumpResult(emptyList())
        // Only digits after the full word count, e.g. "перевести 500" gives "500" and
        // "&suggested_amount=500&currency=643".
        val sum = searchRes.groupValues[1]
        // With no digits, the link carries no amount parameters, and the title keeps two spaces
        // where the amount would go.
        var sumStr = ""
        if (sum.isNotEmpty())
            sumStr = "&suggested_amount=$sum&currency=643"


        return SearchPlumpResult(
                listOf(
                        DeeplinkPlumpHit(
                                "Перевести $sum ₽",
                                "qiwi://payment/form.action?provider=99" + sumStr,
                                type,
                                "На Example Кошелек",
                                listOf("Перевести ")

                        )
                )
        )

    }
}
