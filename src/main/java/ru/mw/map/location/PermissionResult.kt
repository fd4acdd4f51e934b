/*
 * Outcome of a permission request: all, some or none granted.
 */
package ru.mw.map.location

enum class PermissionResult {
    ALL_GRANTED, PARTIALLY_GRANTED, DECLINED
}
