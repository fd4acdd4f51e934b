/*
 * Read-only view of whether the screen's last state reported loading.
 */
package ru.mw.identification.downgradestatus.view.mainscreen

interface LoadingStateHolder {
    val isLoading: Boolean
}
