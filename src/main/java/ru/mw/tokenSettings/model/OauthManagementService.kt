package ru.mw.tokenSettings.model

import io.reactivex.Observable
import retrofit2.Response

/**
 * The linked outside apps (OAuth clients) of the account: list them and switch one off.
 * Implemented by OauthManagementServiceModel; read by the token settings presenter and use cases.
 */
interface OauthManagementService {
    fun getClients(): Observable<List<ClientDto>>

    fun disableClient(clientId: String): Observable<Response<Void>>
}
