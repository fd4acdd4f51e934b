/*
 * Wires payment access for PelneLin. A payment API client on the default edge service feeds
 * PaymentRepositoryImpl. PelneLinScope makes both of them one instance per component, so every
 * payment consumer in a component uses the same repository and client.
 */
package app.pelnelin.di

import app.pelnelin.api.PelneLinPaymentApi
import dagger.Module
import dagger.Provides
import payments.PaymentRepository
import payments.PaymentRepositoryImpl
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory

@Module
class PelneLinPaymentModule {

    /**
     * Same edge client as AlsaNorApi; each provider call builds its own ClientFactory.
     */
    @Provides
    @PelneLinScope
    fun providePelneLinPaymentApi(): PelneLinPaymentApi {
        return NetworkClientFactory()
                .createDefaultEdgeService()
                .create(PelneLinPaymentApi::class.java)
    }

    @Provides
    @PelneLinScope
    fun providePelneLinPaymentUseCase(
            paymentApi : PelneLinPaymentApi
    ) : PaymentRepository {
        return PaymentRepositoryImpl(
                paymentApi
        )
    }
}
