/*
 * Provides the preference store and the push repository as singletons; the repository's
 * LitePushApi comes from NetworkModule, which in turn needs this module's store.
 */
package com.elvevan.android.push_lite.di.module

import android.content.Context
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.LitePushRepoImpl
import com.elvevan.android.push_lite.repo.push.PushRepo
import com.elvevan.android.push_lite.repo.push.local.LitePreferenceStore
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore
import com.elvevan.android.push_lite.repo.push.remote.LitePushApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class DataModule {

    /**
     * One store per LibComponent, shared by the network manager, the push API and the repository.
     */
    @Provides
    @Singleton
    fun providePreferenceStore(context: Context, configuration: Configuration):
            PreferenceStore = LitePreferenceStore(context, configuration)

    @Provides
    @Singleton
    fun providePushRepo(
        pushApi: LitePushApi,
        preferenceStore: PreferenceStore
    ): PushRepo = LitePushRepoImpl(
        pushApi,
        preferenceStore
    )
}
