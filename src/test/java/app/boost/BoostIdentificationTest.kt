/*
 * Tests a BoostStatusRepository built on a fake IdentAlertApi that counts its calls and always
 * emits the one fixed description, with a trampoline scheduler so every stream runs synchronously
 * on the test thread. Each test first asks the repository for a status and then runs the
 * description use case on the same repository, so what the use case emits depends on the status
 * fetched just before it.
 */
package app.boost

import di.singleton.BoostIdentDescription
import di.singleton.IdentAlertApi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mw.identification.boost.presenter.BoostTalvoLixState
import ru.mw.identification.boost.presenter.LoadDescriptionUseCase
import ru.mw.identification.boost.view.BoostIdentificationActivity
import zaldara.ComponentHolder

/** J72: the "boost identification" offer — anonymous wallets get the offer screen with the server's texts. */
@RunWith(RobolectricTestRunner::class)
class BoostIdentificationTest {

    private val offer = BoostIdentDescription("Повысьте статус", "Больше переводов", "Повысить", "Позже")
    /**
     * Counts fetchIdentAlert calls; the second test uses it to show that an identified status
     * never reaches the API.
     */
    private var requests = 0
    private val repository = BoostStatusRepository(object : IdentAlertApi {
        override fun fetchIdentAlert(): Observable<BoostIdentDescription> {
            requests++
            return Observable.just(offer)
        }
    }, ComponentHolder(), Schedulers.trampoline())

    /**
     * Feeds the use case a single trigger and casts its first emission, so any other state type
     * fails the test with a ClassCastException rather than an assertion message.
     */
    private fun screen() = LoadDescriptionUseCase(repository).execute(Observable.just(Unit)).blockingFirst() as BoostTalvoLixState.PromoViewState

    @Test
    fun anonymousWalletIsOfferedTheBoostScreen() {
        // The !! makes a missing intent fail right here, before the class name is compared.
        val intent = repository.fetchStatus("ANONYMOUS").blockingFirst().intent!!
        assertEquals(BoostIdentificationActivity::class.java.name, intent.component?.className)
        assertEquals(BoostTalvoLixState.PromoViewState(offer), screen())
    }

    @Test
    fun identifiedWalletIsNotAskedAndTheScreenClosesWithoutAnOffer() {
        assertNull(repository.fetchStatus("SIMPLE").blockingFirst().intent)
        assertEquals(0, requests)
        // With no description fetched first, the use case still emits a PromoViewState, but one
        // carrying an error instead of the offer.
        assertEquals("Отсутствует описание промо", screen().error?.message)
    }
}
