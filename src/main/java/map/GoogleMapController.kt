/*
 * Adapts a GoogleMap to the MapController interface, keeping one marker per MapPoint and
 * forwarding map events to a single MapListener. updateMarkers compares each new point list with
 * the stored markers, adding and removing only the difference. setListener must run before any map
 * event, because the listener field is lateinit and the callbacks that read it are registered only
 * there. A clicked marker is traced back to its MapPoint by scanning the markers map. Depending on
 * the point's count, the click either centers the camera and opens the info window or zooms in one
 * step.
 */
package map

import android.content.Context
import android.location.Location
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import ru.mw.map.objects.MapBounds
import ru.mw.map.objects.MapPoint
import ru.mw.utils.Utils

class GoogleMapController(private val map: GoogleMap, private val context: Context) : MapController {

    /**
     * LinkedHashMap keeps insertion order, so when the click handlers scan for a match they take
     * the earliest added point.
     */
    private val markers: MutableMap<MapPoint, Marker> = LinkedHashMap()
    private lateinit var listener: MapListener

    override fun updateMarkers(newPoints: List<MapPoint>) {
        // Working copy of newPoints: the first loop strikes out points already shown, leaving only
        // those that need a new marker.
        val pointsToAdd: MutableList<MapPoint> = ArrayList(newPoints)
        // Iterates over a snapshot of the keys because the loop removes entries from markers.
        // Example: with {A, B} shown and [B, C] passed in, A's marker is removed, B is kept, and
        // only C is added.
        for (toRemove in ArrayList(markers.keys)) {
            if (!pointsToAdd.contains(toRemove)) {
                markers[toRemove]?.remove()
                markers.remove(toRemove)
            } else {
                pointsToAdd.remove(toRemove)
            }
        }
        for (toAdd in pointsToAdd) {
            // A point at zero coordinates gets no marker and is not stored, so every later update
            // tries it again.
            if (!toAdd.hasZeroCoordinates()) {
                val markerOptions = MarkerOptions()
                        .position(LatLng(toAdd.coordinate.latitude.toDouble(), toAdd.coordinate.longitude.toDouble()))
                val marker = map.addMarker(markerOptions)!!
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(toAdd.getMarkerBitmap(context)))
                marker.setTitle(toAdd.getTerminalTypeName())
                marker.setSnippet(toAdd.getFullAddress())
                markers[toAdd] = marker
            }
        }
    }

    /**
     * Each callback reads the listener, so calling this again replaces both the listener and all
     * four callbacks.
     */
    override fun setListener(listener: MapListener) {
        this.listener = listener
        map.setOnMapLoadedCallback(object : GoogleMap.OnMapLoadedCallback {
            override fun onMapLoaded() {
                notifyMapLoaded()
            }
        })
        map.setOnCameraMoveListener(object : GoogleMap.OnCameraMoveListener {
            override fun onCameraMove() {
                notifyCameraMove()
            }
        })
        map.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                return handleMarkerClick(listener, marker)
            }
        })
        map.setOnInfoWindowClickListener(object : GoogleMap.OnInfoWindowClickListener {
            override fun onInfoWindowClick(marker: Marker) {
                handleInfoWindowClick(listener, marker)
            }
        })
    }

    /**
     * Reorders the LatLngBounds corners into MapBounds as top, left, bottom, right, and truncates
     * the zoom to an Int (14.7 becomes 14).
     */
    override fun getVisibleBounds(): MapBounds {
        val googleBounds = map.projection.visibleRegion.latLngBounds
        val leftLong = googleBounds.southwest.longitude
        val rightLong = googleBounds.northeast.longitude
        val topLat = googleBounds.northeast.latitude
        val bottomLat = googleBounds.southwest.latitude
        return MapBounds(topLat, leftLong, bottomLat, rightLong, map.cameraPosition.zoom.toInt())
    }

    /**
     * If the clicked marker is not in markers, nothing moves and the listener is not called, but
     * the click is still consumed.
     */
    private fun handleMarkerClick(listener: MapListener, marker: Marker): Boolean {
        val mapMarkerMap: MutableMap<MapPoint, Marker> = LinkedHashMap()
        for ((key, value) in markers) {
            if (value == marker) {
                mapMarkerMap[key] = value
            }
        }
        var terminal: MapPoint? = null
        if (mapMarkerMap.keys.isNotEmpty())
            terminal = ArrayList(mapMarkerMap.keys)[0]
        if (terminal != null) {
            // a point holding exactly one terminal shows its info window, any other point zooms in
            val isOneTerminal = terminal.count == null || terminal.count != 1
            if (!isOneTerminal) {
                map.animateCamera(CameraUpdateFactory.newLatLng(marker.position))
                marker.showInfoWindow()
            } else {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, map.cameraPosition.zoom + 1))
            }
            listener.onMarkerSelected(marker.title, marker.snippet, isOneTerminal)
        }
        // Returning true tells GoogleMap the click is handled, so its own centering and info
        // window do not run.
        return true
    }

    private fun handleInfoWindowClick(listener: MapListener, marker: Marker) {
        // Stops any camera animation left over from the marker click before the point is handed to
        // the listener.
        map.stopAnimation()
        val mapMarkerMap: MutableMap<MapPoint, Marker> = LinkedHashMap()
        for ((key, value) in markers) {
            if (value == marker) {
                mapMarkerMap[key] = value
            }
        }
        var terminal: MapPoint? = null
        if (mapMarkerMap.keys.isNotEmpty())
            terminal = ArrayList(mapMarkerMap.keys)[0]
        if (terminal != null) {
            listener.onInfoWindowClicked(terminal)
        }
    }

    override fun setMyLocationEnabled(myLocationEnabled: Boolean) {
        // setMyLocationEnabled throws SecurityException without location permission; the exception
        // is logged rather than propagated.
        try {
            map.setMyLocationEnabled(myLocationEnabled)
        } catch (e: SecurityException) {
            Utils.logThrowable(e)
        }
    }

    private fun notifyMapLoaded() {
        listener.onMapLoaded()
    }

    private fun notifyCameraMove() {
        listener.onCameraMove()
    }

    override fun moveCamera(location: Location) {
        map.animateCamera(CameraUpdateFactory.newLatLng(LatLng(location.latitude, location.longitude)))
    }

    override fun moveCameraWithZoom(location: Location, zoom: Float) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), zoom))
    }

    override fun getZoom(): Float {
        return map.cameraPosition.zoom
    }

    override fun getMapType(): Int {
        return map.mapType
    }

    override fun isMyLocationEnabled(): Boolean {
        return map.isMyLocationEnabled
    }

    override fun getMarkerPoints(): ArrayList<MapPoint> {
        return ArrayList(markers.keys)
    }

    override fun setCompassEnabled(enabled: Boolean) {
        map.uiSettings.setCompassEnabled(enabled)
    }

    override fun setMapType(type: Int) {
        map.setMapType(type)
    }

    override fun setMyLocationButtonEnabled(enabled: Boolean) {
        map.uiSettings.setMyLocationButtonEnabled(enabled)
    }
}
