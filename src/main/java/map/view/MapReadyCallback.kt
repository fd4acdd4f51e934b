/*
 * Receives a MapController once an asynchronously loaded map is ready.
 */
package map.view

import map.MapController

interface MapReadyCallback {
    fun onMapReady(mapController: MapController)
}
