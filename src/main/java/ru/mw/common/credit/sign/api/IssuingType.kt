package ru.mw.common.credit.sign.api

import kotlinx.serialization.Serializable

/**
 * Serialized by constant name, so renaming a constant changes its wire value.
 */
@Serializable
enum class IssuingType {
    QW_WALLET, // перечисление на счет кошелька
    SBP_MFO, // перечисление на счет в другом МФО
}
