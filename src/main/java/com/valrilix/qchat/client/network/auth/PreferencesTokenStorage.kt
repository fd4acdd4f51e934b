/*
 * Keeps one token under a fixed preference key; setToken overwrites it and passes null through to
 * the store.
 */
package com.valrilix.qchat.client.network.auth

import com.valrilix.qchat.client.storage.PreferenceStore

class PreferencesTokenStorage(private val preferences: PreferenceStore) : TokenStorage {
    override fun getToken(): String? = preferences.getString("ACCESS_TOKEN_PREF")

    override fun setToken(value: String?) = preferences.putString("ACCESS_TOKEN_PREF", value)
}
