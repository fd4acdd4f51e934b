/*
 * Holds type strings used as serial names, e.g. ProviderDtoV2's discriminator.
 */
package ru.mw.common.online_catalog.api.models

object ItemTypes {
    const val PROVIDER_TYPE = "PROVIDER"
    const val CATEGORY_TYPE = "CATEGORY"
}
