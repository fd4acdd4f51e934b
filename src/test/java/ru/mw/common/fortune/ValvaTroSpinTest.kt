/*
 * Checks that a fortune-wheel spin plays one game under an idempotency key and shows the prize and
 * the spins left. When a spin fails, the next spin is expected to reuse the same key. The API
 * records "personId key" for each createGame call and can be made to fail. Keys come from a
 * counter, so each newly issued key has a higher number. spinOnce runs one SpinAction, gathers
 * effects through the callback and returns the last emitted state.
 */
package ru.mw.common.fortune

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.mw.common.base.idempotency.UUIDIdempotencyKeyHolder
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.fortune.api.ValvaTroApi
import ru.mw.common.fortune.api.ValvaTroContentApi
import ru.mw.common.fortune.api.dto.AdvicePrizeResponseDto
import ru.mw.common.fortune.api.dto.CreateGameResponseDto
import ru.mw.common.fortune.api.dto.ValvaTroResponseDto
import ru.mw.common.fortune.repository.ValvaTroRepositoryImpl
import ru.mw.common.fortune.wheel.ValvaTroAction
import ru.mw.common.fortune.wheel.ValvaTroAction2
import ru.mw.common.fortune.wheel.ValvaTroAnalytics
import ru.mw.common.fortune.wheel.usecase.SpinUseCase
import ru.mw.common.fortune.wheel.usecase.repository.WheelTemplates
import ru.mw.qlogger.NoOpLogger

/** J93: spin the fortune wheel — a spin plays one game with a held key, shows the prize and the spins left. */
class ValvaTroSpinTest {

    private val login = object : ClaimTitled { override val title = "79123456789" }
    /**
     * The prize every successful game returns, and what the OpenResultEffect is compared against.
     */
    private val prize = AdvicePrizeResponseDto("Совет", "Платите картой")
    /**
     * One entry per createGame call, "personId key", recorded before any failure, so a failed call
     * still shows up.
     */
    private val games = mutableListOf<String>()
    /**
     * Returned as the game's remaining spins; the main button title depends on whether it is zero.
     */
    private var spinsLeft = 1
    private var gameFails = false
    private val api = object : ValvaTroApi {
        // Loading the wheel itself is not part of a spin, so a call here fails the test.
        override suspend fun getValvaTroForPerson(personId: String): ValvaTroResponseDto? = throw AssertionError()
        override suspend fun createGame(personId: String, id: String): CreateGameResponseDto {
            games += "$personId $id"
            if (gameFails) throw IllegalStateException("timeout")
            return CreateGameResponseDto("game-1", prize, spinsLeft)
        }
    }
    private var key = 0
    /**
     * Every key the holder generates is "key-N", with N counting up from 1 in this test instance;
     * the assertions show whether a spin got a new key or reused one.
     */
    private val keys = UUIDIdempotencyKeyHolder { "key-${++key}" }
    /**
     * The repository is built over a content API whose calls throw and over the same game API and
     * login, so a spin may only reach createGame.
     */
    private val spin = SpinUseCase(login, api, keys, "fortune-spin", NoOpLogger(), ValvaTroAnalytics(), WheelTemplates(NoOpLogger()),
            ValvaTroRepositoryImpl(object : ValvaTroContentApi {
                override suspend fun getPromoContent() = throw AssertionError()
                override suspend fun getValvaTroContent() = throw AssertionError()
            }, api, login))

    /**
     * The spin index is 0. Only the final state is returned, while effects, such as the result
     * screen, go into the list supplied by the caller.
     */
    private fun spinOnce(effects: MutableList<ValvaTroAction2> = mutableListOf()) =
            runBlocking { spin.process(ValvaTroAction.SpinAction(0)) { effects += it }.toList() }.last()

    @Test
    fun spinShowsThePrizeAndTheSpinsLeft() {
        val effects = mutableListOf<ValvaTroAction2>()
        // With one spin left the main button offers another spin, and the prize opens as a single
        // result effect.
        assertEquals("Крутить", spinOnce(effects).mainButton?.title)
        assertEquals(listOf(ValvaTroAction2.OpenResultEffect(prize)), effects)
        spinsLeft = 0
        assertEquals("К платежам", spinOnce().mainButton?.title) // no spins left: on to payments
        assertEquals(listOf("79123456789 key-1", "79123456789 key-2"), games) // each finished game frees its key
    }

    @Test
    fun failedSpinKeepsItsKeyForTheRetry() {
        gameFails = true
        val effects = mutableListOf<ValvaTroAction2>()
        // A failed game gives an error state with a retry-later subtitle and opens no result.
        assertEquals("Попробуйте позже", spinOnce(effects).error?.subTitle)
        assertEquals(emptyList<ValvaTroAction2>(), effects)
        gameFails = false
        spinOnce()
        assertEquals(listOf("79123456789 key-1", "79123456789 key-1"), games) // the server sees one game, not two
    }
}
