/*
 * Receives the outcome of a location permission request.
 */
package ru.mw.map.location

interface PermissionResultListener {
    fun onPermissionResult(permissionResult: PermissionResult)
}
