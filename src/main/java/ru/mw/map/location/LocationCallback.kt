/*
 * Receives a single location result, which may be null.
 */
package ru.mw.map.location

import android.location.Location

interface LocationCallback {
    fun onLocationResult(location: Location?)
}
