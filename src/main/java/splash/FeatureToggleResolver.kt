package splash

import io.reactivex.Observable
import ru.mw.featurestoggle.FeatureUtil
import ru.mw.utils.AppHolder

// Completes the splash step once the feature toggles are fully loaded.
class FeatureToggleResolver : SplashResolver() {

    /**
     * Emits once loading succeeds. SplashResolver.resolve handles any failure here.
     */
    override fun process(): Observable<Unit> = with(FeatureUtil) {
        AppHolder.getApplication().featureToggle.awaitFullLoadingSingle.toObservable()
    }
}
