/*
 * Keeps the ReplenishComponent, built as the limits subcomponent of the bound SbpComponent.
 * Creating it binds the SBP scope, which in turn binds the profile scope.
 */
package ru.mw.sbp.di

import android.app.Application
import app.sbp.di.ReplenishComponent
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeHolder

class SbpSettingsScopeHolder(application: Application) : ScopeHolder<ReplenishComponent>(application, SbpSettingsScopeHolder::class.java.simpleName, ReplenishComponent::class.java.simpleName) {

    override fun createComponent(): ReplenishComponent {
        val application = mApplicationContext as AuthenticatedApplication
        return SbpScopeHolder(application).bind().limitsSubcomponent().build()
    }
}
