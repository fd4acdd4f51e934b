/*
 * Supplies the main screen's BillsRepository by wrapping the injected BalancesPresenter in
 * BalanceRepositoryImpl, once per MainScreenScope component.
 */
package app.di.providers

import app.payments.data.BalanceRepositoryImpl
import app.scope.MainScreenScope
import billapi.BillsRepository
import dagger.Module
import dagger.Provides
import ru.mw.balancesV2.storage.BalancesPresenter

@Module
class BalanceRepositoryModule {

    @Provides
    @MainScreenScope
    fun provideBalanceRepository(balanceStorage: BalancesPresenter): BillsRepository {
        return BalanceRepositoryImpl(balanceStorage)
    }

}
