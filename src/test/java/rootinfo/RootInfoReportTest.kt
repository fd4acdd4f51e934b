/*
 * Drives RootInfoLoader over a real RootCheckRepositoryImpl and its DataStore-backed store. A
 * DeviceRootAccessApi stub records each report, or fails while serverDown is set. A saved accept
 * time for a wallet is what makes a report due. The tests then open the home screen several times
 * and expect exactly one recorded report per wallet, even after a failed attempt, with the
 * deviceId taken from the Udid given to the loader.
 */
package rootinfo

import com.scottyab.rootbeer.RootBeer
import io.reactivex.Completable
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rootcheck.RootCheckRepositoryImpl
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.sbp.c2bGetPayment.viewModel.Udid
import ru.mw.datastore.extensions.rootDeterminationStore
import ru.mw.datastore.model.RootDeterminationStoreModelProd
import ru.mw.main.entity.DeviceRootAccessInfoDto
import banners.DeviceRootAccessApi

/** J110: report a rooted device — an accepted root warning is sent once for the wallet, and again only if sending failed. */
@RunWith(RobolectricTestRunner::class)
class RootInfoReportTest {

    private val app = RuntimeEnvironment.getApplication()
    private val store = RootDeterminationStoreModelProd(app.rootDeterminationStore)
    private val repository = RootCheckRepositoryImpl(RootBeer(app), store)
    /**
     * Each successful report as (personId, dto); an erroring Completable adds nothing, so the list
     * holds only sends that went through.
     */
    private val reports = mutableListOf<Pair<String, DeviceRootAccessInfoDto>>()
    private var serverDown = false
    // the store outlives a test (one DataStore a process), so each test is its own wallet
    private fun loader(wallet: String) = RootInfoLoader(repository, object : DeviceRootAccessApi {
        override fun reportRootAccess(personId: String, deviceRootAccessInfo: DeviceRootAccessInfoDto): Completable =
                if (serverDown) Completable.error(IllegalStateException("down")) else Completable.fromAction { reports += personId to deviceRootAccessInfo }
    }, Udid("udid-1"), object : ClaimTitled { override val title = wallet })

    private fun openHome(wallet: String) {
        // The one-second time bound ends the stream even if it never completes, and
        // blockingSubscribe waits for it, so any report sent in that window is done before the
        // next assertion.
        loader(wallet).fetchRootInfo().take(1, java.util.concurrent.TimeUnit.SECONDS).blockingSubscribe() // the home screen stays a second
    }

    @Test
    fun acceptedRootWarningIsReportedOnce() {
        openHome("79123456789")
        assertEquals(0, reports.size) // nothing accepted yet
        // Before this, an opening sends nothing; after it, two openings must still produce a
        // single report.
        runBlocking { repository.saveAcceptTime("79123456789", 1_700_000_000_000L) }
        openHome("79123456789")
        openHome("79123456789")
        assertEquals(listOf("79123456789"), reports.map { it.first })
        assertEquals("udid-1", reports.single().second.deviceId)
    }

    @Test
    fun failedReportIsSentAgainNextTime() {
        runBlocking { repository.saveAcceptTime("79000000002", 1_700_000_000_000L) }
        // The first attempt errors and records nothing; the test expects the next opening to send
        // the report again and the one after it to send nothing.
        serverDown = true
        openHome("79000000002")
        serverDown = false
        openHome("79000000002")
        openHome("79000000002")
        assertEquals(listOf("79000000002"), reports.map { it.first })
    }
}
