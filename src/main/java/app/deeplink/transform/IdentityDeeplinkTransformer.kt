package app.deeplink.transform

import ru.mw.deeplinkhandler.LaunchTarget

/**
 * Возвращает намерение запуска активити без изменений
 *
 * @see DeeplinkTransformerToggle
 */
class IdentityDeeplinkTransformer : DeeplinkTransformer {

    /**
     * Returns the same target instance, not a copy.
     */
    override fun transform(target: LaunchTarget): LaunchTarget = target
}
