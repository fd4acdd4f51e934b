/*
 * Stores the widget's cached balance as JSON in a private preferences file, writing through
 * Jackson and reading back leniently. Save, load and clear all act on that one file.
 */
package app.widget

import android.content.Context
import android.content.SharedPreferences
import app.widget.model.CacheBalance
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper

class SharedPreferencesWidgetCache(
    context: Context
) : WidgetCache {

    private val preferences: SharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    /**
     * Null fields are left out of the written JSON, and unknown fields are skipped on read, so
     * JSON with extra fields still parses.
     */
    private val objectMapper = ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .setSerializationInclusion(JsonInclude.Include.NON_NULL)

    override fun saveBalance(balance: CacheBalance?) {
        balance.writeTo("balance")
    }

    override fun loadBalance(): CacheBalance? {
        return "balance".readAs()
    }

    override fun clearCache() {
        preferences.edit().clear().apply()
    }

    private fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    private fun getString(key: String): String? {
        return preferences.getString(key, null)
    }

    private fun CacheBalance?.writeTo(key: String) {
        // A null balance stores a null string, which removes the key, so a later load returns
        // null.
        putString(key, this?.let(objectMapper::writeValueAsString))
    }

    private inline fun <reified T : Any> String.readAs(): T? {
        val json = getString(this) ?: return null
        // Any parse failure, such as malformed JSON, yields null instead of throwing.
        return try {
            objectMapper.readValue<T>(json, T::class.java)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val prefsName = "widget_cache"
        private const val balanceKey = "balance"
    }

}
