/*
 * Uses LandaZaModelProd on a Robolectric device where the SDK's package is not installed. The
 * store stub records each updateCardReference call in a map keyed by card id. Fetching SDK info,
 * listing cards and observing a binding fail with LandaZaNotInstalled, while deleteCard still
 * reaches the store. The second test checks that LandaZaActivity's container fragment keeps its
 * arguments through recreate.
 */
package ru.mw.landaza.model

import androidx.core.os.bundleOf
import app.cards.datastore.CardDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mw.datastore.model.LandaZaCardInfo
import ru.mw.landaza.model.exception.LandaZaNotInstalled
import ru.mw.landaza.view.LandaZaActivity

/** J58: Mir Pay card add/remove when the Mir Pay app is not on the device. */
@RunWith(RobolectricTestRunner::class)
class LandaZaModelProdTest {

    @Test
    fun withoutMirPayCardCallsFailAsNotInstalledAndRemovalUpdatesTheStoredReference() {
        val refs = mutableMapOf<String, String>()
        val store = object : CardDataSource {
            override fun observeCard(cardId: String) = flowOf<LandaZaCardInfo?>(null)
            override suspend fun updateCardReference(referenceId: String, cardId: String) {
                refs[cardId] = referenceId
            }
        }
        val model = LandaZaModelProd(RuntimeEnvironment.getApplication(), store)
        runBlocking {
            // runCatching keeps each failure as a value, so all three calls run and are checked in
            // one block.
            assertTrue(runCatching { model.getSdkInfo() }.exceptionOrNull() is LandaZaNotInstalled)
            assertTrue(runCatching { model.getAllCards() }.exceptionOrNull() is LandaZaNotInstalled)
            // The exception may come from the call itself or from collecting with first();
            // runCatching catches either.
            assertTrue(runCatching { model.observeCardBinding(7, "2200 **** 1234").first() }.exceptionOrNull() is LandaZaNotInstalled)

            // Not wrapped, so deleteCard must complete here without the app; the store gets card
            // id 7 as the text "7" with reference ref-1.
            model.deleteCard(7, "ref-1")
        }
        assertEquals(mapOf("7" to "ref-1"), refs)
    }

    @Test
    fun theScreenTurnedKeepsTheFragmentItHad() { // a rotation recreates the activity from saved state
        val screen = Robolectric.buildActivity(LandaZaActivity::class.java).setup()
        // Looked up again each time because recreate brings a new activity and fragment manager;
        // the !! fails the test if the container is empty.
        fun binding() = screen.get().supportFragmentManager.findFragmentById(pm.R.id.container)!!
        binding().arguments = bundleOf("mark" to 1) // saved with the fragment, which the system restores
        // let runs after recreate returns, so the mark is read from the restored fragment.
        assertEquals(1, screen.recreate().let { binding().arguments?.getInt("mark") })
    }
}
