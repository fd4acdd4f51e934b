/*
 * Provides the configuration and the settings manager as LibComponent singletons, both built from
 * the application context that LibModule supplies.
 */
package com.elvevan.android.push_lite.di.module

import android.content.Context
import com.elvevan.android.push_lite.event.PushSettingsManager
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.config.LiteConfiguration
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class ConfigModule {

    @Provides
    @Singleton
    fun provideConfiguration(context: Context): Configuration {
        return LiteConfiguration(context)
    }

    /**
     * PushComponent reaches this same instance through LibComponent's settingsManager().
     */
    @Provides
    @Singleton
    fun provideSettingsManager(context: Context): PushSettingsManager {
        return PushSettingsManager(context)
    }
}
