package ru.mw.cards.list.presenter.interactor

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.mw.cards.list.api.dto.CardDto.CardExpiry

/** J50: card details — the card's expiry as shown (MM/YY), expired or not, days left. */
class CardExpiryTest {

    private val nextYear = DateTime().year + 1

    @Test
    fun expiryIsShownAsMonthSlashYear() {
        assertEquals("03/27", CardListHelper.formatExpiry(CardExpiry(3, 2027)))
        assertFalse(CardListHelper.isExpired(CardExpiry(1, nextYear)))
    }

    @Test
    fun cardRunsToTheLastDayOfItsMonthInMoscow() {
        val march1 = DateTime(2026, 3, 1, 0, 0, DateTimeZone.forID("Europe/Moscow"))
        assertEquals(30, CardListHelper.daysUntilExpiry(march1, CardExpiry(3, 2026)))
        assertTrue(CardListHelper.daysUntilExpiry(march1, CardExpiry(1, 2026)) < 0)
        assertTrue(CardListHelper.isExpired(CardExpiry(12, 2020)))
        // no or unreadable expiry: not expired, shown empty, far from expiring
        assertFalse(CardListHelper.isExpired(null))
        assertEquals("", CardListHelper.formatExpiry(CardExpiry(13, 2027)))
        assertEquals(99, CardListHelper.daysUntilExpiry(march1, null))
    }
}
