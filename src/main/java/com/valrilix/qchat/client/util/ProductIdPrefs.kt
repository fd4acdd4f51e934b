/*
 * Persists one product id under a fixed key; a missing value reads back as an empty string.
 */
package com.valrilix.qchat.client.util

import com.valrilix.qchat.client.storage.PreferenceStore

internal object ProductIdPrefs {
private const val KEY = "PRODUCT_ID_PREF"

fun loadProductId(preferences: PreferenceStore): String {
    return preferences.getString(KEY) ?: ""
}

/**
 * Returns the value read back after the write, not the argument.
 */
fun saveProductId(preferences: PreferenceStore, productId: String): String {
    preferences.putString(KEY, productId)
    return preferences.getString(KEY) ?: ""
}
}
