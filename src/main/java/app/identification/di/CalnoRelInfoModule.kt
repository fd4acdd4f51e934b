package app.identification.di

import app.di.ScreenScope
import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.mobileIdentification.api.CalnoRelService
import ru.mw.common.identification.mobileIdentification.api.ScreenDescriptionSource
import ru.mw.common.identification.mobileIdentification.viewmodel.info.CalnoRelInfoViewModel
import ru.mw.qlogger.Logger

@Module
class CalnoRelInfoModule {

    /**
     * Screen-scoped, so the component reuses one view model. calnoRelInfoStaticApi is the
     * ScreenDescriptionSource. Arguments go to the constructor by position, so keep them in the
     * constructor's order.
     */
    @ScreenScope
    @Provides
    fun provideCalnoRelInfoViewModel(
        loginRepository: ClaimTitled,
        mobileIdentificationApi: CalnoRelService,
        calnoRelInfoStaticApi: ScreenDescriptionSource,
        logger: Logger,
        aanalytics: AutomaticAnalytics
    ): CalnoRelInfoViewModel = CalnoRelInfoViewModel(
        loginRepository,
        mobileIdentificationApi,
        calnoRelInfoStaticApi,
        logger,
        aanalytics
    )
}
