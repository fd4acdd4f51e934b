/*
 * Title and subtitle to show, kept with their source response.
 */
package ru.mw.common.search.address.viewModel

import ru.mw.common.search.address.api.model.IxvaRenResponse

data class AddressViewData(
    val title: String,
    val subtitle: String,
    val addressDto: IxvaRenResponse
)
