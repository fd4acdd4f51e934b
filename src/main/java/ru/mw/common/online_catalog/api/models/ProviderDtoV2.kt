/*
 * Describes one catalog provider for kotlinx.serialization as a CatalogItem subclass.
 */
package ru.mw.common.online_catalog.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Polymorphic decoding picks this class when the discriminator equals ItemTypes.PROVIDER_TYPE;
 * fields with defaults may be missing, while id, shortName, hasPaymentForm and searchAvailable are
 * required.
 */
@Serializable
@SerialName(ItemTypes.PROVIDER_TYPE)
data class ProviderDtoV2(
    override val id: Long,
    val shortName: String,
    val longName: String? = null,
    val logoUrl: String? = null,
    val keys: String? = null,
    val hasPaymentForm: Boolean,
    val siteUrl: String? = null,
    val searchAvailable: Boolean,
    val description: String? = null,
    val extras: List<ProviderExtraDto>? = null
) : CatalogItem()
