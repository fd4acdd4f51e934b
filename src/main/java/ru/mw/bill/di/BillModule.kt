/*
 * Dagger module that builds the bill feature's dependencies inside BillScope: a JSON network
 * BillApi, a legacy BillInfoApi adapter and a BillsActor that receives both APIs along with the
 * auth session.
 */
package ru.mw.bill.di

import app.bills.BillApi
import app.bills.BillInfoApi
import dagger.Module
import dagger.Provides
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.objects.AuthSession
import ru.mw.bill.service.BillsActor
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor
import scope.BillScope

@Module
class BillModule {
    /**
     * Applied to the interceptor of the service built in provideBillApi, so its requests carry
     * bearer auth and its errors go through the NetworkClientFactory.errorMap handlers.
     */
    private fun configureRequests(builder: QiwiInterceptor.Builder) {
        builder.useBearerAuth()
        builder.withInterceptionRules(QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder.create()
                .addHandlers(NetworkClientFactory.errorMap()).build())
    }

    @BillScope
    @Provides
    fun provideBillApi(): BillApi {
        return NetworkClientFactory().createJsonEdgeService(
                this::configureRequests).create(BillApi::class.java)
    }

    @BillScope
    @Provides
    fun provideLegacyBillApi(accountStorage: AuthSession, application: AuthenticatedApplication):
            BillInfoApi {
        return LegacyBillApiAdapter(application, accountStorage)
    }

    @BillScope
    @Provides
    fun provideBillService(
            billApi: BillApi,
            billLegacyApi: BillInfoApi,
            accountStorage: AuthSession): BillsActor {
        return BillsActor(billApi, billLegacyApi, accountStorage)
    }
}
