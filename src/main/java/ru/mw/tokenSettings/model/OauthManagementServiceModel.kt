/*
 * Calls the OAuth management API for the signed-in account, using AuthSession's account digits as
 * the person id.
 */
package ru.mw.tokenSettings.model

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import ru.mw.authentication.objects.AuthSession
import ru.mw.qiwiwallet.networking.network.NotAuthenticatedException

class OauthManagementServiceModel(
        private val oauthManagementApi: OauthManagementApi,
        private val accountStorage: AuthSession
) : OauthManagementService {

    /**
     * When account digits exist, this requests enabled clients of every category on the io
     * scheduler; when they are null, no request is made and the stream fails with
     * NotAuthenticatedException.
     */
    override fun getClients(): Observable<List<ClientDto>> {
        return accountStorage.getAccountDigits()
                ?.let { oauthManagementApi.getClients(it, ClientStatus.ENABLED, clientCategory = ClientCategoryDto.values()).subscribeOn(Schedulers.io()) }
                ?: Observable.error(NotAuthenticatedException())
    }

    /**
     * Uses the same guard as getClients: the delete runs on the io scheduler only when account
     * digits exist.
     */
    override fun disableClient(clientId: String): Observable<Response<Void>> {
        return accountStorage.getAccountDigits()
                ?.let { oauthManagementApi.disableClient(it, clientId).subscribeOn(Schedulers.io()) }
                ?: Observable.error(NotAuthenticatedException())
    }
}
