/*
 * Creates the Dagger IdentificationComponent for the identification-ways scope through the
 * ScopeHolder base, which receives this class's simple name and the component's simple name.
 * createComponent resolves IdentificationDependencies from the application context and hands them
 * to the generated builder.
 */
package ru.mw.identification.identificationways.di

import android.content.Context
import dependencies.resolveDependency
import app.identification.di.IdentificationDependencies
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.identification.di.DaggerIdentificationComponent
import ru.mw.identification.di.IdentificationComponent

class IdentificationWaysScopeHolder(
    applicationContext: Context,
) : ScopeHolder<IdentificationComponent>(
    applicationContext,
    IdentificationWaysScopeHolder::class.simpleName,
    IdentificationComponent::class.simpleName
) {
    override fun createComponent(): IdentificationComponent {
        return DaggerIdentificationComponent.builder()
            .dependencies(resolveDependency(mApplicationContext.applicationContext, IdentificationDependencies::class.java))
            .build()
    }
}
