/*
 * Builds a CessionLogic over the production repository with inline services. The info service
 * records person and contract and returns a fixed notice; the static-texts API throws when
 * textsDown is set. open() runs RetrieveCessionInfoUseCase for RetrieveAction and returns the
 * collected states together with the events it sent. A cession id must be set on the logic first.
 * Without one, or when the texts fail, a single error event asks to try later and loading ends
 * off. An observer that was closed receives no events.
 */
package ru.mw.common.credit.cession

import android.os.Looper
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mw.common.credit.cession.api.CessionCessionary
import ru.mw.common.credit.cession.api.CessionInfoResponseDto
import ru.mw.common.credit.cession.api.CessionInfoService
import ru.mw.common.credit.cession.api.CessionStaticApi
import ru.mw.common.credit.cession.api.CessionStaticDto
import ru.mw.common.credit.cession.logic.CessionInfoRepositoryProd
import ru.mw.common.credit.cession.logic.CessionLogic
import ru.mw.common.credit.cession.screen.CessionAction
import ru.mw.common.credit.cession.screen.CessionEvent
import ru.mw.common.credit.cession.screen.CessionViewState
import ru.mw.common.credit.cession.screen.usecase.RetrieveCessionInfoUseCase
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.qlogger.NoOpLogger
import unnamed.JustLocalDate

/** J79: read the debt-assignment notice — who now holds the loan, since when, and how to reach them. */
@RunWith(RobolectricTestRunner::class)
class CessionInfoTest {

    private val asked = mutableListOf<String>()
    private var textsDown = false
    private val logic = CessionLogic(CessionInfoRepositoryProd(object : CessionInfoService {
        override suspend fun getCessionInfo(personId: String, contractId: String): CessionInfoResponseDto {
            asked += "$personId $contractId"
            return CessionInfoResponseDto(JustLocalDate(2030, 3, 5), CessionCessionary("ООО «Коллектор»", "1027700132195", listOf("+74950000000"), listOf("info@example.ru")))
        }
    }, object : CessionStaticApi {
        // The texts come from a separate call from the notice, so their failure alone raises the
        // error event.
        override suspend fun getStaticTexts() = if (textsDown) throw RuntimeException("no static") else CessionStaticDto("Платите новому кредитору", "Реквизиты в договоре")
    }, object : ClaimTitled { override val title = "79123456789" }), NoOpLogger())

    private fun open(): Pair<List<CessionViewState>, List<CessionEvent>> {
        val events = mutableListOf<CessionEvent>()
        // Events arrive through the callback while states come from the collected flow, so both
        // are returned as a pair.
        val states = runBlocking { RetrieveCessionInfoUseCase(logic).process(CessionAction.RetrieveAction) { events += it }.toList() }
        return states to events
    }

    @Test
    fun noticeShowsTheNewCreditorAndItsContacts() {
        logic.setCessionId("Д-42")
        val (states, events) = open()
        assertEquals(listOf("79123456789 Д-42"), asked)
        // The notice date is shown as day.month.year, followed by the creditor's name, number and
        // contacts, then the two static texts.
        assertEquals(CessionViewState(false, "05.03.2030", "ООО «Коллектор»", "1027700132195", listOf("+74950000000"),
                listOf("info@example.ru"), "Платите новому кредитору", "Реквизиты в договоре"), states.last())
        assertEquals(emptyList<CessionEvent>(), events)
    }

    @Test
    fun missingContractOrTextsAskToTryLater() {
        // With no cession id the use case fails before calling the info service, so nothing is
        // recorded.
        assertEquals("Попробуйте позже", (open().second.single() as CessionEvent.Error).error.message)
        assertEquals(emptyList<String>(), asked)
        logic.setCessionId("Д-42")
        textsDown = true
        assertEquals("Попробуйте позже", (open().second.single() as CessionEvent.Error).error.message)
    }

    @Test
    fun failedNoticeStopsTheProgress() {
        logic.setCessionId("Д-42")
        textsDown = true
        assertEquals(false, open().first.last().isLoading)
    }

    @Test
    fun aClosedObserverTakesNoMoreEvents() { // the screen that observed is gone
        val seen = mutableListOf<CessionEvent>()
        // Closing the handle that observe returned unregisters the callback, so the event sent
        // next is dropped.
        logic.observe { seen += it }.close()
        logic.sendDestination(CessionEvent.NavigateBack)
        // Sleeps and idles repeatedly so any delivery posted to the main looper or another thread
        // has a chance to run before the check.
        repeat(20) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(emptyList<CessionEvent>(), seen)
    }
}
