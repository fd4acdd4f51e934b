/*
 * Contract for building the three settings use cases: the main action, the analytics toggle and
 * the boolean setting. Both a full factory and a stub factory implement it.
 */
package settingsfactory

import kotlin.Function0 as Callback
import profile.model.ProfileRepository
import ru.mw.settings.analytic.SettingsAnalytics
import ru.mw.settings.presenter.ActionUseCase
import ru.mw.settings.presenter.BooleanSettingsUseCase
import ru.mw.settings.presenter.ToggleUseCase

interface SettingsPresenterFactory {
    fun createMainPresenter(profileModel: ProfileRepository, analytics: SettingsAnalytics): ActionUseCase
    fun createAnalyticsPresenter(analytics: SettingsAnalytics): ToggleUseCase
    /**
     * cupisInsufficentIdentDialogConsumer is a no-argument callback, because Function0 is imported
     * as Callback.
     */
    fun createCupisPresenter(profileModel: ProfileRepository, analytics: SettingsAnalytics, cupisInsufficentIdentDialogConsumer: Callback<Unit>): BooleanSettingsUseCase
}
