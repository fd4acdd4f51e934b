/*
 * Subcomponent that exposes the main replenish view model from the parent graph.
 */
package ru.mw.sbp.metomepull.replenish.di

import dagger.Subcomponent
import ru.mw.common.sbp.me2meReplenishment.mainReplenish.viewModel.SbpReplenishViewModel
import ru.mw.common.viewmodel.ViewModelSource
import scopes.ViewModelScope

@Subcomponent
@ViewModelScope
interface SbpReplenishViewModelComponent : ViewModelSource<SbpReplenishViewModel>
