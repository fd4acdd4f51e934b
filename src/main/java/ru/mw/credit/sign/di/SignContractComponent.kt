/*
 * Dagger subcomponent that exposes SignContractModel only through its ViewModelSource supertype
 * and declares nothing else.
 */
package ru.mw.credit.sign.di

import dagger.Subcomponent
import app.marker2.RuntimeMarkerB
import ru.mw.common.credit.sign.sms.SignContractModel
import ru.mw.common.viewmodel.ViewModelSource

@Subcomponent
@RuntimeMarkerB
interface SignContractComponent : ViewModelSource<SignContractModel>
