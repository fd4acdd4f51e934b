/*
 * Dagger component joining LoanInfoModule with LoanInfoDependencies, exposing the loan view-model
 * subcomponent.
 */
package ru.mw.credit.info.di

import dagger.Component
import scopes.ComponentScope

@ComponentScope
@Component(modules = [LoanInfoModule::class],
            dependencies = [LoanInfoDependencies::class])
interface LoanInfoComponent {
    fun viewModelComponent(): LoanInfoViewModelComponent
}
