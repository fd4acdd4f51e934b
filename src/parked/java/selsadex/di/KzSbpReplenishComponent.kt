package selsadex.di

import f7.k_2
import ru.mw.common.sbp.kzSbpReplenish.viewmodel.KzSbpReplenishViewModel
import ru.mw.common.viewmodel.ViewModelSource
import app.marker2.b_2

/**
 * Exposes KzSbpReplenishViewModel through ViewModelSource, using the bindings in
 * KzSbpReplenishModule.
 */
@k_2(modules = [KzSbpReplenishModule::class])
@b_2
interface KzSbpReplenishComponent : ViewModelSource<KzSbpReplenishViewModel>
