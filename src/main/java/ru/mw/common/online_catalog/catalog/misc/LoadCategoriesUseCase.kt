/*
 * Loads the "foreign" catalog from the API and turns it into a stream of view states for the
 * catalog screen: first a loading state, then either the category list with the catalog name or an
 * error alert. process builds a cold flow, and each category's logo URL is built from its alias.
 * Any exception upstream is logged, reported to analytics and turned into a final alert that
 * offers Close or Retry actions.
 */
package ru.mw.common.online_catalog.catalog.misc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.online_catalog.api.CatalogApi
import ru.mw.common.online_catalog.api.models.CatalogDtoV2
import ru.mw.common.online_catalog.api.models.CategoryDtoV2
import ru.mw.common.online_catalog.catalog.CatalogAction
import ru.mw.common.online_catalog.catalog.CatalogAnalyticsTracker
import ru.mw.common.online_catalog.catalog.CatalogDestination
import ru.mw.common.online_catalog.catalog.CatalogOnlineViewState
import ru.mw.common.online_catalog.catalog.CategoryOnlineItem
import ru.mw.common.online_catalog.catalog.CategoryOnlineList
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class LoadCategoriesUseCase(
    val providersCatalogApi: CatalogApi,

    val analytics: CatalogAnalyticsTracker,
    val qLogger: Logger2

) : UseCase<CatalogAction, CatalogOnlineViewState, CatalogDestination>() {

    override fun process(
        action: CatalogAction,
        destination: (CatalogDestination) -> Unit

    ): Flow<CatalogOnlineViewState> = flow {

        // Emitted before the request, so the screen shows loading even if the call then fails.
        emit(CatalogOnlineViewState(isLoading = true))

        val catalog: CatalogDtoV2 = providersCatalogApi.getCatalogInfo("foreign")

        // Non-category entries are dropped, so a catalog with no categories yields an empty list
        // rather than an error.
        val categories = catalog.items.mapNotNull {
            if (it is CategoryDtoV2)
                CategoryOnlineItem(it.name, it.alias, buildLogoUrl(it.alias))
            else
                null
        }

        emit(CatalogOnlineViewState(
                isLoading = false,
                categories = CategoryOnlineList(categories),
                catalogName = catalog.name
        ))

    }.catch { e ->

        qLogger.logException(e)
        analytics.trackError(e)
        emit(CatalogOnlineViewState(
                isLoading = false,
                error = ActionableAlert(
                        "Что-то пошло не так",
                        "Попробуйте еще раз",
                        AlertAction("Закрыть", CatalogAction.Close),
                        AlertAction("Повторить", CatalogAction.Retry)
                )
        ))

    }

    /**
     * For example, alias "games" gives a URL ending in "categoryOnline/games.png".
     */
    private fun buildLogoUrl(alias: String) = "https://static.wallet.example/mobile/providers/categoryOnline/$alias.png"

}
