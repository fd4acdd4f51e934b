/*
 * ScreenScope child graph for the loader screen, typed by its view model and also exposing the
 * navigator.
 */
package ru.mw.identification.downgradestatus.di

import app.downgrade.fragments.DowngradeStatusFragmentFactory
import dagger.Subcomponent
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusLoaderViewModel
import ru.mw.common.viewmodel.ViewModelSource
import scopes.ScreenScope

@ScreenScope
@Subcomponent
interface DowngradeStatusLoaderSubcomponent : ViewModelSource<DowngradeStatusLoaderViewModel> {

    /**
     * Supplied by the parent component, which takes it from DowngradeStatusDependencies.
     */
    val navigator: DowngradeStatusFragmentFactory
}
