/*
 * Dagger component for the downgrade-status flow. It takes its external bindings from
 * DowngradeStatusDependencies and its view models from DowngradeStatusViewModelModule, and hands
 * out the navigator and entry points for three screen subcomponents.
 */
package ru.mw.identification.downgradestatus.di

import dagger.Component
import ru.mw.identification.downgradestatus.di.DowngradeStatusFinalSubcomponent
import ru.mw.identification.downgradestatus.di.DowngradeStatusLoaderSubcomponent
import ru.mw.identification.downgradestatus.di.DowngradeStatusMainSubcomponent
import app.downgrade.fragments.DowngradeStatusFragmentFactory

@Component(
    dependencies = [DowngradeStatusDependencies::class],
    modules = [DowngradeStatusViewModelModule::class]
)
/**
 * DowngradeStatusQualifier is a scope annotation, so view models provided under it are built once
 * per component and shared with both subcomponents.
 */
@DowngradeStatusQualifier
interface DowngradeStatusComponent2 {

    val navigator: DowngradeStatusFragmentFactory

    val finalSubcomponentBuilder: DowngradeStatusFinalSubcomponent.DowngradeStatusFinalSubcomponentBuilder

    val loaderSubcomponent: DowngradeStatusLoaderSubcomponent

    val mainSubcomponent: DowngradeStatusMainSubcomponent
}
