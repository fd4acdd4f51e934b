/*
 * Message text and link for the rating warning, compared by value.
 */
package ru.mw.rating.paymentform

import android.net.Uri

public data class UserRatingInfo(
        public val message: String,
        public val uri : Uri
)
