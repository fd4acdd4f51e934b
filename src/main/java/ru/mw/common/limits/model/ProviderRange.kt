package ru.mw.common.limits.model

import kotlinx.serialization.Serializable
import ru.mw.common.base.apiModels.Currency

/**
 * Диапазон сумм для провайдера с идентификатором [providerId] в валюте [currency].
 */
@Serializable
public data class ProviderRange(
    val providerId: String,
    val currency: Currency,
    val minAmount: String,
    val maxAmount: String
)
