/*
 * Declares the Dagger component, under SbpC2bScope, that supplies the C2B form view model from
 * SbpC2bFormModule and the host's dependencies.
 */
package ru.mw.sbp.delete_late_sbp.di

import dagger.Component
import ru.mw.common.sbp.c2bGetPayment.viewModel.SbpC2bFormViewModel
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.sbp.c2b.di.SbpC2bScope

@SbpC2bScope
@Component(
    modules = [
        SbpC2bFormModule::class],
    dependencies = [DeleteLateSbpDependencies::class])
interface DeleteLateSbpComponent2: ViewModelSource<SbpC2bFormViewModel>{
}
