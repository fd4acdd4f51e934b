/*
 * Creates and holds SbpOutgoingComponent from the application context, feeding it the stored
 * setting when it builds.
 */
package ru.mw.sbp.metomepull.outgoing.di

import android.content.Context
import dependencies.resolveDependency
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.common.sbp.me2meOutgoing.Me2meOutgoingSetting

class SbpOutgoingScopeHolder(
        applicationContext: Context
) : ScopeHolder<SbpOutgoingComponent>(
        applicationContext,
        SbpOutgoingScopeHolder::class.java.simpleName,
        SbpOutgoingComponent::class.java.simpleName,
) {
    /**
     * Must be set through setSetting before the component is created. createComponent reads it,
     * and reading an unset lateinit throws UninitializedPropertyAccessException.
     */
    private lateinit var setting: Me2meOutgoingSetting

    override fun createComponent(): SbpOutgoingComponent {
        return MeToMeOutgoingComponent
                .builder()
                .setDependencies(resolveDependency(mApplicationContext.applicationContext, SbpOutgoingDependencies::class.java))
                .setSetting(setting)
                .build()
    }

    /**
     * Returns this so the call can be chained straight into bind().
     */
    fun setSetting(setting: Me2meOutgoingSetting): SbpOutgoingScopeHolder {
        this.setting = setting
        return this
    }
}
