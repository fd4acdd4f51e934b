/*
 * Immutable values the priority screen shows for the user's package.
 */
package ru.mw.priority

import ru.mw.moneyutils.Money2
import java.util.Date

data class PriorityData (
        val isAutoRenewalEnabled: Boolean,
        val hasCard: Boolean,
        val expDate: Date,
        val price: Money2
)
