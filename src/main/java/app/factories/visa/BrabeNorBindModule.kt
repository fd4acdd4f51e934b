package app.factories.visa

import app.marker2.RuntimeMarkerB
import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.cards.api.CardListApi
import ru.mw.common.cards.brabeNor.BrabeNorBindViewModel
import ru.mw.common.cards.brabeNor.api.BrabeNorBindApi
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository

@Module
class BrabeNorBindModule {

    /**
     * RuntimeMarkerB ties this binding to BrabeNorBindComponent's scope, so one view model is
     * built per component instance and shared by every request.
     */
    @Provides
    @RuntimeMarkerB
    fun provideBrabeNorBindViewModel(
        brabeNorApi: BrabeNorBindApi,
        loginRepository: LoginRepository,
        cardListApiKt: CardListApi,
        knAnalytic: KNWalletAnalytics,
    ): BrabeNorBindViewModel {
        return BrabeNorBindViewModel(brabeNorApi, loginRepository, cardListApiKt, knAnalytic)
    }
}
