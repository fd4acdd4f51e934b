/*
 * Creates the CessionComponent for the ScopeHolder base, resolving CessionDependencies from the
 * application context and passing them to the generated builder. The base receives this class's
 * simple name and CessionModule's simple name.
 */
package ru.mw.credit.cession.di

import android.content.Context
import dependencies.resolveDependency
import ru.mw.authentication.di.scopeholder.ScopeHolder

class CessionScopeHolder(applicationContext: Context)
    : ScopeHolder<CessionComponent>(applicationContext, CessionScopeHolder::class.java.simpleName, CessionModule::class.java.simpleName) {
    override fun createComponent(): CessionComponent {
        return DaggerCessionComponent.builder()
                .setParentModule(resolveDependency(mApplicationContext.applicationContext, CessionDependencies::class.java))
                .build()
    }
}
