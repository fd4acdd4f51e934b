/*
 * Checks an item against a list of trigger items as a conjunction. Each item's check, path and
 * value are passed to AutomaticAnalyticsRuleHelper, each outcome is logged, and the first failing
 * item stops evaluation with false.
 */
package ru.mw.common.analytics.automatic.helpers

import ru.mw.common.analytics.automatic.api.AATriggerItem
import ru.mw.common.analytics.util.PlatformLogger

internal class AutomaticAnalyticsTriggerHelper constructor(
    private val platformLogger: PlatformLogger?
) {
    private fun fitsToRuleWithTriggerItem(
        trigger: AATriggerItem,
        item: HashMap<String, Any>
    ): Boolean {
        // A fresh rule helper is created for every trigger item evaluated.
        return AutomaticAnalyticsRuleHelper(platformLogger).fitsToRule(
            trigger.check,
            item,
            trigger.path,
            trigger.value
        )
    }

    internal fun isFitsToRuleWithTriggerList(
        trigger: List<AATriggerItem>,
        item: HashMap<String, Any>
    ): Boolean {
        trigger.forEach {
            val isFits = fitsToRuleWithTriggerItem(it, item)
            platformLogger?.log("aanaltyics: ${if (isFits) "fits" else "not fits"} AATrigger $it in $item")
            if (isFits.not()) return false
        }
        // Reached only if no item failed; an empty trigger list therefore matches any item.
        return true
    }
}
