/*
 * Exercises ClickContinueUseCase over a ClaimFormStore. clickContinue writes the organization,
 * work position and email fields, runs the use case for ClickContinue and collects the view states
 * it emits, while navigation actions go into destinations. Valid data emits nothing and leads to
 * Dismiss. Invalid data emits one state carrying the email field's error, gives the other fields
 * their own messages and sets a validation exception on the store. The last test recreates the
 * identification activity and checks that the form fragment keeps its arguments.
 */
package evvivan

import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.mw.common.credit.claim.screen.claim_common.ClaimError
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullReplicatedAction
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullReplicatedAction2
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullReplicatedViewState
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.usecase.ClickContinueUseCase
import ru.mw.identification.identificationKZ.full.claim.view.EvviVanFullReplicatedActivity

/** J74: Kazakhstan full identification — the claim's work and email data checks before going on. */
@RunWith(RobolectricTestRunner::class)
class ClaimFormStoreTest {

    /**
     * JUnit makes a new instance for each test, so field values and errors carry over only between
     * clickContinue calls within one test.
     */
    private val store = ClaimFormStore()
    private val destinations = mutableListOf<EvviVanFullReplicatedAction2>()

    private fun field(id: String) = store.currentState.fields[id] as Field.TextField

    private fun clickContinue(org: String, position: String, email: String): List<EvviVanFullReplicatedViewState> {
        store.setStringField("employmentOrganizationName", org)
        store.setStringField("employmentWorkPosition", position)
        store.setStringField("email", email)
        // The second argument emits a view state built from the state's email field. The third
        // reads a text field from the store's current state by id.
        val useCase = ClickContinueUseCase(store, { emit(EvviVanFullReplicatedViewState(email = it.fields["email"] as Field.TextField)) }, ::field)
        // toList collects the whole flow, so the list holds every state emitted for one click.
        return runBlocking { useCase.process(EvviVanFullReplicatedAction.ClickContinue) { destinations += it }.toList() }
    }

    @Test
    fun validClaimDataGoesOn() {
        assertTrue(clickContinue("ТОО «Ромашка-1»", "Бухгалтер", "aigul.s@mail.kz").isEmpty())
        assertEquals(listOf(EvviVanFullReplicatedAction2.Dismiss), destinations)
        assertNull(store.currentState.exception)
    }

    @Test
    fun badFieldsStayWithTheirMessagesUntilMended() {
        // single() asserts that exactly one state was emitted, even though all three fields are
        // bad.
        val state = clickContinue("-ТОО", "ИП", "aigul@mail").single()
        assertEquals("Проверьте адрес электронной почты", state.email?.error)
        assertTrue(field("employmentOrganizationName").error!!.startsWith("Начните с русских"))
        assertEquals("Используйте хотя бы 3 символа", field("employmentWorkPosition").error)
        assertEquals(ClaimError.Validation("Проверьте данные"), store.currentState.exception)
        assertTrue(destinations.isEmpty())

        // 301 characters is one more than the limit that the message names.
        assertEquals("Используйте не более 300 символов",
                clickContinue("Т".repeat(301), "Инженер", "a@b.kz").let { field("employmentOrganizationName").error })
        // A Latin organization name passes. A passing click clears the store's exception and
        // leaves the email without an error.
        assertTrue(clickContinue("Qazaq Bank", "Инженер", "a@b.kz").isEmpty())
        assertNull(store.currentState.exception)
        assertNull(field("email").error)
    }

    @Test
    fun theFormTurnedKeepsTheFragmentItHad() { // a rotation recreates the activity from saved state
        // setup() brings the activity to the resumed state, so the fragment with this tag has
        // already been added.
        val screen = Robolectric.buildActivity(EvviVanFullReplicatedActivity::class.java).setup()
        fun form() = screen.get().supportFragmentManager.findFragmentByTag("EvviVanFullReplicatedFragment")!!
        form().arguments = bundleOf("mark" to 1) // saved with the fragment, which the system restores
        // recreate() destroys the activity and rebuilds it from a saved-state bundle. form() then
        // finds the restored fragment, whose arguments must still hold the mark.
        assertEquals(1, screen.recreate().let { form().arguments?.getInt("mark") })
    }
}
