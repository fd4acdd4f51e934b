package component

import app.marker2.RuntimeMarkerB
import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.qiwiCaptcha.ui.presenter.CaptchaPresenter

/**
 * The graph of the wallet's own captcha screen (QiwiCaptchaFragment), a child of the
 * authenticated graph, which gives the captcha repository.
 */
@RuntimeMarkerB
@Subcomponent
interface QiwiCaptchaComponent : PresenterComponent<CaptchaPresenter>
