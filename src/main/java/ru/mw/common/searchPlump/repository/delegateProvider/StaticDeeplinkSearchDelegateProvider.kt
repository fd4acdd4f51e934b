/*
 * Hands out a delegate built elsewhere, returning that same instance on every createDelegate call
 * instead of building a new one.
 */
package ru.mw.common.searchPlump.repository.delegateProvider

import ru.mw.common.searchPlump.repository.model.SearchDelegate
import ru.mw.common.searchPlump.repository.model.SearchDelegateProvider

class StaticDeeplinkSearchDelegateProvider(
    private val searchDelegate: SearchDelegate
) : SearchDelegateProvider {

    override suspend fun createDelegate() = this.searchDelegate
}
