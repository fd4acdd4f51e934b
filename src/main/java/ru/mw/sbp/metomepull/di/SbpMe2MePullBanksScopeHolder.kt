/*
 * Supplies the pull-banks component to ScopeHolder, which receives the holder's and the
 * component's simple class names as its keys.
 */
package ru.mw.sbp.metomepull.di

import android.content.Context
import app.dependencies.resolveDependency
import ru.mw.authentication.di.scopeholder.ScopeHolder

class SbpMe2MePullBanksScopeHolder(applicationContext: Context) :
    ScopeHolder<SbpMe2MePullBanksComponent>(
        applicationContext,
        SbpMe2MePullBanksScopeHolder::class.java.simpleName,
        SbpMe2MePullBanksComponent::class.java.simpleName
    ) {
    override fun createComponent(): SbpMe2MePullBanksComponent {
        // The component is built through MeToMePullComponent's builder, with the dependencies
        // resolved from the application context and passed to sbpModule.
        return MeToMePullComponent.builder()
            .sbpModule(
                resolveDependency(
                    applicationContext = mApplicationContext.applicationContext,
                    SbpMe2MePullBanksDependencies::class.java
                )
            )
            .build()
    }
}
