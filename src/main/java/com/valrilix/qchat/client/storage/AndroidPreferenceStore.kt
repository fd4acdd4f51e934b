package com.valrilix.qchat.client.storage

import android.content.Context

/**
 * [PreferenceStore] on the app's SharedPreferences file of the chat client. Written from its users
 * (JWTAuthenticator, ChatClient.ChatClientBuilder).
 */
class AndroidPreferenceStore(context: Context) : PreferenceStore {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun getString(key: String): String? = preferences.getString(key, null)

    override fun putString(key: String, value: String?) {
        preferences.edit().apply {
            if (value == null) remove(key) else putString(key, value)
        }.commit()
    }

    private companion object {
        const val PREFERENCES_NAME = "qchat_preferences"
    }
}
