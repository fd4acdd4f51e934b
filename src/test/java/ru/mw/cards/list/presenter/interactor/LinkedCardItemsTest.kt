package ru.mw.cards.list.presenter.interactor

import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.mw.jalvanex.acquiring.LinkedCard

/** J49: other-bank cards linked to the wallet — the server's list becomes the card rows. */
class LinkedCardItemsTest {

    private val json = """[
        {"id": 11, "maskedPan": "427638******1234", "paymentSystem": "VISA", "alias": "Зарплатная"},
        {"id": 12, "maskedPan": "2200", "paymentSystem": "MIR"}]"""

    @Test
    fun linkedCardsBecomeRowsInServerOrder() {
        val items = CardListHelper.toCardItems(ObjectMapper().readValue(json, Array<LinkedCard>::class.java).toList())
        assertEquals(listOf(11L, 12L), items.map { it.cardId })
        val first = items[0]
        assertEquals("427638******1234", first.title)
        assertEquals("Зарплатная", first.subtitle)
        assertEquals("Карта *1234", first.status)
        assertEquals("VISA", first.buttonText)
        // a number shorter than the five shown characters shows none of it
        assertEquals("Карта ", items[1].status)
    }
}
