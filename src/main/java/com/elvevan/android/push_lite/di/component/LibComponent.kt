/*
 * Declares the root Dagger graph whose @Singleton bindings come from five modules and live as long
 * as the component instance DaggerInjector caches. Its provision methods are also the set of
 * bindings PushComponent may use, since a dependent component sees only what is exposed here. Its
 * inject methods fill the @Inject members of objects constructed outside the graph.
 */
package com.elvevan.android.push_lite.di.component

import android.content.Context
import androidx.annotation.RestrictTo
import com.elvevan.android.push_lite.MessageReadWorker
import com.elvevan.android.push_lite.MessageReceiverWorker
import com.elvevan.android.push_lite.PushController
import com.elvevan.android.push_lite.RegistrationWorker
import com.elvevan.android.push_lite.di.module.ConfigModule
import com.elvevan.android.push_lite.di.module.DataModule
import com.elvevan.android.push_lite.di.module.ImageModule
import com.elvevan.android.push_lite.di.module.LibModule
import com.elvevan.android.push_lite.di.module.NetworkModule
import com.elvevan.android.push_lite.event.PushSettingsManager
import com.elvevan.android.push_lite.image.ImageDownloaderRepo
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.config.proxy.LiteProxyConfiguration
import com.elvevan.android.push_lite.repo.push.PushRepo
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore
import com.elvevan.android.push_lite.repo.push.remote.PushNetworkManager
import dagger.Component
import javax.inject.Singleton

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Component(
    modules = [
        LibModule::class,
        ConfigModule::class,
        NetworkModule::class,
        DataModule::class,
        ImageModule::class
    ]
)
@Singleton
internal interface LibComponent {

    fun context(): Context

    /**
     * Configuration
     */
    fun configuration(): Configuration

    /**
     * The settings manager and the image downloader below must stay exposed, because
     * NotificationModule in PushComponent requests both and the build fails without them.
     */
    fun settingsManager(): PushSettingsManager

    fun pushNetworkManager(): PushNetworkManager

    fun preferenceStore(): PreferenceStore

    fun pushRepo(): PushRepo

    fun imageDownloader(): ImageDownloaderRepo

    // injectors

    fun inject(target: PushController)
    fun inject(target: MessageReceiverWorker)
    fun inject(target: MessageReadWorker)
    fun inject(target: RegistrationWorker)
    fun inject(target: LiteProxyConfiguration)
}
