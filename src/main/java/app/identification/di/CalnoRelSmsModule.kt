/*
 * Provides the SMS identification view model, passing the per-build string bound as "operationId"
 * along with the shared identification dependencies.
 */
package app.identification.di

import app.di.ScreenScope
import dagger.Module
import dagger.Provides
import javax.inject.Named
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.mobileIdentification.api.CalnoRelService
import ru.mw.common.identification.mobileIdentification.viewmodel.sms.CalnoRelSmsViewModel
import ru.mw.qlogger.Logger

@Module
class CalnoRelSmsModule {

    @ScreenScope
    @Provides
    fun provideCalnoRelSmsViewModel(
        loginRepository: ClaimTitled,
        logger: Logger,
        mobileIdentificationApiV2: CalnoRelService,
        @Named("operationId") operationId: String,
        aanalytics: AutomaticAnalytics
    ): CalnoRelSmsViewModel {
        // Arguments are positional, and logger comes second here, unlike in the info module, so
        // keep the constructor's order.
        return CalnoRelSmsViewModel(
            loginRepository,
            logger,
            mobileIdentificationApiV2,
            operationId,
            aanalytics
        )
    }
}
