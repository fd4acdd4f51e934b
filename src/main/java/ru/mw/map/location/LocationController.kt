/*
 * Declares location access for a host activity: permission requests reported through
 * PermissionResultListener, the last known location, callbacks, and periodic updates with a
 * settable interval.
 */
package ru.mw.map.location

import android.app.Activity
import android.location.Location

interface LocationController {
    fun requestPermissions(permissionResultListener: PermissionResultListener, hostActivity: Activity, requestCode: Int)

    fun getLastLocation(): Location?

    fun addLocationCallback(locationCallback: LocationCallback)

    fun startLocationUpdates()

    fun addLocationUpdateListener(locationListener: LocationUpdateListener)

    fun setUpdateInterval(locationUpdateInterval: Int)
}
