/*
 * Dagger module for the claim flow that provides CreditClaimApi, ClaimRepository,
 * ClaimBusinessLogic and one model for each claim screen. Data moves in one direction.
 * ClaimRepositoryProd is built from ClaimTitled, ClaimApi and DownloadFileApi plus a
 * ClaimApplicationRepository. ClaimBusinessLogic wraps that repository with the static API, the
 * status repository, the logger, analytics and the PDF saver. Every screen model then takes a
 * ClaimBusinessLogic.
 */
package ru.mw.credit.claim.di

import credit.claim.ClaimApplicationRepository
import credit.claim.CreditClaimApi
import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.api.DownloadFileApi
import ru.mw.common.credit.claim.api.ClaimApi
import ru.mw.common.credit.claim.api.ClaimRepository
import ru.mw.common.credit.claim.api.ClaimStaticApi
import ru.mw.common.credit.claim.screen.application_declined.ClaimApplicationDeclinedModel
import ru.mw.common.credit.claim.screen.check_passport_data.ClaimCheckPassportDataViewModel
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimRepositoryProd
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.claim.screen.client_job_data.ClaimClientJobDataModel
import ru.mw.common.credit.claim.screen.confirming_documents_list.ClaimConfirmingDocumentsListModel
import ru.mw.common.credit.claim.screen.enter_amount.ClaimEnterAmountModel
import ru.mw.common.credit.claim.screen.fill_additional_contact.ClaimFillAdditionalContactModel
import ru.mw.common.credit.claim.screen.fill_additional_passport_data.ClaimFillAdditionalPassportDataModel
import ru.mw.common.credit.claim.screen.fill_client_contacts.ClaimFillClientContactsModel
import ru.mw.common.credit.claim.screen.more_about_you.ClaimMoreAboutYouModel
import ru.mw.common.credit.claim.screen.registration_address.ClaimRegistrationAddressModel
import ru.mw.common.credit.claim.screen.sms_fill.ClaimSmsFillModel
import ru.mw.common.credit.claim.screen.snils.ClaimSnilsModel
import ru.mw.common.credit.claim.screen.we_are_checking_your_data.ClaimWeAreCheckingYourDataModel
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.common.utils.PdfSaver
import ru.mw.qlogger.Logger2

/**
 * The claim flow's bindings, called by the factories DaggerClaimComponent uses: one repository and
 * one business logic for the flow, and each screen's model built on that business logic.
 */
@Module
internal class ClaimModule {

    /**
     * Keeps the uids of the claim's parts between create and update requests.
     */
    @Provides
    fun provideDefaultTools(): CreditClaimApi = ClaimApplicationRepository()

    /**
     * Calls provideDefaultTools() itself instead of taking a CreditClaimApi argument. The
     * repository therefore gets the ClaimApplicationRepository created by this call, not an
     * instance Dagger obtains from the binding above.
     */
    @Provides
    fun provideClaimRepository(claimTitled: ClaimTitled, claimApi: ClaimApi, downloadFileApi: DownloadFileApi): ClaimRepository =
        ClaimRepositoryProd(claimTitled, claimApi, downloadFileApi, provideDefaultTools())

    /**
     * The repository argument is the one provideClaimRepository builds. Arguments go to
     * ClaimBusinessLogic by position in the order listed, so any reordering here has to follow its
     * constructor.
     */
    @Provides
    fun provideClaimBusinessLogic(
        repository: ClaimRepository,
        api: ClaimStaticApi,
        statusData: CreditStatusRepository,
        logger: Logger2,
        walletAnalytics: KNWalletAnalytics,
        utils: PdfSaver
    ): ClaimBusinessLogic = ClaimBusinessLogic(repository, api, statusData, logger, walletAnalytics, utils)

    /**
     * Here and in the screen providers below, the return type is inferred from the constructor
     * call, and Dagger binds the provision under that inferred type. The matching subcomponent's
     * ViewModelSource type argument has to name the same class.
     */
    @Provides
    fun provideCheckPassportDataViewModel(claimCommon: ClaimBusinessLogic) = ClaimCheckPassportDataViewModel(claimCommon)

    @Provides
    fun provideFillAdditionalPassportDataModel(businessLogic: ClaimBusinessLogic) = ClaimFillAdditionalPassportDataModel(businessLogic)

    @Provides
    fun provideSnilsModel(businessLogic: ClaimBusinessLogic) = ClaimSnilsModel(businessLogic)

    @Provides
    fun provideClientJobDataModel(businessLogic: ClaimBusinessLogic) = ClaimClientJobDataModel(businessLogic)

    @Provides
    fun provideEnterAmountModel(businessLogic: ClaimBusinessLogic) = ClaimEnterAmountModel(businessLogic)

    @Provides
    fun provideFillAdditionalContactModel(businessLogic: ClaimBusinessLogic) = ClaimFillAdditionalContactModel(businessLogic)

    @Provides
    fun provideFillClientContactsModel(businessLogic: ClaimBusinessLogic) = ClaimFillClientContactsModel(businessLogic)

    @Provides
    fun provideMoreAboutYouModel(businessLogic: ClaimBusinessLogic) = ClaimMoreAboutYouModel(businessLogic)

    @Provides
    fun provideRegistrationAddressModel(businessLogic: ClaimBusinessLogic) = ClaimRegistrationAddressModel(businessLogic)

    /**
     * This is the only screen model that also takes ClaimTitled, the type
     * ClaimDependencies.getLoginRepository returns. It is the same kind of value
     * provideClaimRepository receives.
     */
    @Provides
    fun provideSmsFillModel(businessLogic: ClaimBusinessLogic, claimTitled: ClaimTitled) = ClaimSmsFillModel(businessLogic, claimTitled)

    @Provides
    fun provideWeAreCheckingYourDataModel(businessLogic: ClaimBusinessLogic) = ClaimWeAreCheckingYourDataModel(businessLogic)

    /**
     * The parameter is named claimCommon rather than businessLogic, but it is the same
     * ClaimBusinessLogic binding every other screen model takes.
     */
    @Provides
    fun provideApplicationDeclinedModel(claimCommon: ClaimBusinessLogic) = ClaimApplicationDeclinedModel(claimCommon)

    @Provides
    fun provideConfirmingDocumentsListModel(businessLogic: ClaimBusinessLogic) = ClaimConfirmingDocumentsListModel(businessLogic)
}
