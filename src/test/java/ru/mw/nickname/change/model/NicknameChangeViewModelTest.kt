/*
 * Drives NicknameChangeViewModel through a NicknameRepository. Its NicknameApi logs each
 * createNickname call in sent and returns the next queued reply. A TestSubscriber attached at
 * construction collects every NicknameState. change() calls changeNickname, waits until the given
 * total number of states has arrived and returns the last one.
 */
package ru.mw.nickname.change.model

import android.accounts.Account
import android.app.Application
import java.util.concurrent.TimeUnit
import nickname.api.NicknameApi
import nickname.api.NicknameRepository
import notifications.NotificationSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import profile.dto.NicknameResponseDto
import ru.mw.authentication.objects.AuthSession
import ru.mw.identification.model.IdentificationRepository
import ru.mw.profile.data.models.NicknameCreationRequestDto
import rx.Observable
import rx.observers.TestSubscriber

/** J86: change the wallet nickname — the PUT to the server and the screen states around it. */
@RunWith(RobolectricTestRunner::class) // RxJava 1 reads the Android version
@Config(application = Application::class)
class NicknameChangeViewModelTest {

    private val sent = mutableListOf<Pair<String, NicknameCreationRequestDto>>()
    private val replies = mutableListOf<Observable<NicknameResponseDto>>()
    private val api = object : NicknameApi {
        override fun createNickname(personId: String, nicknameDto: NicknameCreationRequestDto): Observable<NicknameResponseDto> {
            sent += personId to nicknameDto
            // Replies are consumed in order, one per call; a call with none queued throws
            // IndexOutOfBoundsException.
            return replies.removeAt(0)
        }
        override fun fetchNickname(personId: String): Observable<NicknameResponseDto> = throw AssertionError()
    }
    private val repository = NicknameRepository(AuthSession().apply { setAccount(Account("+79001234567", "ru.mw.account")) }, api)
    private val model = NicknameChangeViewModel(repository, IdentificationRepository())
    private val states = TestSubscriber<NicknameState>().also { model.viewState.subscribe(it) }

    private fun change(nickname: String, count: Int): NicknameState {
        model.changeNickname(nickname)
        // count is the running total across the test, not per call: each change adds two states,
        // so the second change waits for 4.
        states.awaitValueCount(count, 5, TimeUnit.SECONDS)
        return states.onNextEvents[count - 1]
    }

    @Test
    fun chosenNicknameIsSentAndShown() {
        replies += Observable.just(NicknameResponseDto("KOT_UCHENY", false, true, null))
        val done = change("kot_ucheny", 2)
        // The first state is LOADING, emitted before the server reply is applied.
        assertEquals(NicknameStateType.LOADING, states.onNextEvents[0].nicknameStateType)
        assertEquals(listOf("79001234567" to NicknameCreationRequestDto(NotificationSource.CUSTOM, "kot_ucheny")), sent)
        // The shown nickname is the server's upper-case answer, not the lower-case input.
        assertEquals(NicknameState("KOT_UCHENY", null, NicknameStateType.NICKNAME_CHANGED), done)
        assertEquals("KOT_UCHENY", model.nickname)
    }

    @Test
    fun refusedNicknameKeepsTheLastOneAndWaitsForInput() {
        val taken = RuntimeException("taken")
        replies += Observable.just(NicknameResponseDto("KOT", false, true, null))
        replies += Observable.error(taken)
        change("kot", 2)
        // A failed change keeps the previous nickname, carries the error and returns to
        // WAITING_FOR_INPUT.
        assertEquals(NicknameState("KOT", taken, NicknameStateType.WAITING_FOR_INPUT), change("dog", 4))
        assertEquals("KOT", model.nickname)
    }
}
