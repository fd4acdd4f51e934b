/*
 * Feature factory for EmergencyRepository: the default is an inert stub; the feature case ignores
 * the flag and takes the repository from the account component.
 */
package ru.mw.authentication.emergency

import com.valrilix.featuretoggle.FeatureFactory
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import ru.mw.featurestoggle.FeatureToggle
import ru.mw.utils.AppHolder

class EmergencyRepositoryProvider : FeatureFactory<EmergencyRepository, FeatureToggle>() {

    override fun createDefault(): EmergencyRepository = StubEmergencyRepository()

    override fun createFeature(flag: FeatureToggle): EmergencyRepository = AppHolder.getInstance().getAccountComponent().emergencyRepository()

    /**
     * Reports no emergency: each stream or check emits one empty EmergencyData, subscription
     * returns an empty Disposable and clear does nothing.
     */
    internal class StubEmergencyRepository : EmergencyRepository {

        override fun emergencyStream(): Observable<EmergencyData> = Observable.just(EmergencyData())

        override fun subscribeToEmergency(): Disposable = Disposables.empty()

        override fun checkEmergency2(): Single<EmergencyData> = Single.just(EmergencyData())

        override fun clear() {
            //empty
        }
    }
}
