/*
 * Builds the full settings use cases, used when CupisAutoReplenishTestFlag is active; each method
 * passes its arguments straight into a concrete use case, with no logic of its own.
 */
package settingsfactory

import kotlin.Function0 as Callback
import profile.model.ProfileRepository
import ru.mw.settings.analytic.SettingsAnalytics
import ru.mw.settings.presenter.ActionUseCase
import ru.mw.settings.presenter.AnalyticsToggleUseCase
import ru.mw.settings.presenter.BooleanSettingsUseCase
import ru.mw.settings.presenter.CupisReplenishmentPresenter
import ru.mw.settings.presenter.CupisReplenishmentUseCase
import ru.mw.settings.presenter.ToggleUseCase

class DefaultSettingsPresenterFactory : SettingsPresenterFactory {

    /**
     * The main settings action is a CupisReplenishmentPresenter over the profile repository and
     * analytics.
     */
    override fun createMainPresenter(profileModel: ProfileRepository, analytics: SettingsAnalytics): ActionUseCase {
        return CupisReplenishmentPresenter(profileModel, analytics)
    }

    /**
     * The analytics toggle needs only the analytics object, and no profile data.
     */
    override fun createAnalyticsPresenter(analytics: SettingsAnalytics): ToggleUseCase {
        return AnalyticsToggleUseCase(analytics)
    }

    /**
     * The dialog callback is handed to CupisReplenishmentUseCase unchanged; it is never invoked
     * here, and each call creates a new use case.
     */
    override fun createCupisPresenter(profileModel: ProfileRepository, analytics: SettingsAnalytics, cupisInsufficentIdentDialogConsumer: Callback<Unit>): BooleanSettingsUseCase {
        return CupisReplenishmentUseCase(profileModel, analytics, cupisInsufficentIdentDialogConsumer)
    }
}
