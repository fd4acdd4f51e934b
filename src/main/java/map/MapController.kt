/*
 * Abstraction over a map view: marker sync from MapPoint lists, a single listener for map events,
 * visible bounds, camera moves, and map-type and location settings, as implemented by
 * GoogleMapController.
 */
package map

import android.location.Location
import ru.mw.map.objects.MapBounds
import ru.mw.map.objects.MapPoint

interface MapController {

    fun updateMarkers(newPoints: List<MapPoint>)

    fun setListener(listener: MapListener)

    fun getVisibleBounds(): MapBounds

    fun setMyLocationEnabled(myLocationEnabled: Boolean)

    fun moveCamera(location: Location)

    fun moveCameraWithZoom(location: Location, zoom: Float)

    fun getZoom(): Float

    fun getMapType(): Int

    fun isMyLocationEnabled(): Boolean

    fun getMarkerPoints(): ArrayList<MapPoint>

    fun setCompassEnabled(enabled: Boolean)

    fun setMapType(type: Int)

    fun setMyLocationButtonEnabled(enabled: Boolean)

}
