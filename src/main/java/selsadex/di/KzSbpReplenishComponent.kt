/*
 * Dagger subcomponent that installs KzSbpReplenishModule and exposes the replenish view model
 * through ViewModelSource.
 */
package selsadex.di

import dagger.Subcomponent
import ru.mw.common.sbp.kzSbpReplenish.viewmodel.KzSbpReplenishViewModel
import ru.mw.common.viewmodel.ViewModelSource
import app.marker2.RuntimeMarkerB

@Subcomponent(modules = [KzSbpReplenishModule::class])
@RuntimeMarkerB
interface KzSbpReplenishComponent : ViewModelSource<KzSbpReplenishViewModel>
