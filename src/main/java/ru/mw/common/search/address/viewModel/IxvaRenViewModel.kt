/*
 * Drives an address search screen: IxvaRenViewModel maps each action class to a use case, and each
 * use case returns a flow of partial view states that the reducer folds into the current state.
 * SearchUseCase echoes the query, then, for long enough queries, asks the API for suggestions and
 * emits loading, results or an error. ChooseAddressUseCase either searches again with an address
 * that has no house, or fetches one suggestion for the chosen address and passes it to the
 * destination callback.
 */
package ru.mw.common.search.address.viewModel

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.search.address.IxvaRenMapper
import ru.mw.common.search.address.api.IxvaRenApi2
import ru.mw.common.search.address.api.model.SuggestRequest
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class IxvaRenViewModel(
        private val api: IxvaRenApi2,
        private val logger: Logger2,
        private val knAnalytic: KNWalletAnalytics? = null,
        private val excludeRegions: List<String>? = null
) : CommonViewModel<IxvaRenAction, IxvaRenViewState, AddressSearchResult>() {

    /**
     * The ChooseAddress use case gets a callback that sends a new Search action back into this
     * view model, so a repeated search runs through the same use case and reducer as a typed
     * query.
     */
    override fun getUseCases(): Map<KClass<out IxvaRenAction>, UseCase<out IxvaRenAction, out IxvaRenViewState, out AddressSearchResult>>  =
            mapOf(
                    IxvaRenAction.Search::class to
                            SearchUseCase(logger,  api, excludeRegions),
                    IxvaRenAction.ChooseAddress::class to
                            ChooseAddressUseCase(api, logger, knAnalytic) { send(IxvaRenAction.Search(it))}
            )

    override fun createViewStateCombiner() : StateReducer<IxvaRenViewState> = object: StateReducer<IxvaRenViewState> {
        override fun reduce(prev: IxvaRenViewState, next: IxvaRenViewState)
                : IxvaRenViewState {
            return mergeStates(prev, next)
        }
    }

    /**
     * The only state with a titleHint here, and mergeStates keeps it because later states leave
     * that field unset.
     */
    override fun initialViewState() : IxvaRenViewState = IxvaRenViewState(titleHint = "Город, улица, дом")

    private class SearchUseCase(
            val logger: Logger2,
            val api: IxvaRenApi2,
            val excludeRegions: List<String>?
    ): UseCase<IxvaRenAction.Search, IxvaRenViewState, AddressSearchResult>() {
        override fun process(action: IxvaRenAction.Search,
                             destination: (AddressSearchResult) -> Unit): Flow<IxvaRenViewState> {
            return flow<IxvaRenViewState> {
                emit(IxvaRenViewState(query = action.query))
                // Both checks are needed: "a" fails on length, and two spaces pass the length
                // check but are blank, so only the query echo is emitted.
                if (action.query.isNotBlank() && action.query.length >= 2) {
                    try {
                        val suggestViewDataConverter = IxvaRenMapper()

                        // The mapper is built once per search and reused for every suggestion in
                        // the response.
                        emit(IxvaRenViewState(isLoading = true))

                        val response = api.suggestAddress(SuggestRequest(query = action.query,
                                excludeRegions = excludeRegions))
                        val addressList: List<AddressViewData> = response.map { suggestViewDataConverter.map(it) }

                        emit(IxvaRenViewState(isLoading = false, addressList = addressList))

                    } catch (e: Exception) {
                        logger.logException(e)

                        // Any exception from the request or the mapping ends loading and shows the
                        // error, after it has been logged.
                        emit(IxvaRenViewState(isLoading = false, error = e.getErrorMessage()))
                    }
                }
            }
        }
    }

    private class ChooseAddressUseCase(
            val api: IxvaRenApi2,
            val logger: Logger2,
            val knAnalytic: KNWalletAnalytics? = null,
            val callSearch: (String) -> Unit
    ) : UseCase<IxvaRenAction.ChooseAddress, IxvaRenViewState, AddressSearchResult>() {
        override fun process(action: IxvaRenAction.ChooseAddress, destination: (AddressSearchResult) -> Unit): Flow<IxvaRenViewState> {
            return flow {
                val suggestViewDataConverter = IxvaRenMapper()
                // An address with no house value is not treated as a final choice; its mapped
                // title becomes the new search query instead.
                if (action.address.data.houseWithType.isNullOrEmpty()) {
                    // Without a house the address is incomplete, so search again with it as the query
                    callSearch(suggestViewDataConverter.map(action.address).title)
                } else {
                    try {
                        knAnalytic?.event(screenName = "Адрес КЛАДР", eventAction = "Click", eventCategory = "Button", eventLabel = "Полный адрес")

                        emit(IxvaRenViewState(isLoading = true))

                        // Only one suggestion is requested for the chosen value; an empty response
                        // makes addressResponse[0] throw, and the catch below turns that into an
                        // error state.
                        val addressResponse = api.suggestAddress(SuggestRequest(query = action.address.value,
                                sizeOfResponseList = 1))
                        val address = suggestViewDataConverter.map(action.address)
                        // Title and subtitle come from the tapped suggestion, while the third
                        // value is the freshly fetched first result.
                        destination(AddressSearchResult.ChooseAddressResult(AddressViewData(address.title, address.subtitle,
                                addressResponse[0])))

                    } catch (e: Exception) {
                        logger.logException(e)

                        emit(IxvaRenViewState(isLoading = false, error = e.getErrorMessage()))
                    }
                }
            }
        }
    }

    companion object {

        /**
         * isLoading, titleHint and addressList fall back to the previous state when the new one
         * leaves them null, but query and error always come from the new state, so a state without
         * an error clears the shown error.
         */
        private fun mergeStates(prevState: IxvaRenViewState, state: IxvaRenViewState): IxvaRenViewState {
            return IxvaRenViewState(
                    state.query,
                    isLoading = state.isLoading ?: prevState.isLoading,
                    titleHint = state.titleHint ?: prevState.titleHint,
                    addressList = state.addressList ?: prevState.addressList,
                    error = state.error
            )
        }
    }
}
