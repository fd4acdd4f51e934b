/*
 * Dagger module that builds the my-data confirmation view model by passing five injected
 * dependencies straight to its constructor, in declaration order.
 */
package app.identification.mydata

import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedDataHolder
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationViewModel
import ru.mw.qlogger.Logger2

@Module
class MyDataConfirmationModule {

    /**
     * Because of MyDataConfirmationScope, one component instance returns the same view model on
     * every request. None of the five parameters is provided in this module.
     */
    @MyDataConfirmationScope
    @Provides
    fun provideMyDataConfirmationViewModel(
        loginRepository: ClaimTitled,
        commonIdentificationApi: CommonIdentificationApi,
        evviVanFinalReplicatedRepo: EvviVanFinalReplicatedDataHolder,
        logger: Logger2,
        aanalytics: AutomaticAnalytics,
    ) =
        MyDataConfirmationViewModel(
            loginRepository,
            commonIdentificationApi,
            evviVanFinalReplicatedRepo,
            logger,
            aanalytics
        )
}
