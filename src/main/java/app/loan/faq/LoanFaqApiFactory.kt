/*
 * Builds a LoanFaqApi on the client from createStaticJsonServiceWithInterceptor, passing
 * applyInterceptor as the callback. Each call creates a new factory and client.
 */
package app.loan.faq

import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor

fun createLoanFaqApi(): LoanFaqApi {
    val client = NetworkClientFactory()
            .createStaticJsonServiceWithInterceptor { builder -> applyInterceptor(builder) }
    return client.create(LoanFaqApi::class.java)
}

/**
 * Visible only in this file: it enables bearer auth and adds the shared errorMap() handlers,
 * matching the accounts FAQ setup.
 */
private fun applyInterceptor(builder: QiwiInterceptor.Builder) {
    builder.useBearerAuth().withInterceptionRules(
            QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                    .addHandlers(NetworkClientFactory.errorMap())
                    .build()
    )
}
