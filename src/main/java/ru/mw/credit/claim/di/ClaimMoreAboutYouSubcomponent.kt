package ru.mw.credit.claim.di

import ru.mw.common.credit.claim.screen.more_about_you.ClaimMoreAboutYouModel
import ru.mw.common.viewmodel.ViewModelSource

/**
 * Hands out the claim screen's view model; DaggerClaimComponent builds it from ClaimComponent.
 */
internal interface ClaimMoreAboutYouSubcomponent : ViewModelSource<ClaimMoreAboutYouModel>
