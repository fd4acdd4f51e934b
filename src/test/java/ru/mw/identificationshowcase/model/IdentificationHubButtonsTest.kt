/*
 * Builds identification level maps in memory and runs them through
 * IdentificationShowcaseModel.applyButtons to check the button and label each level gets, then
 * drives ShowcaseFragment to check that a load error shows again after the activity is recreated.
 * The helpers turn a level name into a status parsed with Jackson, fill a map with all four levels
 * and select one before buttons are applied. Titles are compared with the app's own string
 * resources, so the checks follow whatever text those resources hold.
 */
package ru.mw.identificationshowcase.model

import android.accounts.Account
import androidx.fragment.app.FragmentActivity
import com.fasterxml.jackson.databind.ObjectMapper
import app.identification.showcase.IdentificationMap
import app.identification.showcase.IdentificationStatusModel
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mw.R
import ru.mw.authentication.objects.AuthSession
import ru.mw.identification.IdentificationLinks
import ru.mw.identification.model.IdentificationPerson
import ru.mw.identificationshowcase.view.showcase.ShowcaseFragment
import ru.mw.payment.fragments.waitFor
import ru.mw.signIn

/** J65: identification status hub — which levels the wallet has gained and what its button offers next. */
@RunWith(RobolectricTestRunner::class)
class IdentificationHubButtonsTest {

    /**
     * Reads a string resource from the test application so expected titles come from the same
     * resources as the screen's.
     */
    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    // as the server describes the wallet's identification
    private fun status(level: String) = IdentificationStatusModel(ObjectMapper().readValue("{\"bankAlias\":\"QIWI\",\"level\":\"$level\"}", IdentificationPerson::class.java))

    /**
     * The phone becomes the Account name passed to applyButtons; only the map under the alias is
     * returned, and the !! fails the test if applyButtons leaves it out.
     */
    private fun hub(selected: String, phone: String, downgradable: Boolean = false): IdentificationMap {
        // Levels are put in rising order, the order in which the values' titles are compared
        // below.
        val levels = IdentificationMap().apply { listOf("ANONYMOUS", "SIMPLE", "VERIFIED", "FULL").forEach { put(it, status(it)) } }
        levels.selectIdentification(status(selected))
        return IdentificationShowcaseModel.applyButtons(mapOf("QIWI" to levels), Account(phone, "ru.mw"), AuthSession(), null, downgradable, "")["QIWI"]!!
    }

    @Test
    fun verifiedWalletIsOfferedTheFullLevel() {
        val shown = hub("VERIFIED", "+79123456789")
        assertEquals(string(R.string.hub_button_enhance_status), shown.selected.presenter.title)
        assertEquals(IdentificationShowcaseModel.withAlias(IdentificationLinks.FULL_PLACE_URI, "QIWI").path, shown.selected.presenter.uri.path)
        // For a VERIFIED wallet the two lower levels read as gained, the selected one as the
        // current status, and FULL above it has no limit title.
        assertEquals(listOf(string(R.string.id_status_gained), string(R.string.id_status_gained), string(R.string.id_your_status), null),
                shown.values.map { it.limitPresenter?.title })
    }

    @Test
    fun fullLevelOffersDowngradeOrPriorityButNotToKazakhWallets() {
        assertNull(hub("FULL", "+77001234567", downgradable = true).selected.presenter) // Utils.isKazakhstanAccount tells +77 wallets
        // With a non-+77 number and downgradable set, FULL leads to the downgrade deep link;
        // without downgradable the next line expects the priority button instead.
        assertEquals("qiwi://downgrade-identification", hub("FULL", "+79123456789", downgradable = true).selected.presenter.uri.toString())
        assertEquals(string(R.string.hub_button_more_about_priority), hub("FULL", "+79123456789").selected.presenter.title)
    }

    @Test
    fun aLoadErrorAfterTurningShowsOnTheTurnedScreen() { // the showcase fragment is retained across a rotation
        signIn()
        // A bare FragmentActivity hosts the fragment, so only ShowcaseFragment's own handling is
        // under test.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val showcase = ShowcaseFragment.newInstance()
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, showcase).commitNow()
        fun error() = screen.get().supportFragmentManager.findFragmentByTag("error")
        // An Observable that fails at once stands for the failed load; the error is then found by
        // the fragment tag "error".
        showcase.subscribeUri(Observable.error(RuntimeException("down")))
        waitFor("the first error") { error() != null }
        // With the first error gone, the search after recreate can only succeed if a new error
        // fragment is shown.
        screen.get().supportFragmentManager.beginTransaction().remove(error()!!).commitNow() // the user closes it
        screen.recreate()
        // The same showcase object is used after recreate, so this subscribe reaches the fragment
        // the new activity holds.
        showcase.subscribeUri(Observable.error(RuntimeException("down")))
        waitFor("the error on the turned screen") { error() != null }
    }
}
