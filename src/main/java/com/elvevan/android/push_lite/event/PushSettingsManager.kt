/*
 * The library's SettingsManager implementation, exposing the event handler that Dagger injects
 * from the push component.
 */
package com.elvevan.android.push_lite.event

import android.content.Context
import androidx.annotation.RestrictTo
import com.elvevan.android.push_lite.di.DaggerInjector
import javax.inject.Inject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class PushSettingsManager (context: Context) : SettingsManager {
    /**
     * Injection runs in init, so eventHandler is set before libEventHandler can be read; the
     * lateinit property would throw if read uninjected.
     */
    init {
        DaggerInjector.getOrCreatePushComponent(context).inject(this)
    }

    @Inject lateinit var eventHandler: EventHandler

    override val libEventHandler: EventHandler
        get() = eventHandler

}
