/*
 * Listens to an AppContext scope and cleans its component on release; scope events are ignored.
 */
package ru.mw.authentication.di.scopeholder

import calvilia.printException
import ru.mw.AppContext

class ScopedComponentHolder<T>
(val component: T,
 private val cleaner: ComponentCleaner<T>) : AppContext.ScopeListener {

    override fun onScopeEvent(event: AppContext.ScopeEvent?) {

    }

    override fun release() {
        try {
            // An Exception from clean is printed and swallowed, so it does not escape release.
            cleaner.clean(component)
        } catch (e: Exception) {
            e.printException()
        }
    }
}
