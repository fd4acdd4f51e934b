/*
 * Serializable rule made of a tag list and lists of trigger items keyed by string.
 */
package ru.mw.common.analytics.automatic.api

import kotlinx.serialization.Serializable

@Serializable
class AARule(
    val tags: List<AATag>,
    val triggers: Map<String, List<AATriggerItem>>
)
