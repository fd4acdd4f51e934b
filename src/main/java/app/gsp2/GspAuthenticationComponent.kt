/*
 * GSP-scoped Dagger component that joins the edge API and request-string modules into a
 * PresenterComponent for GoogleOauthFlow; the builder needs the request module before build.
 */
package app.gsp2

import dagger.Component
import jalremex.PresenterComponent
import ru.mw.oauth2_0.google.presenter.GoogleOauthFlow

@GspScope
@Component(modules = [(EdgePaymentApiModule::class), (GspAuthenticationRequest::class)])
interface GspAuthenticationComponent : PresenterComponent<GoogleOauthFlow> {

    @Component.Builder
    interface Builder {
        fun withRequestModule(gspAuthenticationRequestModule: GspAuthenticationRequest): Builder
        fun build(): GspAuthenticationComponent
    }
}
