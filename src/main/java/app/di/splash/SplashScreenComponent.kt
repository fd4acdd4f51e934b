/*
 * Dagger component built from SplashScreenModule. It injects the splash activity and exposes the
 * splash controller and the feature toggle manager.
 */
package app.di.splash

import com.valrilix.featuretoggle.FeatureManager
import dagger.Component
import app.marker2.RuntimeMarkerJ
import ru.mw.splashScreen.view.SplashScreenActivity
import splash.SplashScreenController

@RuntimeMarkerJ
@Component(modules = [SplashScreenModule::class])
interface SplashScreenComponent {

    /**
     * Fills the activity's injected members, so it must run before the activity uses them.
     */
    fun injectSplashScreen(splashScreenActivity: SplashScreenActivity)
    fun getSplashRepository(): SplashScreenController
    val featureToggle: FeatureManager
}
