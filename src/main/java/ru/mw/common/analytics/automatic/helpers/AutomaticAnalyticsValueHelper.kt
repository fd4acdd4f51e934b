package ru.mw.common.analytics.automatic.helpers

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import ru.mw.common.analytics.util.PlatformLogger

internal class AutomaticAnalyticsValueHelper constructor(private val platformLogger: PlatformLogger?) {
    /**
     * Find value from keys
     * @param item - any Map object
     * @param keys - list of key to find
     * @return value for key and cut all element before
     */
    private fun valueFromWithKeys(item: Map<*, *>, keys: List<String>): Any? {
        // Keys run out only after descending into a map, so the path named that map and it is
        // returned whole.
        if (keys.isEmpty()) return item
        val key = keys.firstOrNull() ?: return null
        val candidate = (item[key])
        // A string, JSON primitive or list ends the walk even if keys remain, so "a.b" with
        // item["a"] = "x" yields "x". Lists are never indexed. Other types, including maps that
        // are neither JsonObject nor HashMap, yield null.
        return when (candidate) {
            null -> null
            is String -> candidate
            is JsonPrimitive -> candidate.content
            is JsonObject -> {
                val newKeys = keys.subList(1, keys.size)
                valueFromWithKeys(candidate, newKeys)
            }
            is HashMap<*, *> -> {
                val newKeys = keys.subList(1, keys.size)
                valueFromWithKeys(candidate, newKeys)
            }
            is List<*> -> candidate
            else -> null
        }
    }

    /**
     * Return Any value
     * @param item - any Map object
     * @param key - full key "key1.key2.key3"
     * @return Any or null
     */
    fun valueFrom(item: Map<String, Any>, key: String): Any? {
        // Split on dots, so a key containing a dot cannot be addressed.
        val result = valueFromWithKeys(item, key.split("."))
        if (result == null) {
            platformLogger?.log("aanaltyics: ValueHelper: not found value for key - $key in $item")
        }
        return result
    }

    /**
     * Return String value
     * @param item - any Map object
     * @param key - full key "key1.key2.key3"
     * @return String or null
     */
    fun stringValueFrom(item: Map<String, Any>, key: String): String? {
        val value = valueFrom(item, key)
        // Lists and maps become null here, so string rules treat them as missing.
        return value as? String
    }
}
