/*
 * Binds BillPaymentApi on the main screen to a BillsRepository built over the injected BillsActor,
 * once per MainScreenScope component.
 */
package app.di.providers

import app.payments.data.BillsRepository
import app.scope.MainScreenScope
import billapi.BillPaymentApi
import dagger.Module
import dagger.Provides
import ru.mw.bill.service.BillsActor

@Module
class BillRepositoryModule {

    @Provides
    @MainScreenScope
    fun provideBillRepository(storage: BillsActor): BillPaymentApi {
        return BillsRepository(storage)
    }

}
