/*
 * Creates the signing component for this scope holder. It resolves SignDependencies through the
 * application context and passes them to the generated builder. The result can therefore only be
 * built once some provider of SignDependencies is reachable from that context.
 */
package ru.mw.credit.sign.di

import android.content.Context
import dependencies.resolveDependency
import ru.mw.authentication.di.scopeholder.ScopeHolder

class SignContractScopeHolder(applicationContext: Context) :
    ScopeHolder<SignComponent>(applicationContext, SignContractScopeHolder::class.simpleName, SignComponent::class.simpleName) {

    override fun createComponent(): SignComponent {
        return DaggerSignContractComponent.builder()
            .setDependencies(resolveDependency(mApplicationContext.applicationContext, SignDependencies::class.java))
            .build()
    }
}
