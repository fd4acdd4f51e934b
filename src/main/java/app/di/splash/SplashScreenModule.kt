/*
 * Supplies the splash controller by delegating to SplashScreenController.create(), under the same
 * RuntimeMarkerJ annotation the component carries.
 */
package app.di.splash

import dagger.Module
import dagger.Provides
import app.marker2.RuntimeMarkerJ
import splash.SplashScreenController

@Module
class SplashScreenModule {

    @RuntimeMarkerJ
    @Provides
    fun provideSplashRepository(): SplashScreenController {
        return SplashScreenController.create()
    }
}
