/*
 * Dagger bindings for the payment form's user-rating feature: a texts API built on an authorized
 * network client, and a view model that combines the main rating view model with that API. Both
 * are provided under the RuntimeMarker qualifier, so consumers must request them with that
 * qualifier.
 */
package app.taldetix

import app.auth.retry.ExpiredTokenNotifier
import app.marker.RuntimeMarker
import dagger.Module
import dagger.Provides
import ru.mw.common.network.KtorClientFactory
import ru.mw.common.rating.main.viewModel.UserRatingViewModelMain
import ru.mw.common.rating.paymentform.UserRatingPaymentFormViewModel
import ru.mw.common.rating.paymentform.api.UserRatingPaymentFormTextsApi
import ru.mw.common.rating.paymentform.api.UserRatingPaymentFormTextsApiProd
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory

/**
 * The payment form's user-rating pieces (PaymentComponent): the rating texts API and the form's
 * rating view model.
 */
@Module
class AccountServicesModule {

    @Provides
    @RuntimeMarker
    fun createTextsApi(expiredTokenNotifier: ExpiredTokenNotifier): UserRatingPaymentFormTextsApi {
        // The expired-token notifier is passed into the authorized client, and a new factory and
        // client are built on each call of this unscoped provider.
        val client = NetworkClientFactory().createDefaultAuthorizedClient(expiredTokenNotifier)
        val clientFactory = KtorClientFactory(client, "https://static.wallet.example/")
        return UserRatingPaymentFormTextsApiProd(clientFactory)
    }

    @Provides
    @RuntimeMarker
    fun createViewModel(
        userRatingViewModelMain: UserRatingViewModelMain,
        userRatingPaymentFormTextsApi: UserRatingPaymentFormTextsApi
    ): UserRatingPaymentFormViewModel {
        return UserRatingPaymentFormViewModel(
            userRatingViewModelMain,
            userRatingPaymentFormTextsApi
        )
    }
}
