package ru.mw.common.search.address.viewModel

/**
 * Every field defaults to null, so an empty state is IxvaRenViewState().
 */
data class IxvaRenViewState(
    val query: String? = null,
    val isLoading: Boolean? = null,
    val titleHint: String? = null,
    val addressList: List<AddressViewData>? = null,
    val error: String? = null
)
