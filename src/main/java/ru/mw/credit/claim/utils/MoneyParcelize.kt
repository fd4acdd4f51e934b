/*
 * Holds an amount as text with its currency, parcelable for bundles and intents.
 */
package ru.mw.credit.claim.utils

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.mw.common.base.apiModels.Currency

@Parcelize
data class MoneyParcelize(
    val sum: String,
    val currency: Currency
):Parcelable
