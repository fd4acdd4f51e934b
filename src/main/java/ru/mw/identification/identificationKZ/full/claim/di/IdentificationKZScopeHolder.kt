/*
 * Supplies this flow's AppComponent by binding a new IdentificationWaysScopeHolder on the same
 * application context and returning its a() result.
 */
package ru.mw.identification.identificationKZ.full.claim.di

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import di2.AppComponent
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.identification.identificationways.di.IdentificationWaysScopeHolder

@StabilityInferred(parameters = 0)
class IdentificationKZScopeHolder(applicationContext: Context) : ScopeHolder<AppComponent>(
        applicationContext,
        IdentificationKZScopeHolder::class.java.simpleName,
        AppComponent::class.java.simpleName
) {
    /**
     * Registered under this class's simple name and the AppComponent simple name, both passed to
     * ScopeHolder above.
     */
    override fun createComponent(): AppComponent {
        return IdentificationWaysScopeHolder(mApplicationContext)
                .bind().a()
    }
}
