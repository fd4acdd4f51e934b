package ru.mw.credit.claim.di

import ru.mw.common.credit.claim.screen.client_job_data.ClaimClientJobDataModel
import ru.mw.common.viewmodel.ViewModelSource

/**
 * Hands out the claim screen's view model; DaggerClaimComponent builds it from ClaimComponent.
 */
interface ClaimClientJobDataSubcomponent : ViewModelSource<ClaimClientJobDataModel>
