/*
 * Supplies the ScopeHolder base with a DowngradeStatusComponent2 built from dependencies resolved
 * through the application context, named by the two simple class names passed up.
 */
package ru.mw.identification.downgradestatus.di

import android.content.Context
import dependencies.resolveDependency
import ru.mw.authentication.di.scopeholder.ScopeHolder

class DowngradeStatusScopeHolder(applicationContext: Context) :
    ScopeHolder<DowngradeStatusComponent2>(
        applicationContext,
        DowngradeStatusScopeHolder::class.simpleName,
        DowngradeStatusComponent2::class.simpleName
    ) {

    override fun createComponent(): DowngradeStatusComponent2 {
        // The lookup uses the stored context's application context, so it does not depend on which
        // Context the holder received; build5 returns the finished component.
        return DowngradeStatusComponent
            .builder()
            .setDependencies(
                resolveDependency(
                    mApplicationContext.applicationContext,
                    DowngradeStatusDependencies::class.java
                )
            )
            .build5()
    }
}
