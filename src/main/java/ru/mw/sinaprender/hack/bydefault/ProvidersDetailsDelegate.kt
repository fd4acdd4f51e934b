/*
 * Loads the provider for screen.requestedId and publishes its terms state and favourite flag to
 * the screen. The base event stream is held back until that load emits or fails. Injection in init
 * supplies mProvidersListRepository before transformEvents runs.
 */
package ru.mw.sinaprender.hack.bydefault

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import providers.list.ProvidersRemoteApi
import ru.mw.providersCatalogue.dataClasses.ProviderDto
import ru.mw.jalvanex.ElmevikAware
import ru.mw.sinaprender.hack.favorites.events.FlagChangedEvent
import ru.mw.sinaprender.model.delegates.BaseScreenDelegate
import ru.mw.utils.AppHolder
import rx.Observable
import terms.state.ProviderTermsState

class ProvidersDetailsDelegate : BaseScreenDelegate() {
    @Inject
    lateinit var mProvidersListRepository: ProvidersRemoteApi

    init {
        AppHolder.getApplication().accountScopeHolder.providersListComponent().injectByDefault(this)
    }

    private fun publishProvider(providerRemote: ProviderDto) {
        // Terms state goes to eventSubject and the favourite flag to resultObserver, in that
        // order.
        screen.eventSubject.onNext(ProviderTermsState(providerRemote.id, providerRemote.shortName, providerRemote))
        screen.resultObserver.onNext(FlagChangedEvent(providerRemote.canBeFavourite))
    }

    /**
     * Base events are subscribed inside flatMap, so they flow only after the provider loads. On a
     * load error, the fallback value still lets the base events through.
     */
    override fun transformEvents(observable: Observable<ElmevikAware>?): Observable<ElmevikAware> =
            RxJavaInterop
                    .toV1Observable(mProvidersListRepository.getProviderById(screen.requestedId), BackpressureStrategy.DROP)
                    .doOnNext {
                        // Publishing happens as a side effect; the provider is then reduced to
                        // Unit, so only its arrival matters.
                        publishProvider(it)
                    }
                    .map { Unit }
                    .onErrorReturn { Unit }
                    .flatMap {
                        // Runs once per emission, so a load that completes without emitting lets
                        // no base events through.
                        super.transformEvents(observable)
                    }
}
