/*
 * Provides the push network manager and the push API as LibComponent singletons; both read the
 * shared preference store and configuration.
 */
package com.elvevan.android.push_lite.di.module

import android.content.Context
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore
import com.elvevan.android.push_lite.repo.push.remote.LitePushApi
import com.elvevan.android.push_lite.repo.push.remote.LitePushApiImpl
import com.elvevan.android.push_lite.repo.push.remote.PushNetworkManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class NetworkModule {

    @Provides
    @Singleton
    fun provideNetworkManager(
        context: Context,
        preferenceStore: PreferenceStore,
        configuration: Configuration
    ): PushNetworkManager = PushNetworkManager(context, preferenceStore, configuration)

    /**
     * Receives the singleton PushNetworkManager above, so the API and every other holder of the
     * manager share one instance; DataModule's repository consumes this API.
     */
    @Provides
    @Singleton
    fun providePushApi(
        context: Context,
        preferenceStore: PreferenceStore,
        configuration: Configuration,
        pushNetworkManager: PushNetworkManager
    ): LitePushApi = LitePushApiImpl(context, preferenceStore, configuration, pushNetworkManager)
}
