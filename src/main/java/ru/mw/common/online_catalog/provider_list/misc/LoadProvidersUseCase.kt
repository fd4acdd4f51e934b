/*
 * Loads one catalog category as a cold flow of provider list screen states. Each collection reads
 * the category alias, emits a loading state, fetches the category through CatalogApi, then emits
 * the category name as title and its providers as rows. Any exception upstream, a missing alias
 * included, reaches catch, which logs it, reports it to analytics and emits an alert with close
 * and retry actions.
 */
package ru.mw.common.online_catalog.provider_list.misc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import ru.mw.common.online_catalog.api.CatalogApi
import ru.mw.common.online_catalog.api.models.CatalogItemFilter
import ru.mw.common.online_catalog.api.models.ProviderDtoV2
import ru.mw.common.online_catalog.provider_list.ProviderListAction
import ru.mw.common.online_catalog.provider_list.ProviderListAnalytics
import ru.mw.common.online_catalog.provider_list.ProviderListDestination
import ru.mw.common.online_catalog.provider_list.ProviderListOnlineItem
import ru.mw.common.online_catalog.provider_list.ProviderListOnlineViewState
import ru.mw.common.online_catalog.provider_list.ProviderOnlineList
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

internal class LoadProvidersUseCase(
    val providersCatalogApi: CatalogApi,
    val analytics: ProviderListAnalytics,
    val qLogger: Logger2,
    var getterCategoryAlias: () -> String?,
) : UseCase<ProviderListAction.LoadPageAction, ProviderListOnlineViewState, ProviderListDestination>() {

    override fun process(
        action: ProviderListAction.LoadPageAction,
        destination: (destination: ProviderListDestination) -> Unit
    ): Flow<ProviderListOnlineViewState> {
        return flow {
            // A null alias throws before the loading state, so only the error alert is emitted and
            // analytics gets an empty alias.
            val catalogAlias = getterCategoryAlias.invoke()
                ?: throw Exception("Не отправлен алиас категории из UI")

            emit(ProviderListOnlineViewState(isLoading = true))
            // The catalog alias is fixed to "foreign"; the request sends no lastItemId and asks
            // for at most 100 items.
            val categoryPage = providersCatalogApi.getCategory(
                catalogAlias = "foreign",
                categoryAlias = catalogAlias,
                catalogItemFilter = CatalogItemFilter(lastItemId = null, limit = 100L)
            )

            // Items that are not ProviderDtoV2 are dropped, e.g. [provider A, other, provider B]
            // gives rows A then B; null items leaves providerList null, not empty.
            emit(
                ProviderListOnlineViewState(
                    isLoading = false,
                    error = null,
                    title = categoryPage.name,
                    providerList = categoryPage.items?.mapNotNull {
                        (it as? ProviderDtoV2)?.let { provider ->
                            ProviderListOnlineItem(
                                provider.shortName,
                                provider.longName,
                                provider.id,
                            )
                        }
                    }?.let { providers ->
                        ProviderOnlineList(providers)
                    }
                )
            )
        }.catch {

            // catch sees only exceptions from the flow body above, not from the collector; its
            // state replaces any loading state already shown.
            qLogger.logException(it)
            analytics.trackError(
                getterCategoryAlias.invoke() ?: "",
                it
            )

            // isLoading becomes false while title and list stay null; the alert's buttons send
            // CloseAction or RetryAction back as actions.
            emit(
                ProviderListOnlineViewState(
                    isLoading = false,
                    error = ActionableAlert(
                        title = "Что-то пошло не так",
                        subTitle = "Попробуйте еще раз",
                        leftAction = AlertAction(
                            title = "Закрыть",
                            action = ProviderListAction.CloseAction
                        ),
                        rightAction = AlertAction(
                            title = "Повторить",
                            action = ProviderListAction.RetryAction
                        ),
                    ),
                )
            )
        }
    }
}
