/*
 * Builds and caches the library's two Dagger graphs: a LibComponent holding singleton context,
 * configuration, storage, network and image bindings, and a PushComponent for notifications and
 * events that depends on it. Creating the PushComponent goes through getOrCreateLibComponent
 * first, so both graphs share one set of LibComponent singletons.
 */
package com.elvevan.android.push_lite.di

import android.content.Context
import androidx.annotation.RestrictTo
import com.elvevan.android.push_lite.di.component.DaggerLibComponent
import com.elvevan.android.push_lite.di.component.DaggerPushComponent
import com.elvevan.android.push_lite.di.component.LibComponent
import com.elvevan.android.push_lite.di.component.PushComponent
import com.elvevan.android.push_lite.di.module.DataModule
import com.elvevan.android.push_lite.di.module.HandlerModule
import com.elvevan.android.push_lite.di.module.LibModule
import com.elvevan.android.push_lite.di.module.NetworkModule
import com.elvevan.android.push_lite.di.module.NotificationModule

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal object DaggerInjector {

    /**
     * Null until the first getOrCreate call; the private setters leave the two getOrCreate methods
     * as the only writers.
     */
    var libComponent: LibComponent? = null
        private set
    var pushComponent: PushComponent? = null
        private set

    fun getOrCreateLibComponent(context: Context): LibComponent {
        if (libComponent == null) {
            // Only the application context is kept, so the singleton graph holds no Activity; on
            // later calls the passed context is ignored.
            libComponent = DaggerLibComponent.builder()
                .libModule(LibModule(context.applicationContext))
                .dataModule(DataModule())
                .networkModule(NetworkModule())
                .build()
        }

        return libComponent!!
    }

    fun getOrCreatePushComponent(context: Context): PushComponent {
        if (pushComponent == null) {
            pushComponent = DaggerPushComponent.builder()
                .libComponent(getOrCreateLibComponent(context))
                .handlerModule(HandlerModule())
                .notificationModule(NotificationModule())
                .build()
        }

        return pushComponent!!
    }
}
