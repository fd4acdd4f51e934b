/*
 * Anything that exposes the AppContext scope it lives in.
 */
package ru.mw.authentication.di.scopeholder

import ru.mw.AppContext

interface ScopeOwner {
    val scope : AppContext
}
