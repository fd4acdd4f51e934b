/*
 * Subcomponent-marked ViewModelSource through which callers obtain SbpOutgoingResultViewModel from
 * SbpOutgoingComponent.
 */
package ru.mw.sbp.metomepull.outgoing.di

import dagger.Subcomponent
import markers.ViewModelComponentMarker
import ru.mw.common.sbp.me2meOutgoing.SbpOutgoingResultViewModel
import ru.mw.common.viewmodel.ViewModelSource

@ViewModelComponentMarker
@Subcomponent
interface SbpOutgoingResultViewModelProvider : ViewModelSource<SbpOutgoingResultViewModel>
