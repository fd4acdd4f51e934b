/*
 * Request payload holding a single acquirer payment id string.
 */
package ru.mw.pelnelin.data.entity

data class PutAcquirerDataRequestDTO(val acquirerPaymentId: String)
