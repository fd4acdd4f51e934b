package ru.mw.authentication.data.promo.model

import java.io.Serializable

/**
 * The texts of an identification promo screen (IdentificationPromoActivity shows them and passes
 * them in its intent, so the class is Serializable).
 */
data class PromoData(
    val title: String,
    val body: String,
    val okButtonText: String,
    val cancelButtonText: String
) : Serializable
