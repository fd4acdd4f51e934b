/*
 * Map view abstraction: inflate the view, forward lifecycle calls, and load the map asynchronously
 * through a MapReadyCallback.
 */
package map.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface MapViewContract {
    fun createView(inflater: LayoutInflater, parent: ViewGroup): View

    fun loadMap(callback: MapReadyCallback)
    fun onCreate(savedInstanceState: Bundle?)
    fun onResume()
}
