package ru.mw.credit.sign.di

import inject.Component
import app.marker2.RuntimeMarkerB
import ru.mw.common.credit.sign.sms.SignContractModel
import ru.mw.common.viewmodel.ViewModelSource

/**
 * Exposes SignContractModel through ViewModelSource for the signing screen.
 */
@Component
@RuntimeMarkerB
interface SignContractComponent : ViewModelSource<SignContractModel>
