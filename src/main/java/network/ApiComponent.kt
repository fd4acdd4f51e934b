/*
 * ApiScope Dagger component over NetworkModule that hands out builders for the OAuth and GSP
 * authentication components.
 */
package network

import dagger.Component
import oauthdi.OAuthComponent
import app.gsp2.GspAuthenticationComponent

@ApiScope
@Component(
    modules = [
        NetworkModule::class
    ]
)
interface ApiComponent {

    fun getAuthSubcomponent(): OAuthComponent.Builder

    fun getProfileSubcomponent(): GspAuthenticationComponent.Builder
}
