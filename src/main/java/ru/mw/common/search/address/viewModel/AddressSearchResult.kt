/*
 * Outcome of an address search: the address the user chose.
 */
package ru.mw.common.search.address.viewModel

sealed class AddressSearchResult {
    data class ChooseAddressResult(val address: AddressViewData) : AddressSearchResult()
}
