/*
 * Tests VerticaFilter against criteria. An event whose SA_EL category matches comes back as a map
 * keyed by the criteria's names plus an eventName, and an excluded category yields an empty map.
 * The first test also runs main with stdout captured as UTF-8 and expects the same eventName in
 * what it prints.
 */
package org.tornerio

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class VerticaFilterTest {

    private fun event(category: String) = VerticaEvent(hashMapOf(
            "SA_CD" to "Главный экран: платежи и переводы", "SA_EA" to "Click", "SA_EC" to "Button",
            "SA_EL" to category, "SA_EV" to "2"))

    @Test
    fun matchingEventComesBackByAnames() {
        assertEquals(mapOf("Название категории" to "Сотовая связь", "Номер категории" to "2",
                "eventName" to "open_prv_category_pt"), VerticaFilter(criteria).filter(event("Сотовая связь")))

        val out = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(out, true, "UTF-8"))
        try {
            main(emptyArray())
        } finally {
            System.setOut(stdout)
        }
        assertTrue(out.toString("UTF-8").contains("eventName=open_prv_category_pt"))
    }

    @Test
    fun excludedValueDropsEvent() {
        assertEquals(emptyMap<String, String>(), VerticaFilter(criteria).filter(event("Все")))
    }
}
