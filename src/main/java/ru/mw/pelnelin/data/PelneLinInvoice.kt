/*
 * Parcelable invoice carrying a URL, a refill amount and an optional update time.
 */
package ru.mw.pelnelin.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
data class PelneLinInvoice(
    val url: String,
    val refillAmount: BigDecimal,
    val updatedAt: String?
) : Parcelable
