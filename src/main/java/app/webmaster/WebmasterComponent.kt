/*
 * Dagger component that provides a WebMasterPresenter through PresenterComponent and lists no
 * modules.
 */
package app.webmaster

import app.marker2.RuntimeMarkerB
import dagger.Component
import jalremex.PresenterComponent
import ru.mw.cards.webmaster.presenter.WebMasterPresenter

@Component
@RuntimeMarkerB
interface WebmasterComponent : PresenterComponent<WebMasterPresenter> {
}
