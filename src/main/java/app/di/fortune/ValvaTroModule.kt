package app.di.fortune

import app.auth.retry.ExpiredTokenNotifier
import app.di.ValvaTroComponent
import app.marker2.ValvaTroScope
import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.fortune.api.ValvaTroApi
import ru.mw.common.fortune.api.ValvaTroApiProd
import ru.mw.common.fortune.api.ValvaTroContentApi
import ru.mw.common.fortune.api.ValvaTroStaticApiProd
import ru.mw.common.fortune.repository.ValvaTroRepository
import ru.mw.common.network.KtorClientFactory
import ru.mw.fortune.wheel.valvaTro.di.ValvaTroDependencies
import ru.mw.qiwiwallet.networking.network.ClientFactory
import ru.mw.qlogger.Logger2

@Module
open class ValvaTroModule {

    /**
     * Each API gets its own native client built with expiredTokenNotifier. ValvaTroScope keeps
     * one instance per scope rather than one per injection.
     */
    @Provides
    @ValvaTroScope
    fun provideFortuneApi(expiredTokenNotifier: ExpiredTokenNotifier): ValvaTroApi {
        val client = ClientFactory().getNativeClient(expiredTokenNotifier, true)
        return ValvaTroApiProd(KtorClientFactory(client, "https://edge.wallet.example/"))
    }

    /**
     * Uses a separate client and base address from the main API, so changing one leaves the other
     * untouched.
     */
    @Provides
    @ValvaTroScope
    fun provideFortuneStaticApi(expiredTokenNotifier: ExpiredTokenNotifier): ValvaTroContentApi {
        val client = ClientFactory().getNativeClient(expiredTokenNotifier, true)
        return ValvaTroStaticApiProd(
            KtorClientFactory(client, "https://static.wallet.example/")
        )
    }

    @Provides
    @ValvaTroScope
    fun provideValvaTro(
        valvaTroStaticApi: ValvaTroContentApi,
        valvaTroApi: ValvaTroApi,
        loginRepository: ClaimTitled,
        logger: Logger2,
        knWalletAnalytics: KNWalletAnalytics,
        valvaTroRepository: ValvaTroRepository
    ): ValvaTroDependencies {
        // Arguments are positional and must keep the ValvaTroComponent constructor order. The
        // two APIs come from this module; the rest must be bound elsewhere in the graph.
        return ValvaTroComponent(
            valvaTroStaticApi,
            valvaTroApi,
            loginRepository,
            logger,
            knWalletAnalytics,
            valvaTroRepository
        )
    }
}
