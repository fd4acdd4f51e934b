/*
 * Subcomponent under SubcomponentScope that offers the scoped LoanMainModel as a ViewModelSource.
 */
package ru.mw.credit.info.di

import dagger.Subcomponent
import ru.mw.common.credit.info.screen.loan.LoanMainModel
import ru.mw.common.viewmodel.ViewModelSource
import scopes.SubcomponentScope

@SubcomponentScope
@Subcomponent
interface LoanInfoViewModelComponent : ViewModelSource<LoanMainModel>
