/*
 * Dagger module wiring the withdrawal package model. It builds the API client from the default
 * edge network service and hands it, together with the auth session and the wallet config API, to
 * the production model.
 */
package app.withdrawal

import app.marker2.RuntimeMarkerA
import dagger.Module
import dagger.Provides
import ru.mw.authentication.objects.AuthSession
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageApi
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageModel
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageModelProd
import app.config.api.WalletConfigApi

@Module
internal open class WithdrawalPackageModule {

    @RuntimeMarkerA
    @Provides
    fun provideWithdrawalPackageApi(): WithdrawalPackageApi {
        // Builds a new NetworkClientFactory on each call and creates the API interface from its
        // default edge service.
        return NetworkClientFactory().createDefaultEdgeService().create(WithdrawalPackageApi::class.java)
    }

    @RuntimeMarkerA
    @Provides
    fun provideWithdrawalPackageModel(accountStorage: AuthSession,
                                      withdrawalPackageApi: WithdrawalPackageApi,
                                      staticDataApi: WalletConfigApi
    ): WithdrawalPackageModel {
        return WithdrawalPackageModelProd(accountStorage, withdrawalPackageApi, staticDataApi)
    }

}
