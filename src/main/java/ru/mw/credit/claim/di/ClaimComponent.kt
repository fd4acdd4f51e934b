package ru.mw.credit.claim.di

import ru.mw.credit.claim.hostScreen.ClaimActivity

/**
 * The claim flow's graph (DaggerClaimComponent builds it): one subcomponent a screen, each handing
 * out that screen's view model, and the host activity's injection.
 */
internal interface ClaimComponent {
    fun enterAmountComponent(): ClaimEnterAmountSubcomponent
    fun applicationDeclinedComponent(): ClaimApplicationDeclinedSubcomponent
    fun checkPassportDataComponent(): ClaimCheckPassportDataSubcomponent
    fun fillAdditionalContactComponent(): ClaimFillAdditionalContactSubcomponent
    fun fillAdditionalPassportDataComponent(): ClaimFillAdditionalPassportDataSubcomponent
    fun snilsComponent(): ClaimSnilsSubcomponent
    fun fillClientContactsComponent(): ClaimFillClientContactsSubcomponent
    fun weAreCheckingYourDataComponent(): ClaimWeAreCheckingYourDataSubcomponent
    fun clientJobDataComponent(): ClaimClientJobDataSubcomponent
    fun inject(claimActivity: ClaimActivity)
    fun confirmingDocumentsListComponent(): ClaimConfirmingDocumentsListSubcomponent
    fun registrationAddressComponent(): ClaimRegistrationAddressSubcomponent
    fun moreAboutYouComponent(): ClaimMoreAboutYouSubcomponent
    fun smsFillComponent(): ClaimSmsFillSubcomponent
}
