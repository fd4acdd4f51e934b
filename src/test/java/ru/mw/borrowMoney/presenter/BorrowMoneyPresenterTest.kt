/*
 * Tests BorrowMoneyPresenter with an MfoApi whose reply can be swapped per test. Its view records
 * every state and every opened URL or modal. The io scheduler is replaced with trampoline before
 * each test and restored after, so fetches run on the calling thread and only the main looper
 * needs idling. open() injects the API before binding the view, because binding already performs
 * the first fetch that fetches counts.
 */
package ru.mw.borrowMoney.presenter

import android.app.Application
import android.os.Looper
import app.mfo.organizations.MfoApi
import app.mfo.organizations.MfoOrganization
import app.mfo.organizations.MfoOrganizationList
import app.tile.TileImageTextDescription
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mw.borrowMoney.presenter.BorrowMoneyPresenter.BorrowMoneyViewState
import ru.mw.borrowMoney.view.BorrowMoneyView

/** J35: borrow from partners — the partner list is loaded and shown as tiles; a chosen partner's link opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BorrowMoneyPresenterTest {

    /**
     * Fast has a null description, which tiles() shows as nothing after the colon.
     */
    private val fast = MfoOrganization("Fast", null, "https://img/fast.png", "https://fast.example/loan")
    private val easy = MfoOrganization("Easy", "0% first loan", "https://img/easy.png", "https://easy.example")
    /**
     * Reassigned before a reload to make the next fetch fail, since fetchMfoList returns whatever
     * this holds at call time.
     */
    private var reply: Observable<MfoOrganizationList> = Observable.just(MfoOrganizationList(listOf(fast, easy)))
    private var fetches = 0

    // the content server's edge
    private val api = object : MfoApi {
        override fun fetchMfoList(): Observable<MfoOrganizationList> = reply.also { fetches++ }
    }

    private val states = mutableListOf<BorrowMoneyViewState>()
    private val opened = mutableListOf<String>()

    /**
     * Runs io work synchronously. reset() removes this handler so later tests get the default
     * scheduler.
     */
    @Before fun io() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After fun reset() = RxJavaPlugins.reset()

    /**
     * Sets mfoSourcesApi before bindView, since binding triggers a load. It then idles the main
     * looper so the result reaches accept.
     */
    private fun open() = BorrowMoneyPresenter().apply {
        mfoSourcesApi = api
        bindView(object : BorrowMoneyView {
            override fun showDescriptionModal() { opened += "description" }
            override fun openUrl(url: String) { opened += url }
            override fun accept(viewState: BorrowMoneyViewState) { states += viewState }
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads tile titles and descriptions from the latest state. data!! throws if that state has no
     * data.
     */
    private fun tiles() = states.last().data!!.filterIsInstance<TileImageTextDescription>().map { "${it.title}: ${it.description}" }

    @Test
    fun partnersAreListedAndTheChosenOneOpens() {
        val p = open()
        assertEquals(1, fetches)
        assertEquals(listOf("Fast: ", "Easy: 0% first loan"), tiles())
        assertEquals(false, states.last().isLoading)

        // Selecting the first tile's source opens its link URL, not its image URL.
        p.selectMfoSource(states.last().data!!.filterIsInstance<TileImageTextDescription>().first().source)
        p.showDescription()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("https://fast.example/loan", "description"), opened)
    }

    @Test
    fun failedReloadKeepsTheListAndShowsTheError() {
        val p = open()
        // The next fetch errors. The state carrying the error must still hold the old list, with
        // loading off.
        reply = Observable.error(RuntimeException("down"))
        p.loadMfoSources()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("down", states.last().error?.message)
        assertEquals(false, states.last().isLoading)
        assertEquals(listOf("Fast: ", "Easy: 0% first loan"), tiles())
    }
}
