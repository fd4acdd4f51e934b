/*
 * Provides, through Dagger, a balances API made by its default creator and a presenter built from
 * that API, the session and the balance widget manager; both providers carry RuntimeMarkerA, and
 * Dagger feeds the first provider's result into the second.
 */
package app.balances

import app.marker2.RuntimeMarkerA
import dagger.Module
import dagger.Provides
import ru.mw.authentication.objects.AuthSession
import ru.mw.balancesV2.api.BalancesApi
import ru.mw.balancesV2.api.BalancesApiCreator
import ru.mw.balancesV2.storage.BalancesPresenter
import ru.mw.widget.balance.provider.BalanceWidgetManager

@Module
class BalancesModule {

    @RuntimeMarkerA
    @Provides
    fun createBalanceApi(): BalancesApi {
        return BalancesApiCreator.createDefault()
    }

    @RuntimeMarkerA
    @Provides
    fun createBalanceStorage(balanceApi: BalancesApi,
                             accountStorage: AuthSession,
                             widgetManager: BalanceWidgetManager): BalancesPresenter {
        return BalancesPresenter(balanceApi, accountStorage, widgetManager)
    }

}
