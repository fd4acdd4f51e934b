/*
 * Drives GoogleMapPresenter with a stub MapLocatorApi and a MapView2 that records what it is
 * shown, putting the presenter's timed work on a TestScheduler. IO work runs immediately and
 * computation work waits for the test clock, so pass moves virtual time and then drains the main
 * looper. The first test shows that only the last bounds searched within 250 ms reach the server;
 * the second shows that five failed requests end in one error and that later searches still work.
 */
package ru.mw.map.presenters

import android.app.Application
import android.os.Looper
import app.map.MapLocatorApi
import java.util.concurrent.TimeUnit
import mapmodel.MapModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mw.map.objects.MapBounds
import ru.mw.map.objects.MapPoint
import ru.mw.map.objects.MapView2
import rx.Observable
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers
import rx.schedulers.TestScheduler

/** J33: terminals on a map — the settled visible area is searched and its points shown; a failing locator is retried, then the error shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleMapPresenterTest {

    /**
     * Virtual clock: nothing scheduled on the computation scheduler runs until pass advances it.
     */
    private val clock = TestScheduler()
    /**
     * One entry per request, in the order made, built from the query arguments.
     */
    private val asked = mutableListOf<String>()
    private val point = MapPoint()
    private var failing = false

    // the locator server's edge: each subscription is a request, as with Retrofit
    private val api = MapLocatorApi { latN, lngW, latS, lngE, zoom, ttpId, minutes, refill ->
        Observable.defer {
            asked += "$latN,$lngW,$latS,$lngE z$zoom $ttpId $minutes $refill"
            if (failing) Observable.error(RuntimeException("down")) else Observable.just(listOf(point))
        }
    }

    /**
     * Holds point lists, the marker "list" and error messages, in the order the view got them.
     */
    private val shown = mutableListOf<Any>()

    @Before fun clocks() {
        RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }
        RxJavaHooks.setOnComputationScheduler { clock }
    }

    @After fun reset() = RxJavaHooks.reset()

    private val presenter by lazy { GoogleMapPresenter().apply { // after the clocks: the constructor wires the search stream
        mModel = MapModel(api)
        bindView(object : MapView2 {
            override fun showPoints(points: List<MapPoint>) { shown.add(points) }
            override fun updateMapList() { shown += "list" }
            override fun onError(error: Throwable) { shown += error.message!! }
        })
    } }

    /**
     * Time moves first so due timers fire, then the main looper runs what they posted.
     */
    private fun pass(ms: Long) {
        clock.advanceTimeBy(ms, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun settledAreaIsSearchedAndItsPointsShown() {
        presenter.search(MapBounds(55.8, 37.5, 55.7, 37.7, 12))
        pass(100)
        presenter.search(MapBounds(55.9, 37.4, 55.6, 37.8, 11))
        // The second search came 100 ms after the first; 249 ms past it nothing has been
        // requested.
        pass(249)
        assertEquals(emptyList<String>(), asked)
        pass(1)
        // One more millisecond makes 250 since the last search, and only its bounds are sent; the
        // trailing nulls are arguments the presenter leaves unset.
        assertEquals(listOf("55.9,37.4,55.6,37.8 z11 null null null"), asked)
        // The view gets the points first, then the list update.
        assertEquals(listOf(listOf(point), "list"), shown)
    }

    @Test
    fun failingLocatorIsRetriedThenTheErrorShownAndLaterSearchesWork() {
        failing = true
        presenter.search(MapBounds(55.8, 37.5, 55.7, 37.7, 12))
        // The 250 ms settle plus four steps of 1000 ms; by then five requests, a first try and
        // four retries, have failed and one error has been shown.
        pass(250 + 4 * 1000)
        assertEquals(5, asked.size)
        assertEquals(listOf("down"), shown)

        failing = false
        // A new zoom makes new bounds, and 250 ms later the points and the list update follow the
        // earlier error.
        presenter.search(MapBounds(55.8, 37.5, 55.7, 37.7, 13))
        pass(250)
        assertEquals(listOf("down", listOf(point), "list"), shown)
    }
}
