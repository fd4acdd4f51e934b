/*
 * Evaluates one named check against a nested map. fitsToRule selects a predicate by rule name, and
 * each predicate reads the value at a dot-separated path through AutomaticAnalyticsValueHelper.
 * When the path is missing or the value has the wrong type, most checks return false. The
 * exceptions are notEqual and notExists, which then return true.
 */
package ru.mw.common.analytics.automatic.helpers

import ru.mw.common.analytics.util.PlatformLogger

internal class AutomaticAnalyticsRuleHelper constructor(
    private val platformLogger: PlatformLogger?
) {
    private val valueHelper = AutomaticAnalyticsValueHelper(platformLogger)

    private fun contains(item: Map<String, Any>, path: String, value: String): Boolean {
        // Substring test on the string at the path; a missing or non-string value gives false.
        return valueHelper.stringValueFrom(item, path)?.contains(value) ?: false
    }

    private fun emptyArray(item: Map<String, Any>, path: String): Boolean {
        // Only a List value counts, so a missing path or a non-list value makes both emptyArray
        // and notEmptyArray false.
        return (valueHelper.valueFrom(item, path) as? List<*>)?.isEmpty() ?: false
    }

    private fun equal(item: Map<String, Any>, path: String, value: String): Boolean {
        return valueHelper.stringValueFrom(item, path) == value
    }

    private fun exists(item: Map<String, Any>, path: String): Boolean {
        return valueHelper.valueFrom(item, path) != null
    }

    private fun notContains(item: Map<String, Any>, path: String, value: String): Boolean {
        // A missing value gives false here as well, so notContains is not the exact negation of
        // contains: both are false when the path is absent.
        return valueHelper.stringValueFrom(item, path)?.contains(value)?.not() ?: false
    }

    private fun notEmptyArray(item: Map<String, Any>, path: String): Boolean {
        return (valueHelper.valueFrom(item, path) as? List<*>)?.isNotEmpty() ?: false
    }

    private fun notEqual(item: Map<String, Any>, path: String, value: String): Boolean {
        // A missing or non-string value reads as null, which never equals a String, so notEqual
        // returns true in that case.
        return valueHelper.stringValueFrom(item, path) != value
    }

    private fun notExists(item: Map<String, Any>, path: String): Boolean {
        return valueHelper.valueFrom(item, path) == null
    }

    /**
     * Like notContains, this returns false rather than true when no string is found at the path.
     */
    private fun notStartsFrom(item: Map<String, Any>, path: String, value: String): Boolean {
        return valueHelper.stringValueFrom(item, path)?.startsWith(value)?.not() ?: false
    }

    private fun startsFrom(item: Map<String, Any>, path: String, value: String): Boolean {
        return valueHelper.stringValueFrom(item, path)?.startsWith(value) ?: false
    }

    /**
     * @param rule - check by rule
     * @param item - any checked object
     * @param path - path string key1.key2.key3
     * @param value - Some value for compare
     */
    fun fitsToRule(rule: String, item: Map<String, Any>, path: String, value: String): Boolean {
        // "all" matches any item without reading it. Unknown rule names are logged and never
        // match, so a misspelled check silently fails its trigger.
        return when (rule) {
            "exists" -> exists(item, path)
            "notExists" -> notExists(item, path)
            "equal" -> equal(item, path, value)
            "notEqual" -> notEqual(item, path, value)
            "contains" -> contains(item, path, value)
            "notContains" -> notContains(item, path, value)
            "startsFrom" -> startsFrom(item, path, value)
            "notStartsFrom" -> notStartsFrom(item, path, value)
            "emptyArray" -> emptyArray(item, path)
            "notEmptyArray" -> notEmptyArray(item, path)
            "all" -> true
            else -> {
                platformLogger?.log("aanaltyics: unknown rule - $rule")
                false
            }
        }
    }
}
