/*
 * Empty ScreenScope child graph for the main screen; all it provides comes through ViewModelSource
 * and the parent bindings.
 */
package ru.mw.identification.downgradestatus.di

import dagger.Subcomponent
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusMainViewModel
import ru.mw.common.viewmodel.ViewModelSource
import scopes.ScreenScope

@ScreenScope
@Subcomponent
interface DowngradeStatusMainSubcomponent : ViewModelSource<DowngradeStatusMainViewModel> {

}
