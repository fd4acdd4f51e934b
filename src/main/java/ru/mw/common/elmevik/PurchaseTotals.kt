/*
 * Serializable wrapper holding a purchase's total amount as ElmevikMoneyDto.
 */
package ru.mw.common.elmevik

import kotlinx.serialization.Serializable

import ru.mw.common.credit.claim.model.data.ElmevikMoneyDto

@Serializable
data class PurchaseTotals(val total: ElmevikMoneyDto)
