package app.deeplink.transform

import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.utils.Utils

/**
 * Трансформер, возвращающий вместо переданного намерения запуска активити
 * намерение из Utils.getMainIntent()
 *
 * @see DeeplinkTransformerToggle
 */
class FallbackDeeplinkTransformer : DeeplinkTransformer {

    /**
     * Ignores the incoming target and always returns the main-screen intent with no activity
     * class.
     */
    override fun transform(target: LaunchTarget): LaunchTarget =
        LaunchTarget(Utils.getMainIntent(), null)
}
