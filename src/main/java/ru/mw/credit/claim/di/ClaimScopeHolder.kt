package ru.mw.credit.claim.di

import android.content.Context
import dependencies.resolveDependency
import ru.mw.authentication.di.scopeholder.ScopeHolder

/**
 * Keeps one claim graph while the claim flow runs: ClaimActivity unbinds it when it starts anew and
 * when it ends; each claim screen binds it to get its view model.
 */
internal class ClaimScopeHolder(context: Context) :
    ScopeHolder<ClaimComponent>(context, ClaimScopeHolder::class.java.simpleName, ClaimModule::class.java.simpleName) {

    /**
     * Dependencies are resolved through the application context.
     */
    override fun createComponent(): ClaimComponent {
        return DaggerClaimComponent.builder()
            .setParentModule(resolveDependency(mApplicationContext.applicationContext, ClaimDependencies::class.java))
            .build()
    }
}
