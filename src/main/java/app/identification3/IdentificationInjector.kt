/*
 * Dagger component scoped to IdentificationScope. It supplies the pending-request identification
 * presenter through PresenterComponent and injects the matching fragment.
 */
package app.identification3

import scopes.IdentificationScope
import dagger.Component
import jalremex.PresenterComponent
import ru.mw.identification.hasAppRequest.presenter.IdentificationWithPendingRequestPresenter
import ru.mw.identification.hasAppRequest.view.IdentificationWithPendingRequestFragment

@Component
@IdentificationScope
interface IdentificationInjector : PresenterComponent<IdentificationWithPendingRequestPresenter> {

    fun inject(fragment: IdentificationWithPendingRequestFragment)


}
