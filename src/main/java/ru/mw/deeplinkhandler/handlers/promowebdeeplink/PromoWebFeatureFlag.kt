/*
 * Flag payload listing allowed promo URL prefixes; unknown JSON fields are ignored.
 */
package ru.mw.deeplinkhandler.handlers.promowebdeeplink

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class PromoWebFeatureFlag(val allowUrls: List<String>)
