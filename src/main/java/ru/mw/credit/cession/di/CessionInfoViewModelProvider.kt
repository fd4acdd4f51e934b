/*
 * Screen-scoped subcomponent that serves CessionInfoViewModel through the generic ViewModelSource
 * contract.
 */
package ru.mw.credit.cession.di

import dagger.Subcomponent
import ru.mw.common.credit.cession.screen.CessionInfoViewModel
import ru.mw.common.viewmodel.ViewModelSource
import scopes.ScreenScope

@ScreenScope
@Subcomponent
interface CessionInfoViewModelProvider : ViewModelSource<CessionInfoViewModel>
