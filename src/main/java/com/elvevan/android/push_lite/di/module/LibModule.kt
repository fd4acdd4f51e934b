/*
 * Supplies the root bindings of LibComponent: the context passed in by DaggerInjector, already
 * reduced to the application context, and the push controller.
 */
package com.elvevan.android.push_lite.di.module

import android.content.Context
import com.elvevan.android.push_lite.IPushController
import com.elvevan.android.push_lite.InnerPushControllerImpl
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.PushRepo
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class LibModule(private val context: Context) {

    @Provides
    @Singleton
    fun provideContext(): Context = context

    /**
     * Not exposed by LibComponent, so PushComponent cannot request IPushController.
     */
    @Provides
    @Singleton
    fun providePushController(
        context: Context,
        pushRepoImpl: PushRepo,
        configuration: Configuration
    ): IPushController = InnerPushControllerImpl(context, pushRepoImpl, configuration)
}
