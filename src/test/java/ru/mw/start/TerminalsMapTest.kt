/*
 * Drives the terminals map screen under Robolectric. MapsDevice is installed before sign-in and
 * activity setup, so the map view gets the module's map. The main looper is idled so the map and
 * its loaders settle. A drag then moves the camera and fires the camera-change listener. Last, the
 * test pulls the points loader out of the GoogleMapFragment nested in the activity's fragments and
 * checks that the request it built carries the dragged-to centre.
 */
package ru.mw.start

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.loader.app.LoaderManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ixvimex.android.requestloaders.RequestLoader
import ru.mw.MapActivity
import ru.mw.R
import ru.mw.authentication.network.XmlNetworkExecutor
import ru.mw.fragments.GoogleMapFragment
import ru.mw.qiwiwallet.networking.network.api.xml.TopUpLocationsRequest
import ru.mw.signIn

/** J33: dragging the map makes it ask the terminals' locator for the points around its new centre. */
@RunWith(RobolectricTestRunner::class)
class TerminalsMapTest {

    @Test
    fun draggingTheMapAsksForTheTerminalsAroundItsNewCentre() {
        MapsDevice.install()
        signIn()
        val screen = Robolectric.buildActivity(MapActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("qiwi://replenish/map.action"))).setup().get()
        // Three seconds of main-looper time let getMapAsync deliver the map and the fragment
        // register its camera listener. Without a registered listener, the drag below only sets
        // the camera and nothing is asked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // The drag keeps the current zoom and calls the listener with the new camera. The two idle
        // seconds that follow let the resulting request start.
        MapsDevice.drag(59.9343, 30.3351)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // The map fragment sits one level down, in a child fragment manager of the activity's
        // fragments. single() fails if there is none or more than one.
        val map = screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<GoogleMapFragment>().single()
        val loader = LoaderManager.getInstance(map).getLoader<Any>(R.id.points_request_loader) as RequestLoader<*>
        // The loader's request is reachable only through its private task field, read by
        // reflection. The cast fails if the loader holds another executor type.
        val task = RequestLoader::class.java.getDeclaredField("task").apply { isAccessible = true }.get(loader) as XmlNetworkExecutor
        val asked = (task.request as TopUpLocationsRequest).requestData
        assertEquals(59.9343 to 30.3351, asked.latitude to asked.longitude)
    }
}
