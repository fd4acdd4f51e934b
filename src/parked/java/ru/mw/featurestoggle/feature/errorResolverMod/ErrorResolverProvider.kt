package ru.mw.featurestoggle.feature.errorResolverMod

import com.valrilix.featuretoggle.FeatureManager
import f7.h_2
import f7.i_2
import app.di2.f_2

@h_2
class ErrorResolverProvider {
    @i_2
    @f_2
    fun provideErrorResolver(featureManager: FeatureManager): ErrorResolverMod {
        return featureManager.g(ErrorResolverMod::class.java)
    }
}
