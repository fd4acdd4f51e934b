/*
 * Covers the downgrade of an identification level. The use case creates an operation, confirms it
 * and polls its status. It then either navigates to a final screen or shows an alert. run() builds
 * a new API for each call with a chosen final status and an optional create error, runs the use
 * case for Action.Retry and returns the emitted states. `calls` and `destinations` are shared
 * across every run() in one test, so the assertions see the calls in order. The last test checks
 * that the final activity keeps its fragment when it is recreated.
 */
package ru.mw.common.identification.downgradestatus.viewmodel

import android.app.Activity
import androidx.core.os.bundleOf
import downgrade.analytics.DowngradeStatusAnalytics
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mw.common.base.error.CommonCustomException
import ru.mw.common.base.error.CommonErrorBody
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.downgradestatus.api.DowngradeStatusApi
import ru.mw.common.identification.downgradestatus.api.model.DowngradeStatus
import ru.mw.common.identification.downgradestatus.api.model.IdentificationDowngradeConfirmationResponseDto
import ru.mw.common.identification.downgradestatus.api.model.IdentificationDowngradeInitiateResponseDto
import ru.mw.common.identification.downgradestatus.api.model.IdentificationDowngradeOperationDto
import ru.mw.common.identification.downgradestatus.api.model.IdentificationDowngradeStatusResponseDto
import ru.mw.downgradeidentification.R
import ru.mw.identification.downgradestatus.view.finalscreen.DowngradeStatusFinalActivity
import ru.mw.qlogger.NoOpLogger

/** J73: downgrade the identification status — start, confirm, poll, then the final screen. */
@RunWith(RobolectricTestRunner::class)
class DowngradeStatusUseCaseTest {

    /**
     * Records create and confirm calls as text; status polls are not recorded.
     */
    private val calls = mutableListOf<String>()
    /**
     * Every navigation from every run() in the current test, so a second run appends to the first
     * run's entries.
     */
    private val destinations = mutableListOf<NavigationDestination>()

    /**
     * The status chosen here is what every status poll returns. createError, when set, is thrown
     * from create after the call has been recorded.
     */
    private fun run(status: DowngradeStatus, createError: Throwable? = null): List<DowngradeStatusMainViewState> {
        val api = object : DowngradeStatusApi {
            // Availability is not checked on the Retry path; a call here fails the test.
            override suspend fun getIdentificationDowngradeAvailability(personId: String, targetIdentificationLevel: String) = throw AssertionError()
            override suspend fun createIdentificationDowngradeOperation(personId: String, targetIdentificationLevel: String): IdentificationDowngradeInitiateResponseDto {
                calls += "create $personId $targetIdentificationLevel"
                createError?.let { throw it }
                // "op1" and "c1" are the operation and confirmation ids that confirm is expected
                // to echo back.
                return IdentificationDowngradeInitiateResponseDto("op1", "c1")
            }
            override suspend fun confirmIdentificationDowngradeOperation(personId: String, downgradeOperationId: String, confirmationId: String) =
                    IdentificationDowngradeConfirmationResponseDto(downgradeOperationId).also { calls += "confirm $downgradeOperationId $confirmationId" }
            // Always wraps the requested operation id with the status chosen for this run.
            override suspend fun getIdentificationDowngradeStatus(personId: String, downgradeOperationId: String) =
                    IdentificationDowngradeStatusResponseDto(IdentificationDowngradeOperationDto(downgradeOperationId, status))
        }
        // The login title becomes the personId.
        val useCase = DowngradeStatusUseCase(object : ClaimTitled { override val title = "79001234567" }, api, NoOpLogger(), DowngradeStatusAnalytics(null))
        return runBlocking { useCase.process(Action.Retry) { destinations += it }.toList() }
    }

    @Test
    fun confirmedDowngradeOpensTheSuccessScreen() {
        val states = run(DowngradeStatus.Success)
        // The target level is VERIFIED, and confirm receives exactly the ids that create returned.
        assertEquals(listOf("create 79001234567 VERIFIED", "confirm op1 c1"), calls)
        assertEquals(listOf(true, false), states.map { it.isLoading })
        assertEquals(listOf(NavigationDestination.GoToFinalScreen(DowngradeStatusResult.Success)), destinations)
    }

    @Test
    fun failuresShowTheServersReasonOrAGenericAlert() {
        // Worked case: a status Fail("LIMIT", message) becomes GoToFinalScreen(Fail(message,
        // "LIMIT")), with the server message first and the code second.
        run(DowngradeStatus.Fail("LIMIT", "Есть незавершённые операции"))
        // A failure at create whose cause is a CommonCustomException turns its userMessage and
        // errorCode into a Fail result ("Недоступно", "E1"), and the run never reaches confirm.
        run(DowngradeStatus.Success, RuntimeException("x", CommonCustomException(errorBody = CommonErrorBody(userMessage = "Недоступно", errorCode = "E1"))))
        assertEquals(listOf(
                NavigationDestination.GoToFinalScreen(DowngradeStatusResult.Fail("Есть незавершённые операции", "LIMIT")),
                NavigationDestination.GoToFinalScreen(DowngradeStatusResult.Fail("Недоступно", "E1"))), destinations)
        // ConfirmationRequired leads to no navigation: the last state holds a general error alert
        // whose left action resubmits.
        val alert = run(DowngradeStatus.ConfirmationRequired).last().error!!
        assertEquals("Что-то пошло не так", alert.title)
        assertEquals(Action.Submit, alert.leftAction?.action)
        // Still two, which shows that the ConfirmationRequired run added no destination.
        assertTrue(destinations.size == 2)
    }

    @Test
    fun theFinalScreenTurnedKeepsTheFragmentItHad() { // a rotation recreates the activity from saved state
        // A plain activity is needed only to call start on; Robolectric captures the intent it
        // launches.
        val main = Robolectric.buildActivity(Activity::class.java).create().get()
        DowngradeStatusFinalActivity.start(main, DowngradeStatusResult.Success)
        // The final screen is built from that captured intent, so it gets the same extras that
        // start put there.
        val screen = Robolectric.buildActivity(DowngradeStatusFinalActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        // Looks the fragment up by its container id, R.id.phone_number.
        fun final() = screen.get().supportFragmentManager.findFragmentById(R.id.phone_number)!!
        final().arguments = bundleOf("mark" to 1) // saved with the fragment, which the system restores
        // The mark only survives if, after recreate, the screen keeps the restored fragment and
        // does not add a new one in its place.
        assertEquals(1, screen.recreate().let { final().arguments?.getInt("mark") })
    }
}
