package storage

import android.content.Context

/** PreferenceStore on the app's SharedPreferences (file "qchat_preferences"). */
class AndroidPreferenceStore(context: Context) : PreferenceStore {

    private val preferences = context.getSharedPreferences("qchat_preferences", Context.MODE_PRIVATE)

    override fun getString(key: String): String? = preferences.getString(key, null)

    override fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }
}
