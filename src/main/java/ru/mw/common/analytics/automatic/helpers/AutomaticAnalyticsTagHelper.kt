/*
 * Builds a string-to-string map from a column distributor. Each distributor value is either copied
 * literally or, when wrapped in braces, replaced by the string found at that dot path in the item.
 */
package ru.mw.common.analytics.automatic.helpers

import ru.mw.common.analytics.util.PlatformLogger

internal class AutomaticAnalyticsTagHelper constructor(platformLogger: PlatformLogger?) {
    private val valueHelper = AutomaticAnalyticsValueHelper(platformLogger)

    private fun getValue(item: HashMap<String, Any>, value: String): String? {
        return if (value.startsWith("{") && value.endsWith("}")) {
            // Takes the text between the first "{" and the first "}", so "{user.id}" becomes the
            // lookup path "user.id".
            val key = value.substringAfter("{").substringBefore("}")
            valueHelper.stringValueFrom(item, key)
        } else {
            value
        }
    }

    internal fun convert(
        columnDistributor: Map<String, String>,
        item: HashMap<String, Any>
    ): HashMap<String, String> {
        val returnItem: HashMap<String, String> = hashMapOf()

        columnDistributor.forEach {
            val key = it.key
            // Unresolved placeholders become empty strings, so every distributor key is present in
            // the result.
            val value = getValue(item, it.value) ?: ""
            returnItem[key] = value
        }
        return returnItem
    }
}
