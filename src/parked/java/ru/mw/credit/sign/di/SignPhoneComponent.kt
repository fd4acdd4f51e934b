package ru.mw.credit.sign.di

import inject.Component
import app.marker2.RuntimeMarkerB
import ru.mw.common.credit.sign.phone.SignPhoneViewModel
import ru.mw.common.viewmodel.ViewModelSource

/**
 * Exposes SignPhoneViewModel through ViewModelSource for the phone step.
 */
@Component
@RuntimeMarkerB
interface SignPhoneComponent : ViewModelSource<SignPhoneViewModel>
