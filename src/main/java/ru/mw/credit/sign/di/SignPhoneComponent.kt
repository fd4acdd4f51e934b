/*
 * Dagger subcomponent that exposes SignPhoneViewModel only through its ViewModelSource supertype
 * and declares nothing else.
 */
package ru.mw.credit.sign.di

import dagger.Subcomponent
import app.marker2.RuntimeMarkerB
import ru.mw.common.credit.sign.phone.SignPhoneViewModel
import ru.mw.common.viewmodel.ViewModelSource

@Subcomponent
@RuntimeMarkerB
interface SignPhoneComponent : ViewModelSource<SignPhoneViewModel>
