/*
 * Fetches the update manager from the application's account component on each call;
 * UpdateOfferDialog uses it as a lazy initializer.
 */
package ru.mw.update.view

import ru.mw.update.InAppUpdateManager
import ru.mw.utils.AppHolder

internal object UpdateHelperProvider : () -> InAppUpdateManager {
    override fun invoke() = (AppHolder.getApplication().accountComponent)
        .updateManager()
}
