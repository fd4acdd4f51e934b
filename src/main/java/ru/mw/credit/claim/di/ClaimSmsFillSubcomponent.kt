package ru.mw.credit.claim.di

import ru.mw.common.credit.claim.screen.sms_fill.ClaimSmsFillModel
import ru.mw.common.viewmodel.ViewModelSource

/**
 * Hands out the claim screen's view model; DaggerClaimComponent builds it from ClaimComponent.
 */
interface ClaimSmsFillSubcomponent : ViewModelSource<ClaimSmsFillModel>
