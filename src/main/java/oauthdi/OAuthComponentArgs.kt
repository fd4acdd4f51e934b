package oauthdi

import app.oauth.OAuthClientRequest
import dagger.Module
import dagger.Provides

/**
 * The client request an OAuth binding screen was opened with (client id, scope, state and
 * callback URL from the intent), handed to the OAuthComponent's graph.
 */
@Module
class OAuthComponentArgs(private val oauthClientRequest: OAuthClientRequest) {

    @Provides
    @OAuthScope
    fun provideOAuthClientRequest(): OAuthClientRequest = oauthClientRequest
}
