/*
 * Default settings factory. Every method ignores all its arguments, the callback included, and
 * returns the Empty or Disabled use cases in place of the real ones.
 */
package settingsfactory

import kotlin.Function0 as Callback
import profile.model.ProfileRepository
import ru.mw.settings.analytic.SettingsAnalytics
import ru.mw.settings.presenter.ActionUseCase
import ru.mw.settings.presenter.BooleanSettingsUseCase
import ru.mw.settings.presenter.DisabledToggleUseCase
import ru.mw.settings.presenter.EmptyBooleanUseCase
import ru.mw.settings.presenter.EmptyPresenter
import ru.mw.settings.presenter.ToggleUseCase

class StubSettingsPresenterFactory : SettingsPresenterFactory {

    override fun createMainPresenter(profileModel: ProfileRepository, analytics: SettingsAnalytics): ActionUseCase {
        return EmptyPresenter
    }

    /**
     * EmptyPresenter and DisabledToggleUseCase are returned without being constructed here.
     */
    override fun createAnalyticsPresenter(analytics: SettingsAnalytics): ToggleUseCase {
        return DisabledToggleUseCase
    }

    /**
     * Only this method builds a new instance on each call, and the dialog callback is dropped
     * without ever being invoked.
     */
    override fun createCupisPresenter(profileModel: ProfileRepository, analytics: SettingsAnalytics, cupisInsufficentIdentDialogConsumer: Callback<Unit>): BooleanSettingsUseCase {
        return EmptyBooleanUseCase()
    }
}
