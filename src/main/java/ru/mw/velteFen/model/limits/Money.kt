/*
 * Maps each local Currency constant to the same-named constant in the shared base API model.
 */
package ru.mw.velteFen.model.limits

/**
 * With no else branch, a new Currency constant must be mapped here before the code compiles.
 */
fun Currency.toCommonCurrency(): ru.mw.common.base.apiModels.Currency = when (this) {
    Currency.RUB -> ru.mw.common.base.apiModels.Currency.RUB
    Currency.USD -> ru.mw.common.base.apiModels.Currency.USD
    Currency.EUR -> ru.mw.common.base.apiModels.Currency.EUR
    Currency.KZT -> ru.mw.common.base.apiModels.Currency.KZT
}
