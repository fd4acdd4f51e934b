/*
 * Dagger module that exposes a string given at construction as the GSP-scoped
 * gspAuthenticationRequest named binding.
 */
package app.gsp2

import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class GspAuthenticationRequest(private val gspAuthenticationRequest: String) {

    @Provides
    @GspScope
    @Named("gspAuthenticationRequest")
    fun getGspAuthenticationRequest(): String {
        return gspAuthenticationRequest
    }
}
