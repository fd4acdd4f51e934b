package oauthdi

import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.oauth2_0.common.presenter.CommonOAuth2Presenter

/**
 * The graph of the common OAuth client binding screen (CommonOAuth2Fragment), a child of the
 * account graph: its presenter with the client request the screen was opened with.
 */
@OAuthScope
@Subcomponent(modules = [OAuthComponentArgs::class])
interface OAuthComponent : PresenterComponent<CommonOAuth2Presenter> {

    @Subcomponent.Builder
    interface Builder {
        fun oauthComponentArgs(args: OAuthComponentArgs): Builder

        fun build(): OAuthComponent
    }
}
