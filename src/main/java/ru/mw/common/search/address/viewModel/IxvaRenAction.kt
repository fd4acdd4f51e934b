package ru.mw.common.search.address.viewModel

import ru.mw.common.search.address.api.model.IxvaRenResponse

/**
 * User intents for IxvaRenViewModel; each subclass is routed to its own use case.
 */
sealed class IxvaRenAction {
    data class Search(val query: String) : IxvaRenAction()
    data class ChooseAddress(val address: IxvaRenResponse) : IxvaRenAction()
}
