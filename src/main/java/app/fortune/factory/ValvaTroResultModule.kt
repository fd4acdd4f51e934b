/*
 * Supplies the ValvaTroResultViewModel by pairing the prize bound through
 * ValvaTroResultComponent's builder with the injected wallet analytics. Because of ComponentScope,
 * each component instance builds the view model once and then reuses it.
 */
package app.fortune.factory

import app.scope.ComponentScope
import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.fortune.api.dto.PrizeResponseDto
import ru.mw.common.fortune.wheel.result.ValvaTroResultViewModel

@Module
class ValvaTroResultModule {

    @Provides
    @ComponentScope
    fun provideValvaTroResultViewModel(
            prize: PrizeResponseDto,
            knAnalytics: KNWalletAnalytics
    ): ValvaTroResultViewModel {
        return ValvaTroResultViewModel(
                prizeResponse = prize,
                knAnalytics = knAnalytics
        )
    }
}
