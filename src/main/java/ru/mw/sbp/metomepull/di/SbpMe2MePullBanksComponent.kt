/*
 * Dagger component that exposes the pull-banks view model, which the module builds from a
 * repository and analytics supplied through the dependencies interface.
 */
package ru.mw.sbp.metomepull.di

import dagger.Component
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksViewModel
import ru.mw.common.viewmodel.ViewModelSource

@SbpMe2MePullBanksScope
@Component(
    dependencies = [SbpMe2MePullBanksDependencies::class],
    modules = [SbpMe2MePullBanksModule::class]
)
interface SbpMe2MePullBanksComponent : ViewModelSource<SbpMe2MePullBanksViewModel>
