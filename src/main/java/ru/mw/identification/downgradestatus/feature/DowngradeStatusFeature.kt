/*
 * Contract for a stream of booleans telling whether the downgrade-status feature is available.
 */
package ru.mw.identification.downgradestatus.feature

import rx.Observable

interface DowngradeStatusFeature {
    fun observeAvailable(): Observable<Boolean>
}
