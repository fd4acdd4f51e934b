/*
 * Turns the repository's coroutine Flow of status DTOs, requested with the login repository's
 * title, into an RxJava 1 Observable of booleans. Each DTO is mapped to its available field, and
 * the result is exposed as an RxJava 2 Observable. That Observable is then bridged to RxJava 1,
 * keeping only the latest value under backpressure.
 */
package ru.mw.identification.downgradestatus.feature

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.BackpressureStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.asObservable
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.downgradestatus.api.model.PersonDowngradeStatusDto
import ru.mw.common.identification.downgradestatus.repository.DowngradeStatusRepository
import rx.Observable

internal class RemoteDowngradeStatusFeature(
        private val downgradeStatusRepository: DowngradeStatusRepository,
        private val loginRepository: ClaimTitled,
) : DowngradeStatusFeature {

    override fun observeAvailable(): Observable<Boolean> {
        return downgradeStatusRepository.getAvailability(loginRepository.title)
                .let {
                    // LATEST drops older values when the subscriber lags, so a slow consumer still
                    // receives the most recent availability rather than a queue of stale ones.
                    RxJavaInterop.toV1Observable(
                            AvailableStatusFlow(it).asObservable(),
                            BackpressureStrategy.LATEST,
                    )
                }
    }

    // Maps each status to its availability flag
    private class AvailableStatusFlow(
            private val upstream: Flow<PersonDowngradeStatusDto>,
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Wraps the downstream collector so each upstream DTO is converted before being
            // forwarded; collection finishes when the upstream flow completes.
            upstream.collect(AvailableStatusCollector(collector))
        }

        private class AvailableStatusCollector(
                private val collector: FlowCollector<Boolean>,
        ) : FlowCollector<PersonDowngradeStatusDto> {

            override suspend fun emit(value: PersonDowngradeStatusDto) {
                collector.emit(value.available)
            }

        }

    }

}
