/*
 * Dagger module that supplies the OAuth management API, and the service built on it, to the token
 * settings component.
 */
package ru.mw.tokenSettings.di

import dagger.Module
import dagger.Provides
import ru.mw.authentication.objects.AuthSession
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.tokenSettings.model.OauthManagementApi
import ru.mw.tokenSettings.model.OauthManagementService
import ru.mw.tokenSettings.model.OauthManagementServiceModel
import app.marker2.RuntimeMarkerB

@Module
class TokenSettingsModule(
        val api: OauthManagementApi? = null
) {

    /**
     * Uses the API given to the constructor when there is one; when it is null, a client is
     * created from the default edge service for OauthManagementApi.
     */
    @Provides
    @RuntimeMarkerB
    fun provideOauthManagementApi(): OauthManagementApi = api
            ?: NetworkClientFactory().createDefaultEdgeService().create(OauthManagementApi::class.java)

    /**
     * AuthSession comes from the dependency graph; the service reads the account digits from it on
     * every call.
     */
    @Provides
    @RuntimeMarkerB
    fun provideOauthManagementService(oauthManagementApi: OauthManagementApi, accountStorage: AuthSession): OauthManagementService =
            OauthManagementServiceModel(oauthManagementApi, accountStorage)
}
