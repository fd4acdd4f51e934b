package ru.mw.fortune.wheel.valvaTro.di

import dagger.Subcomponent
import ru.mw.common.fortune.wheel.ValvaTroViewModel
import ru.mw.common.viewmodel.ViewModelSource
import scope.ViewModelScope

/**
 * ViewModelScope makes the view model from ValvaTroModule one instance per this subcomponent.
 */
@Subcomponent(modules = [ValvaTroModule::class])
@ViewModelScope
interface ValvaTroViewModelComponent : ViewModelSource<ValvaTroViewModel> {

}
