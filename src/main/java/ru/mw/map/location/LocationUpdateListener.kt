/*
 * Receives periodic location changes and notice when location becomes unavailable.
 */
package ru.mw.map.location

import android.location.Location

interface LocationUpdateListener {
    fun onLocationChanged(location: Location)

    fun onLocationUnavailable()
}
