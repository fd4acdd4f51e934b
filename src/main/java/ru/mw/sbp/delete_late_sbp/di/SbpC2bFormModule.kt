/*
 * Dagger module whose provider is scoped to SbpC2bScope, so one component hands out a single form
 * view model instance.
 */
package ru.mw.sbp.delete_late_sbp.di

import dagger.Module
import dagger.Provides
import ru.mw.common.sbp.c2bGetPayment.viewModel.SbpC2bFormViewModel
import ru.mw.sbp.c2b.di.SbpC2bScope

@Module
class SbpC2bFormModule {
    @Provides
    @SbpC2bScope
    fun provideSbpC2bFormViewModel(): SbpC2bFormViewModel {
        TODO()
    }
}
