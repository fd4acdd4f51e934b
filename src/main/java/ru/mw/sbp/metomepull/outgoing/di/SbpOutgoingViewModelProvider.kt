/*
 * Subcomponent-marked ViewModelSource through which the confirmation fragment obtains
 * SbpOutgoingViewModel from SbpOutgoingComponent.
 */
package ru.mw.sbp.metomepull.outgoing.di

import dagger.Subcomponent
import markers.ViewModelComponentMarker
import ru.mw.common.sbp.me2meOutgoing.SbpOutgoingViewModel
import ru.mw.common.viewmodel.ViewModelSource

@ViewModelComponentMarker
@Subcomponent
interface SbpOutgoingViewModelProvider : ViewModelSource<SbpOutgoingViewModel>
