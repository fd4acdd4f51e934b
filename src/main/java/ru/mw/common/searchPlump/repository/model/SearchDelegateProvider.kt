/*
 * Suspending factory for a SearchDelegate, so creating one can suspend.
 */
package ru.mw.common.searchPlump.repository.model

interface SearchDelegateProvider {
    suspend fun createDelegate(): SearchDelegate
}
