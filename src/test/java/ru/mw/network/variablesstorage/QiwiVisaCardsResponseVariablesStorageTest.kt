package ru.mw.network.variablesstorage

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.mw.qiwiwallet.networking.network.api.xml.QiwiVisaCardsRequest

/** J49: the plastic-card list is read through this storage; a card never used yet has no last-used date. */
class QiwiVisaCardsResponseVariablesStorageTest {

    private fun QiwiVisaCardsResponseVariablesStorage.add(id: Long, lastUsed: Date?) =
        addCard(id, "4890****1234", null, null, null, null, null, null, null, null, 1, Date(0), lastUsed, null, null)

    @Test
    fun cardWithoutLastUsedDateSortsAfterUsedCards() {
        val storage = QiwiVisaCardsResponseVariablesStorage(null, null, QiwiVisaCardsRequest.CardType.QIWI_VISA_PLASTIC)
        storage.add(1L, Date(1_000L))
        storage.add(2L, null)
        storage.add(3L, Date(2_000L))

        storage.deleteStaleRows()

        assertEquals(listOf(3L, 1L, 2L), storage.cards.map { it.cardId })
    }
}
