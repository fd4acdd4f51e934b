/*
 * Callbacks for map load, camera moves, marker selection and info-window clicks.
 */
package map

import ru.mw.map.objects.MapPoint

interface MapListener {

    fun onMarkerSelected(title: String?, address: String?, isSingle: Boolean)

    fun onCameraMove()

    fun onMapLoaded()

    fun onInfoWindowClicked(terminal: MapPoint)
}
