/*
 * Epoch-millisecond timestamp helper; JvmName fixes the name of its Java facade class.
 */
@file:JvmName("KNWalletAnalyticsCoreKt")

package ru.mw.common.analytics.wallet

internal fun getCurrentTimestamp(): String = System.currentTimeMillis().toString()
