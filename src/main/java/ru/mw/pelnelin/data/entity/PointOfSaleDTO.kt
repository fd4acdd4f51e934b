/*
 * Point-of-sale record holding its ids, owner contact details and current status.
 */
package ru.mw.pelnelin.data.entity

data class PointOfSaleDTO(
    val posUid: String,
    val personId: Long,
    val secret: String,
    val email: String,
    val fullName: String,
    val status: PointOfSaleStatus
)
