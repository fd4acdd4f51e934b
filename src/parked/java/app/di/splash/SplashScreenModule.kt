package app.di.splash

import dagger.Module
import dagger.Provides
import app.marker2.RuntimeMarkerJ
import splash.SplashScreenRepository

@Module
class SplashScreenModule {

    @RuntimeMarkerJ
    @Provides
    fun provideSplashRepository(): SplashScreenRepository {
        // RuntimeMarkerJ scopes this, so create() runs once per SplashScreenComponent.
        return SplashScreenRepository.create()
    }
}
