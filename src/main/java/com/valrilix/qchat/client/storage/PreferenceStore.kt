package com.valrilix.qchat.client.storage

/**
 * Key-value store of the chat client's small settings (device id, product id, access token).
 * Written from its users (DeviceIdProvider, ProductIdPrefs, MetaDataFactory, PreferencesTokenStorage,
 * QchatSocketServiceProd); a null value removes the key.
 */
interface PreferenceStore {
    fun getString(key: String): String?

    fun putString(key: String, value: String?)
}
