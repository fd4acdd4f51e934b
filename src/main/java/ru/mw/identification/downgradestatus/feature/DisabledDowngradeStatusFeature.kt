/*
 * Reports the downgrade-status feature as never available by emitting a single false value.
 */
package ru.mw.identification.downgradestatus.feature

import rx.Observable

internal class DisabledDowngradeStatusFeature : DowngradeStatusFeature {

    override fun observeAvailable(): Observable<Boolean> {
        return Observable.just(false)
    }

}
