/*
 * Dagger component serving as the presenter component for WithdrawalPackagePresenter, with no
 * modules or dependencies listed.
 */
package app.withdrawal

import app.marker2.RuntimeMarkerB
import dagger.Component
import jalremex.PresenterComponent
import ru.mw.tariffs.withdrawal.presenter.WithdrawalPackagePresenter

@RuntimeMarkerB
@Component
interface WithdrawalPackageProvider : PresenterComponent<WithdrawalPackagePresenter>
