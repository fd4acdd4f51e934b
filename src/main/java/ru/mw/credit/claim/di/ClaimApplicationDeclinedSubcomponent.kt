package ru.mw.credit.claim.di

import ru.mw.common.credit.claim.screen.application_declined.ClaimApplicationDeclinedModel
import ru.mw.common.viewmodel.ViewModelSource

/**
 * Hands out the claim screen's view model; DaggerClaimComponent builds it from ClaimComponent.
 */
interface ClaimApplicationDeclinedSubcomponent : ViewModelSource<ClaimApplicationDeclinedModel>
