/*
 * Wraps a Google Maps MapView behind MapViewContract: createView inflates the layout and keeps the
 * MapView, then loadMap requests the map asynchronously and hands the callback a
 * GoogleMapController. createView must run before any other method, because the others use the
 * lateinit mapView.
 */
package map.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import map.GoogleMapController
import ru.mw.R

class GoogleMapView : MapViewContract {

    /**
     * Set only in createView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mapView: MapView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(layoutId, parent, false)
        mapView = view.findViewById(R.id.mapView)
        return view
    }

    override fun loadMap(callback: MapReadyCallback) {
        mapView.getMapAsync { googleMap: GoogleMap ->
            notifyMapReady(
                callback,
                this,
                googleMap
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mapView.onCreate(savedInstanceState)
    }

    override fun onResume() {
        mapView.onResume()
    }

    companion object {
        private val layoutId = R.layout.view_google_map

        private fun notifyMapReady(
            callback: MapReadyCallback,
            owner: GoogleMapView,
            googleMap: GoogleMap
        ) {
            // Runs once the map is ready, pairing the loaded GoogleMap with the MapView's context.
            callback.onMapReady(GoogleMapController(googleMap, owner.mapView.context))
        }
    }
}
