/*
 * Data class that pairs a load status (loading, idle, or an error holding its throwable) with a
 * nullable list of cards.
 */
package webmaster

import ru.mw.cards.list.api.dto.QvcCardEntry

data class WebMasterCardsState(
    val status: WebMasterCardsStatus,
    val cards: List<QvcCardEntry>?,
) {

    sealed class WebMasterCardsStatus {

        object Loading : WebMasterCardsStatus()

        object Idle : WebMasterCardsStatus()

        data class ERROR(val throwable: Throwable) : WebMasterCardsStatus()
    }
}
