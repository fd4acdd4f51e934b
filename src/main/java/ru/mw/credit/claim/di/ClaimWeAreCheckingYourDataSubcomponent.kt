package ru.mw.credit.claim.di

import ru.mw.common.credit.claim.screen.we_are_checking_your_data.ClaimWeAreCheckingYourDataModel
import ru.mw.common.viewmodel.ViewModelSource

/**
 * Hands out the claim screen's view model; DaggerClaimComponent builds it from ClaimComponent.
 */
interface ClaimWeAreCheckingYourDataSubcomponent : ViewModelSource<ClaimWeAreCheckingYourDataModel>
