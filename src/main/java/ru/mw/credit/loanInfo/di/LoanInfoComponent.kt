/*
 * ScreenScope subcomponent that holds LoanFaqModule's bindings and opens the FAQ presenter
 * subcomponent.
 */
package ru.mw.credit.loanInfo.di

import dagger.Subcomponent
import scopes.ScreenScope

@ScreenScope
@Subcomponent(modules = [LoanFaqModule::class])
interface LoanInfoComponent {
    fun loanFaqComponent() : LoanFaqComponent
}
