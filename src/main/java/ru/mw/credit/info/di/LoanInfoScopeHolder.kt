/*
 * Holds the LoanInfoComponent for ScopeHolder, keyed by this class's and the module's simple
 * names.
 */
package ru.mw.credit.info.di

import android.content.Context
import dependencies.resolveDependency
import ru.mw.authentication.di.scopeholder.ScopeHolder

class LoanInfoScopeHolder(applicationContext: Context) :
        ScopeHolder<LoanInfoComponent>(applicationContext,
                LoanInfoScopeHolder::class.java.simpleName,
                LoanInfoModule::class.java.simpleName) {

    /**
     * Resolves LoanInfoDependencies through the application context and passes them to the
     * generated builder.
     */
    override fun createComponent(): LoanInfoComponent {
        return DaggerCreditInfoComponent
                .builder()
                .dependencies(resolveDependency(mApplicationContext.applicationContext, LoanInfoDependencies::class.java))
                .build()
    }
}
